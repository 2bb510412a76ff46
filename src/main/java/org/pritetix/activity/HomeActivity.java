/*
 * Hosts the app's main screen: a toolbar with a live button, a side drawer, and a bottom bar whose
 * tabs swap pager fragments through a ScreenNavigator. onCreate runs setup, which may instead send
 * the user to onboarding and finish. Otherwise setup builds the views and picks the starting tab,
 * and each onResume creates a fresh CompositeDisposable for the live-status poll, the pending
 * proxy dialog and the update check. Launch intents can carry an article, a show or scheduled
 * media, which handleLaunchIntent opens. Results from settings screens refresh the tab fragments.
 * Proxy and network callbacks refresh the content and the live button.
 */
package org.pritetix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.voanews.voaru.R;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.pritetix.RfeApplication;
import org.pritetix.ServiceCatalog;
import org.pritetix.activity.base.RfeBaseActivity;
import org.pritetix.adapter.MainPagerAdapter;
import org.pritetix.fragment.AboutFragment;
import org.pritetix.fragment.AudioFragment;
import org.pritetix.fragment.AudioShowDetailFragment;
import org.pritetix.fragment.BookmarksFragment;
import org.pritetix.fragment.CategoriesSelectFirstStartFragment;
import org.pritetix.fragment.CategoryFeedFragment;
import org.pritetix.fragment.EditMyNewsFragment;
import org.pritetix.fragment.Home2Fragment;
import org.pritetix.fragment.LiveFeedFragment;
import org.pritetix.fragment.MyNewsFragment;
import org.pritetix.fragment.SearchFragment;
import org.pritetix.fragment.SettingsFragment;
import org.pritetix.fragment.VideoFragment;
import org.pritetix.fragment.VideoLatestFragment;
import org.pritetix.fragment.VideoShowDetailFragment;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.fragment.dialog.UpdateDialogFragment;
import org.pritetix.fragment.onboarding.FirstLaunchFragment;
import org.pritetix.fragment.onboarding.NotificationsFragment;
import org.pritetix.fragment.onboarding.SelectPrimaryLanguageFragment;
import org.pritetix.interfaces.PagerControls;
import org.pritetix.interfaces.ScrollUpListener;
import org.pritetix.interfaces.ToggleListener;
import org.pritetix.misc.NullableWrapper;
import org.pritetix.misc.ScreenNavigator;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.ContentRepository;
import org.pritetix.model.LiveDataRepository;
import org.pritetix.model.ServiceRegistry;
import org.pritetix.model.TestingRepository;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Config;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.ScheduledMedia;
import org.pritetix.model.entity.Service;
import org.pritetix.model.entity.ShowWatch;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.NetworkUtils;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.ShowcaseQueue;
import org.pritetix.utils.ToastHelper;
import org.pritetix.utils.analytics.AnalyticsHelper;

import timber.log.Timber;

public class HomeActivity extends RfeBaseActivity implements NavigationView.OnNavigationItemSelectedListener, PagerControls, BookmarksFragment.BookmarksCallback, ToggleListener {

    /**
     * Assigned in initBottomNavigation. It stays null when setup leaves early for onboarding,
     * which is why onProxyConnectionChanged checks it.
     */
    private BottomNavigationView bottomNavigation;
    /**
     * Runs liveBlinkRunnable on the main thread; stopLiveBlinking removes pending posts from this
     * same handler.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private View liveButton;
    /**
     * True after any tab other than home was shown, so that returning to home is tracked once and
     * the first home display is not.
     */
    private boolean isOtherScreenOpen = false;
    private View proxyIndicator;
    private TextView proxyIndicatorText;
    private ImageView proxyIndicatorIcon;
    private List<Service> proxyServices = new ArrayList<>();
    /**
     * Read by liveBlinkRunnable on every run, so clearing it stops the pulse loop even if a post
     * is already queued.
     */
    private boolean isLiveBlinking = false;
    private boolean isDialogShowing = false;

    /**
     * Created anew in onResume and disposed in onPause. RxJava disposes anything added to a
     * disposed CompositeDisposable at once, so subscriptions added while paused end immediately.
     */
    private io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    private MainPagerAdapter pagerAdapter;
    private ScreenNavigator screenNavigator;

    /**
     * Plain launch; handleLaunchIntent finds none of its extras and opens nothing.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    /**
     * The EXTRA_ARTICLE key checked here wins over the show and scheduled-media keys in
     * handleLaunchIntent.
     */
    public static Intent newArticleIntent(Context context, Article article) {
        return new Intent(context, HomeActivity.class).putExtra("EXTRA_ARTICLE", article);
    }

    public static Intent newScheduledMediaIntent(Context context, ScheduledMedia scheduledMedia) {
        return new Intent(context, HomeActivity.class).putExtra("EXTRA_SCHEDULED_MEDIA", scheduledMedia);
    }

    public static Intent newShowIntent(Context context, ShowWatch show) {
        return new Intent(context, HomeActivity.class).putExtra("EXTRA_SHOW", show);
    }

    /**
     * Loops a pulse animation with a 3000 ms pause: each run clears the old animation and, while
     * blinking, starts the pulse again, and the pulse's end reposts this runnable. For example,
     * start at 0 and a pulse runs; when it ends, the next run is 3 s later.
     */
    private Runnable liveBlinkRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared before the flag check, so a run that arrives after stopLiveBlinking still
            // leaves the button still.
            liveButton.clearAnimation();
            if (isLiveBlinking) {
                Animation animation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.pulse);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mainHandler.postDelayed(liveBlinkRunnable, 3000);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                liveButton.startAnimation(animation);
            }
        }
    };

    /**
     * Calls onRefresh on the pager fragment for the given tab, cast to its known type. Bookmarks
     * and unknown ids do nothing. Callers that may run before the fragment exists catch
     * IllegalStateException around this call.
     */
    private void refreshFragmentAt(int selectedItemId) {
        switch (selectedItemId) {
            case R.id.bottommbar_menu_home:
                Home2Fragment homeFragment = (Home2Fragment) pagerAdapter.getFragment(R.id.bottommbar_menu_home);
                homeFragment.onRefresh();
                break;
            case R.id.bottommbar_menu_audio:
                AudioFragment audioFragment = (AudioFragment) pagerAdapter.getFragment(R.id.bottommbar_menu_audio);
                audioFragment.onRefresh();
                break;
            case R.id.bottommbar_menu_video:
                VideoFragment videoFragment = (VideoFragment) pagerAdapter.getFragment(R.id.bottommbar_menu_video);
                videoFragment.onRefresh();
                break;
            case R.id.bottommbar_menu_video_latest:
                VideoLatestFragment videoLatestFragment = (VideoLatestFragment) pagerAdapter.getFragment(R.id.bottommbar_menu_video_latest);
                videoLatestFragment.onRefresh();
                break;

            case R.id.bottommbar_menu_my_news:
                MyNewsFragment myNewsFragment = (MyNewsFragment) pagerAdapter.getFragment(R.id.bottommbar_menu_my_news);
                myNewsFragment.onRefresh();
                break;
        }
    }

    /**
     * Skips the currently selected tab, because onActivityResult has already refreshed it and
     * would otherwise refresh it twice.
     */
    private void refreshIfNotSelected(int id) {
        if (bottomNavigation.getSelectedItemId() != id) refreshFragmentAt(id);
    }

    /**
     * The menu is trimmed before the listeners are attached, and the adapter is built before the
     * navigator that uses it.
     */
    private void initBottomNavigation(int selectedId) {
        setupBottomBarMenu(bottomNavigation = (BottomNavigationView) findViewById(R.id.bottomNavigation));
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        screenNavigator = new ScreenNavigator(getSupportFragmentManager(), R.id.container, pagerAdapter);
        bottomNavigation.setOnItemSelectedListener(this::onBottomItemSelected);
        bottomNavigation.setOnItemReselectedListener(this::onBottomItemReselected);

        // setSelectedItemId on an item that is already selected fires the reselect listener, not
        // the select listener. In that case the screen is shown directly so the first tab still
        // gets its fragment and toolbar.
        if (bottomNavigation.getSelectedItemId() != selectedId) {
            bottomNavigation.setSelectedItemId(selectedId);
        } else {
            selectBottomTab(selectedId);
        }
    }

    private View findBottomBarViewById(int id) {
        return bottomNavigation.findViewById(id);
    }

    /**
     * Audio and video tabs stay only when the current service enables them. My news is removed in
     * every case, since it is passed false.
     */
    private void setupBottomBarMenu(BottomNavigationView bottomBar) {
        removeBottomMenuItem(bottomBar, R.id.bottommbar_menu_audio, ServiceRegistry.getCurrent().isEnableAudioBottomBarMenuItem());
        removeBottomMenuItem(bottomBar, R.id.bottommbar_menu_video, ServiceRegistry.getCurrent().isEnableVideoBottomBarMenuItem());
        removeBottomMenuItem(bottomBar, R.id.bottommbar_menu_my_news, false);
    }

    private void removeBottomMenuItem(BottomNavigationView bottomBar, int itemId, boolean enabled) {
        if (!enabled) {
            bottomBar.getMenu().removeItem(itemId);
        }
    }

    /**
     * Sets the toolbar config before asking the navigator to show the tab's fragment. Trace:
     * launch shows home with no home tracking, audio sets the flag, and a later home tap tracks
     * home and clears the flag.
     */
    private void selectBottomTab(int itemId) {
        switch (itemId) {
            case R.id.bottommbar_menu_audio:
                AnalyticsHelper.trackAudio();
                isOtherScreenOpen = true;
                setScreen(ToolbarConfig.Screens.AUDIO);
                screenNavigator.showScreen(R.id.bottommbar_menu_audio);
                break;
            case R.id.bottommbar_menu_bookmarks:
                AnalyticsHelper.trackBookmarks();
                isOtherScreenOpen = true;
                setScreen(ToolbarConfig.Screens.BOOKMARKS_HOME);
                screenNavigator.showScreen(R.id.bottommbar_menu_bookmarks);
                break;
            case R.id.bottommbar_menu_home:
                if (isOtherScreenOpen) {
                    AnalyticsHelper.trackHome();
                    isOtherScreenOpen = false;
                }
                setScreen(ToolbarConfig.Screens.HOME);
                screenNavigator.showScreen(R.id.bottommbar_menu_home);
                break;
            case R.id.bottommbar_menu_my_news:
                isOtherScreenOpen = true;
                AnalyticsHelper.trackMyNews();
                setScreen(ToolbarConfig.Screens.MY_NEWS);
                screenNavigator.showScreen(R.id.bottommbar_menu_my_news);
                break;
            case R.id.bottommbar_menu_video:
                AnalyticsHelper.trackVideo();
                isOtherScreenOpen = true;
                setScreen(ToolbarConfig.Screens.VIDEO);
                screenNavigator.showScreen(R.id.bottommbar_menu_video);
                break;
            case R.id.bottommbar_menu_video_latest:
                isOtherScreenOpen = true;
                AnalyticsHelper.trackVideoLatest();
                setScreen(ToolbarConfig.Screens.VIDEO_LATEST);
                screenNavigator.showScreen(R.id.bottommbar_menu_video_latest);
                break;
        }
    }

    /**
     * Refreshes the toolbar only when the screen changes or no screen was set, so reselecting a
     * tab does not rebuild it.
     */
    private void setScreen(ToolbarConfig.Screens screen) {
        ToolbarConfig.Screens current = toolbarConfig;
        if (current == null || !current.equals(screen)) {
            toolbarConfig = screen;
            refreshToolbar();
        }
    }

    private void setup(Bundle savedInstanceState) {
        // Launch extras are handled only on a fresh start, so recreating after rotation does not
        // reopen the article or player. The proxy restart flag is read on every create.
        if (savedInstanceState == null) handleLaunchIntent(getIntent());
        handleRestartProxyExtra(getIntent());

        // Onboarding screens start in a new, cleared task and this activity finishes. The return
        // comes before setContentView, so none of the view fields below are set in that case.
        if (!AppPreferences.isOnboardingDone()) {
            Intent intent = SimpleFragmentActivity.createBuilder(this, FirstLaunchFragment.class)
                    .setContentLayout(R.layout.activity_simple_fragment_onboarding)
                    .build();

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
            finish();
            return;
        } else {
            if (AppPreferences.needsNotificationsOnboarding()) {
                Intent intent = SimpleFragmentActivity.createBuilder(this, NotificationsFragment.class)
                        .setContentLayout(R.layout.activity_simple_fragment_onboarding)
                        .build();

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);
                finish();
                return;
            }
        }

        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitle("");

        initToolbarListeners();

        liveButton = findViewById(R.id.toolbar_live);
        liveButton.setOnClickListener(this::onLiveClicked);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Drawer toggle ties the toolbar's menu icon to the drawer. On every close it reports the
        // screen of the tab that is currently selected.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                switch (bottomNavigation.getSelectedItemId()) {
                    case R.id.bottommbar_menu_home:
                        AnalyticsHelper.trackDrawerScreen("Home", "Home", "Index", "Homepage");
                        break;
                    case R.id.bottommbar_menu_audio:
                        AnalyticsHelper.trackDrawerScreen("Audio", "Audio", "audio", "audio");
                        break;
                    case R.id.bottommbar_menu_video:
                        AnalyticsHelper.trackDrawerScreen("Video", "Video", "video", "video");
                        break;
                    case R.id.bottommbar_menu_my_news:
                        AnalyticsHelper.trackDrawerScreen("My News", "My News", "My News", "My News");
                        break;
                    case R.id.bottommbar_menu_bookmarks:
                        AnalyticsHelper.trackDrawerScreen("Bookmarks", "Bookmarks", "Bookmarks", "Bookmarks");
                        break;
                    case R.id.bottommbar_menu_video_latest:
                        AnalyticsHelper.trackDrawerScreen("Latest videos", "Latest videos", "video", "video");
                        break;
                }
            }
        };
        drawer.addDrawerListener(toggle);
        // Syncs the toggle icon with the drawer's current open or closed state.
        toggle.syncState();


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        int selectedItemId;
        // Restores the tab saved in onSaveInstanceState, falling back to home when the key is
        // missing.
        if (savedInstanceState != null) {
            selectedItemId = savedInstanceState.getInt("KEY_SELECTED_TAB", R.id.bottommbar_menu_home);
        } else {
            selectedItemId = R.id.bottommbar_menu_home;
        }

        initBottomNavigation(selectedItemId);

        showAppVersion();

        // The drawer header views are looked up in header 0; the proxy indicator fields stay null
        // until this runs, hence the null check in hideProxyIndicator.
        ImageView mainImage = (ImageView) navigationView.getHeaderView(0).findViewById(R.id.nav_header_main_image);
        proxyIndicator = navigationView.getHeaderView(0).findViewById(R.id.nav_header_proxy_indicator);
        proxyIndicatorText = (TextView) navigationView.getHeaderView(0).findViewById(R.id.nav_header_proxy_indicator_text);
        proxyIndicatorIcon = (ImageView) navigationView.getHeaderView(0).findViewById(R.id.nav_header_proxy_indicator_icon);
        mainImage.setImageResource(ServiceRegistry.getCurrent().getLogoResWhite());

        hideTestingArticlesItem(navigationView);
    }

    /**
     * Shows this package's versionName; if the lookup fails the text keeps its layout value.
     */
    private void showAppVersion() {
        TextView versionText = (TextView) findViewById(R.id.activity_main_app_version_text);
        try {
            versionText.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the testing-articles drawer entry on every setup.
     */
    private void hideTestingArticlesItem(NavigationView navigationView) {
        navigationView.getMenu().findItem(R.id.activity_main_drawer_nav_testing_articles).setVisible(false);
    }


    /**
     * Set by restartForService so the relaunched activity restarts the app-wide auto proxy after a
     * service switch.
     */
    private void handleRestartProxyExtra(Intent startIntent) {
        if (startIntent.getBooleanExtra("EXTRA_RESTART_PROXY", false)) {
            RfeApplication.getInstance().getProxy().restartAutoProxy();
        }
    }


    /**
     * Relaunches that reach the existing instance carry new extras here; they get the same
     * handling as a fresh start.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleLaunchIntent(intent);

        handleRestartProxyExtra(intent);
    }

    /**
     * Checks extras in a fixed order (article, then show, then scheduled media), and at most one
     * is acted on. A show opens the audio or video detail screen in the dark theme, depending on
     * isAudio. Scheduled media first loads the matching list, by whether its type is 0, and then
     * plays from it on the main thread.
     */
    private void handleLaunchIntent(Intent intent) {
        if (intent.getExtras() != null && intent.getExtras().containsKey("EXTRA_ARTICLE")) {
            openArticle(BundleUtils.getParcelable(intent, "EXTRA_ARTICLE", Article.class));

        } else if (intent.getExtras() != null && intent.getExtras().containsKey("EXTRA_SHOW")) {
            ShowWatch showWatch = BundleUtils.getParcelable(intent, "EXTRA_SHOW", ShowWatch.class);

            Class fragmentClass;
            Bundle args;
            if (showWatch.isAudio()) {
                fragmentClass = AudioShowDetailFragment.class;
                args = AudioShowDetailFragment.createArguments(showWatch.getShow());
            } else {
                fragmentClass = VideoShowDetailFragment.class;
                args = VideoShowDetailFragment.createArguments(showWatch.getShow());
            }

            Intent showIntent = SimpleFragmentActivity.createBuilder(this, fragmentClass)
                    .setArguments(args)
                    .setDisplayHomeAsUp(true)
                    .setTheme2(R.style.AppTheme_DarkTheme)
                    .build();
            startActivity(showIntent);
        } else if (intent.getExtras() != null && intent.getExtras().containsKey("EXTRA_SCHEDULED_MEDIA")) {
            ScheduledMedia scheduledMedia = BundleUtils.getParcelable(intent, "EXTRA_SCHEDULED_MEDIA", ScheduledMedia.class);

            addDisposable((scheduledMedia.getType() == 0 ?
                    ContentRepository.getScheduledByTypeZero() :
                    ContentRepository.getScheduledByOtherType())
                    .compose(RxSchedulers.mainThread())
                    .subscribe(allMedia -> playScheduledMedia(scheduledMedia, allMedia),
                            HomeActivity::logRxError
                    ));
        }
    }


    /**
     * Ends the live poll and other pending loads while the screen is not visible; onResume builds
     * a new container.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    protected int getContainerId() {
        return R.id.content;
    }

    /**
     * Expands the app bar (animated when visible is true) and forces the bottom bar back into
     * view.
     */
    @Override
    public void setToggleVisible(boolean visible) {
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.AppBarLayout);
        appBarLayout.setExpanded(true, visible);
        setBottomBarSnapped(true);
    }

    /**
     * Collapses the app bar, animated when visible is true.
     */
    @Override
    public void setChecked(boolean visible) {
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.AppBarLayout);
        appBarLayout.setExpanded(false, visible);
    }

    /**
     * Restores the toolbar screen saved under KEY_SCREEN; the selected tab is read separately in
     * setup from the create bundle.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        toolbarConfig = BundleUtils.getSerializable(savedInstanceState, "KEY_SCREEN", ToolbarConfig.Screens.class);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putSerializable("KEY_SCREEN", toolbarConfig);
        super.onSaveInstanceState(outState);

        // Written after super yet still saved, since it goes into the same outState bundle.
        outState.putInt("KEY_SELECTED_TAB", bottomNavigation.getSelectedItemId());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Must be created before refreshLive and the update check below add to it.
        disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();

        hideProgress();
        refreshLive();
        hideProxyIndicator();

        showPendingDialogs();
        // Checked again on every resume, as the TV's browse screen does.
        disposables.add(TestingRepository.getRecommendedUpdate().compose(RxSchedulers.mainThread()).subscribe(
                update -> { if (!update.isEmpty()) showUpdateDialog(update.get()); }, HomeActivity::logError));
    }

    /**
     * Shows the proxy dialog at most once: it needs a connection, a running or starting proxy,
     * finished onboarding, a not-yet-shown flag and a non-finishing activity, and the flag is
     * stored right after showing.
     */
    private void showPendingDialogs() {
        if (NetworkUtils.isOnline(this)
                && (RfeApplication.getInstance().getProxy().isRunning() || RfeApplication.getInstance().getProxy().isStarting())
                && AppPreferences.isOnboardingDone() && !AppPreferences.isProxyDialogShown() && !isFinishing()) {
            isDialogShowing = true;
            showProxyDialog();
            AppPreferences.setProxyDialogShown();
        }
    }

    /**
     * Shows the proxy status as a dialog; isDialogShowing stays true until it is dismissed.
     */
    private void showProxyDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(RfeApplication.getInstance().getProxy().getStatus().getTitleResource())
                .setPositiveButton(R.string.button_okay, null)
                .setOnDismissListener(dialog -> isDialogShowing = false)
                .show();
    }

    /**
     * Shows progress while live data loads; both the success and error paths hide it again.
     */
    private void onLiveClicked(View v) {
        if (RfeApplication.getInstance().getAppState().isOnline()) {
            showProgress();

            addDisposable(LiveDataRepository.getLiveData().compose(RxSchedulers.mainThread()).subscribe(
                    this::handleLiveWrapper,
                    this::onLiveLoadError
            ));
        } else {
            ToastHelper.showToast(this, R.string.info_panel_no_internet);
        }
    }

    /**
     * Stops playback, then opens category selection with request code 109. The onboarding flag
     * also picks the layout.
     */
    public void openSettings(boolean isOnboarding) {
        stopPlaybackManager();

        Intent intent = SimpleFragmentActivity.createBuilder(this, CategoriesSelectFirstStartFragment.class)
                .setArguments(CategoriesSelectFirstStartFragment.newArguments(isOnboarding))
                .setDisplayHomeAsUp(true)
                .setContentLayout(isOnboarding ? R.layout.activity_simple_fragment_onboarding : R.layout.activity_simple_fragment_settings)
                .build();

        startActivityForResult(intent, 109);
    }

    /**
     * Request code 99 makes onActivityResult refresh the tabs when this screen returns OK. The up
     * button is shown only outside first start.
     */
    public void openTranslucentFragment(boolean isFirstStart) {
        Intent intent = SimpleFragmentActivity.createBuilder(this, EditMyNewsFragment.class)
                .setArguments(EditMyNewsFragment.createFirstStartArgs(isFirstStart))
                .setDisplayHomeAsUp(!isFirstStart)
                .setTheme2(R.style.TranslucentStatusTheme)
                .build();

        startActivityForResult(intent, 99);
    }

    /**
     * Only OK results are handled here; other results go to super. Code 109 may open the my-news
     * editor and then falls through, so the tabs refresh at once and again when the editor returns
     * OK with 99. Example: with home selected, home is refreshed by refreshFragmentAt and skipped
     * by refreshIfNotSelected, then my news is refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 109:
                    if (!ServiceCatalog.hasSingleService()) {
                        openTranslucentFragment(true);
                    }
                    // Fall through

                case 89:
                case 99:
                    refreshFragmentAt(bottomNavigation.getSelectedItemId());
                    refreshIfNotSelected(R.id.bottommbar_menu_home);
                    refreshIfNotSelected(R.id.bottommbar_menu_my_news);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back first closes the drawer, then hides a visible progress overlay, and only then finishes
     * the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (findViewById(R.id.activity_main_progress_layout) != null
                    && findViewById(R.id.activity_main_progress_layout).getVisibility() == View.VISIBLE) {
                hideProgress();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        // the selection is handled once the drawer has closed
        addDisposable(RxSchedulers.drawerClosed(drawer).subscribe(
                view -> handleDrawerSelection(item, view),
                HomeActivity::logRxError
        ));
        // Returning true lets NavigationView show the tapped item as selected.
        return true;
    }

    private void shareApp() {
        ShareHelper.shareUrl(this, ServiceRegistry.getCurrent().getMobileAppLandingPage());
    }

    private void sendFeedbackEmail() {
        AnalyticsHelper.altEventFeedback();
        startActivity(Intent.createChooser(createFeedbackIntent(this), "Send email..."));
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps; the subject carries
     * the device string from getUserAgent.
     */
    private Intent createFeedbackIntent(Context context) {
        String subject = context.getString(R.string.feedback_title) + " " + getUserAgent(context);
        String body = context.getString(R.string.feedback_body);

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        return intent;
    }

    /**
     * Builds "(version/serviceCode/sdk/manufacturer/model)". If the package lookup fails, the
     * version and its slash are left out, giving "(serviceCode/sdk/manufacturer/model)".
     */
    private static String getUserAgent(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append("(");

        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            builder.append(pInfo.versionName);
            builder.append("/");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        return builder.append(ServiceRegistry.getCurrent().getServiceCode())
                .append("/")
                .append(android.os.Build.VERSION.SDK_INT)
                .append("/")
                .append(android.os.Build.MANUFACTURER)
                .append("/")
                .append(android.os.Build.MODEL)
                .append(")").toString();
    }

    /**
     * Runs after the drawer has closed. Each entry opens its own screen, and settings uses code 99
     * so an OK result refreshes the tabs. About, terms and legal all open AboutFragment with
     * different arguments.
     */
    private void handleDrawerSelection(MenuItem item, View view) {
        switch (item.getItemId()) {
            case R.id.activity_main_drawer_nav_search:
                Intent intent = SimpleFragmentActivity.createBuilder(this, SearchFragment.class)
                        .setDisplayHomeAsUp(true)
                        .build();

                startActivity(intent);

                break;
            case R.id.activity_main_drawer_nav_language:
                // The media manager may be null, so playback is stopped only when one exists.
                if (RfeApplication.getInstance().getMediaManager() != null) {
                    RfeApplication.getInstance().getMediaManager().stopAll();
                }
                Intent langIntent = SimpleFragmentActivity.createBuilder(this, SelectPrimaryLanguageFragment.class)
                        .setArguments(SelectPrimaryLanguageFragment.buildArgs(true, false))
                        .setDisplayHomeAsUp(true)
                        .setContentLayout(R.layout.activity_simple_fragment_onboarding)
                        .build();

                startActivity(langIntent);
                break;

            case R.id.activity_main_drawer_nav_settings:
                Intent intent1 = SimpleFragmentActivity.createBuilder(this, SettingsFragment.class)
                        .setDisplayHomeAsUp(true)
                        .build();

                startActivityForResult(intent1, 99);
                break;

            case R.id.activity_main_drawer_nav_feedback:
                sendFeedbackEmail();
                break;

            case R.id.activity_main_drawer_nav_share:
                shareApp();
                break;

            case R.id.activity_main_drawer_nav_about:
                Intent intent2 = SimpleFragmentActivity.createBuilder(this, AboutFragment.class)
                        .setArguments(AboutFragment.createArguments(1))
                        .setDisplayHomeAsUp(true)
                        .build();

                startActivity(intent2);
                break;

            case R.id.activity_main_drawer_nav_terms:
                Intent intent3 = SimpleFragmentActivity.createBuilder(this, AboutFragment.class)
                        .setArguments(AboutFragment.createArguments(2))
                        .setDisplayHomeAsUp(true)
                        .build();

                startActivity(intent3);
                break;

            case R.id.activity_main_drawer_nav_legal:
                Intent intent4 = SimpleFragmentActivity.createBuilder(this, AboutFragment.class)
                        .setArguments(AboutFragment.createArguments(3))
                        .setDisplayHomeAsUp(true)
                        .build();

                startActivity(intent4);
                break;

            case R.id.activity_main_drawer_nav_testing_articles:
                addDisposable(TestingRepository.getTestingConfig().compose(RxSchedulers.mainThread()).subscribe(
                        this::handleTestingConfig,
                        HomeActivity::logError
                ));
                break;
        }
        // Also matches the item id against each index of proxyServices; a match switches to the
        // service at that index.
        for (int counter = 0; counter < proxyServices.size(); counter++) {
            if (item.getItemId() == counter) {
                restartForService(proxyServices.get(counter));
            }
        }
    }

    private static void logError(Throwable throwable) {
        Timber.e(throwable);
    }

    /**
     * Does nothing for the current service. Otherwise it applies the new one, starts a new
     * HomeActivity that restarts the proxy, and finishes with no transition animation so the swap
     * is not animated.
     */
    private void restartForService(Service service) {
        if (!ServiceRegistry.getCurrent().equals(service)) {
            RfeApplication.getInstance().applyService(service);
            Intent intent = HomeActivity.newIntent(HomeActivity.this);
            intent.putExtra("EXTRA_RESTART_PROXY", true);
            startActivity(intent);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onPagerReady() {
        openSettings(true);
    }

    /**
     * Replaces the toolbar logo with the given title text.
     */
    @Override
    public void setTitle(String title) {
        TextView title1 = (TextView) findViewById(R.id.toolbar_homepage_title);
        title1.setText(title);

        findViewById(R.id.img_toolbar_logo).setVisibility(View.GONE);
        findViewById(R.id.toolbar_homepage_title).setVisibility(View.VISIBLE);
    }

    /**
     * Reverses setTitle by hiding the title and showing the logo; the tab layout itself is made
     * visible in setupPager.
     */
    @Override
    public void showTabs() {
        findViewById(R.id.toolbar_homepage_title).setVisibility(View.GONE);
        findViewById(R.id.img_toolbar_logo).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTabs() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.toolbar_homepage_tablayout);
        tabLayout.setVisibility(View.GONE);
        tabLayout.removeAllTabs();
    }

    /**
     * Selecting home through the bar fires onBottomItemSelected, which shows the home screen.
     */
    @Override
    public void readNews() {
        bottomNavigation.setSelectedItemId(R.id.bottommbar_menu_home);
    }

    /**
     * Re-runs setupViews for an added BaseFragment on the current tab, then scrolls an added
     * Home2Fragment up; fragments not yet added are skipped.
     */
    public void scrollCurrentToTop() {
        Fragment fragment = pagerAdapter.getFragment(bottomNavigation.getSelectedItemId());
        if (fragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragment;
            if (baseFragment.isAdded()) {
                baseFragment.setupViews();
            }
        }
        if (fragment instanceof Home2Fragment) {
            Home2Fragment homeFragment = (Home2Fragment) fragment;
            if (homeFragment.isAdded()) {
                homeFragment.scrollUp();
            }
        }
    }

    /**
     * The latest-video tooltip is shown only when that tab exists; the bookmarks view is looked up
     * without a check.
     */
    public void showProductTooltips() {
        View bottommbar_menu_video_latest = findBottomBarViewById(R.id.bottommbar_menu_video_latest);
        if (bottommbar_menu_video_latest != null) {
            showShowcase(bottommbar_menu_video_latest,
                    R.string.tooltips_ct_videopage_title,
                    R.string.tooltips_ct_videopage_description,
                    ShowcaseQueue.SHOWCASE_ID.VIDEO_LATEST);
        }

        showShowcase(findBottomBarViewById(R.id.bottommbar_menu_bookmarks),
                R.string.tooltips_more_title,
                R.string.tooltips_more_description,
                ShowcaseQueue.SHOWCASE_ID.MORE);

    }

    /**
     * Fakes a strong nested fling on the bar's CoordinatorLayout behavior; snap picks a velocity
     * of -10000 or 10000 so the behavior moves the bar fully one way. Nothing happens when the bar
     * has no behavior.
     */
    public void setBottomBarSnapped(boolean snap) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomNavigation.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        if (behavior != null) {
            behavior.onNestedFling(
                    (CoordinatorLayout) findViewById(R.id.app_bar_main_coordinator),
                    bottomNavigation,
                    null,
                    0,
                    snap ? -10000 : 10000,
                    true);
        }
    }


    /**
     * Waits 1000 ms on a separate main-thread handler, so stopLiveBlinking's removeCallbacks does
     * not cancel it.
     */
    public void showTooltipsDelayed() {
        new Handler(Looper.getMainLooper()).postDelayed(this::showMediaTooltip, 1000);
    }

    /**
     * Logs the RxJava2Debug enhanced stack trace, which includes where the chain was assembled.
     */
    private static void logRxError(Throwable throwable) {
        Timber.e(com.akaita.java.rxjava2debug.RxJava2Debug.getEnhancedStackTrace(throwable));
    }

    private void onLiveStateChanged(Boolean isLiveAvailable) {
        setLiveButtonVisible(isLiveAvailable);
    }

    /**
     * On a failed poll the live button is hidden instead of being left in its last state.
     */
    private void onRefreshError(Throwable throwable) {
        logRxError(throwable);
        setLiveButtonVisible(false);
    }

    /**
     * Ignores the interval tick; it only turns each tick into a fresh live-updates request.
     */
    private static ObservableSource<Boolean> fetchLiveUpdates(Long tick) {
        return LiveDataRepository.getLiveUpdates();
    }

    /**
     * Returning true lets the bar mark the item as selected.
     */
    private boolean onBottomItemSelected(@NonNull MenuItem item) {
        selectBottomTab(item.getItemId());
        return true;
    }

    /**
     * A second tap on the current tab shows the app and bottom bars, tracks the screen again,
     * refreshes the tab and scrolls it up if its fragment supports that.
     */
    private void onBottomItemReselected(@NonNull MenuItem item) {
        setToggleVisible(true);

        switch (item.getItemId()) {
            case R.id.bottommbar_menu_audio:
                AnalyticsHelper.trackAudio();
                break;
            case R.id.bottommbar_menu_bookmarks:
                AnalyticsHelper.trackBookmarks();
                break;
            case R.id.bottommbar_menu_home:
                AnalyticsHelper.trackHome();
                break;
            case R.id.bottommbar_menu_my_news:
                AnalyticsHelper.trackMyNews();
                break;
            case R.id.bottommbar_menu_video:
                AnalyticsHelper.trackVideo();
                break;
            case R.id.bottommbar_menu_video_latest:
                AnalyticsHelper.trackVideoLatest();
                break;
        }

        try {
            refreshFragmentAt(item.getItemId());
        } catch (IllegalStateException e) {
            // double tap on bottom bar item can call refresh before the fragment is created
            Timber.e(e, "Double tap on bottom bar item causes refresh to be called before fragment is created. Disregard.");
        }

        if (screenNavigator.getCurrentFragment() instanceof ScrollUpListener) {
            ((ScrollUpListener) screenNavigator.getCurrentFragment()).scrollUp();
        }
    }

    /**
     * Position 0 gets the date title, and every other position gets the topic title.
     */
    private static void setTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(position == 0 ? R.string.my_news_tab_date : R.string.my_news_tab_topic);
    }

    /**
     * Requires toolbarConfig to be set, since its tab bar style is read directly. The same color
     * is used for normal and selected text, so only the indicator shows the selected tab.
     */
    @Override
    public void setupPager(ViewPager2 pager) {
        TabLayout tabs = (TabLayout) findViewById(R.id.toolbar_homepage_tablayout);

        int textColor, selectedTabIndicatorColorId, backgroundResId;
        if (toolbarConfig.isDarkTabBar()) {
            textColor = ContextCompat.getColor(this, R.color.tab_layout_dark_text_color);
            selectedTabIndicatorColorId = ContextCompat.getColor(this, R.color.tab_layout_dark_tab_indicator_color);
            backgroundResId = R.color.tab_layout_dark_background;
        } else {
            textColor = ContextCompat.getColor(this, R.color.tab_layout_text_color);
            selectedTabIndicatorColorId = ContextCompat.getColor(this, R.color.tab_layout_tab_indicator_color);
            backgroundResId = R.color.tab_layout_background;
        }

        tabs.setBackgroundResource(backgroundResId);
        tabs.setTabTextColors(textColor, textColor);

        tabs.setSelectedTabIndicatorColor(selectedTabIndicatorColorId);
        tabs.setVisibility(View.VISIBLE);
        tabs.setLayoutDirection(BundleUtils.isRtl() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

        TabLayoutMediator mediator = new TabLayoutMediator(tabs, pager, (tab, position) ->
                setTabTitle(tab, position)
        );

        // attach creates a tab for each pager page, so the font is applied after it, once the tab
        // views exist.
        mediator.attach();

        BundleUtils.applyFont(tabs, ServiceRegistry.getCurrent().getSecondaryBoldFont());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The splash screen library requires installation before super.onCreate.
        SplashScreen.installSplashScreen(this);

        super.onCreate(savedInstanceState);
        setup(savedInstanceState);
    }


    /**
     * A single live item plays audio first, then video, then opens a live blog. Several items open
     * the live feed list. If hasSingleLive is true but all three lists are empty, nothing opens,
     * though progress is still hidden.
     */
    private void handleLiveWrapper(LiveDataWrapper liveDataWrapper) {
        if (liveDataWrapper.hasSingleLive()) {
            if (!liveDataWrapper.getLiveAudios().isEmpty()) {
                playMediaItem(liveDataWrapper.getLiveAudios().get(0));
            } else if (!liveDataWrapper.getLiveVideos().isEmpty()) {
                playMediaItem(liveDataWrapper.getLiveVideos().get(0));
            } else if (!liveDataWrapper.getLiveBlogs().isEmpty()) {
                AnalyticsHelper.trackLiveBlog(liveDataWrapper.getLiveBlogs().get(0));
                startActivity(SimpleFragmentActivity.createArticleIntent(this, liveDataWrapper.getLiveBlogs().get(0)));
            }
        } else {
            openLiveFeed();
        }
        hideProgress();
    }

    private void openLiveFeed() {
        startActivity(SimpleFragmentActivity.createBuilder(this, LiveFeedFragment.class)
                .setDisplayHomeAsUp(true)
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build());
    }

    private void onLiveLoadError(Throwable throwable) {
        logRxError(throwable);

        hideProgress();
    }

    /**
     * Hides the button, then polls at once and every minute after that, showing the button while a
     * stream is live. It is skipped when setup left early and liveButton was never found.
     */
    private void refreshLive() {
        if (liveButton != null) {
            setLiveButtonVisible(false);
            disposables.add(
                    Observable.interval(0L, 1L, TimeUnit.MINUTES)
                            .flatMap(HomeActivity::fetchLiveUpdates)
                            .compose(RxSchedulers.mainThread())
                            .subscribe(this::onLiveStateChanged, this::onRefreshError));
        }
    }

    /**
     * Blinking starts only on the change to visible, so repeated true results from the minute poll
     * do not queue extra blink loops.
     */
    private void setLiveButtonVisible(boolean visible) {
        if (visible) {
            if (liveButton.getVisibility() != View.VISIBLE) {
                liveButton.setVisibility(View.VISIBLE);
                startLiveBlinking();
            }
        } else {
            liveButton.setVisibility(View.GONE);
            stopLiveBlinking();
        }
    }

    private void startLiveBlinking() {
        isLiveBlinking = true;
        mainHandler.post(liveBlinkRunnable);
    }

    private void stopLiveBlinking() {
        isLiveBlinking = false;
        mainHandler.removeCallbacks(liveBlinkRunnable);
        liveButton.clearAnimation();
    }

    private void showMediaTooltip() {
        if (bottomNavigation.getSelectedItemId() == R.id.bottommbar_menu_audio || bottomNavigation.getSelectedItemId() == R.id.bottommbar_menu_video) {
            showShowcase(findBottomBarViewById(bottomNavigation.getSelectedItemId()),
                    R.string.tooltips_media_page_title,
                    R.string.tooltips_media_page_description,
                    ShowcaseQueue.SHOWCASE_ID.MEDIA_PAGE);
        }
    }

    /**
     * Finds the scheduled item in the loaded list by id. It is enqueued with the whole list unless
     * already queued, and the player opens only when the item is found with a non-blank URL.
     */
    private void playScheduledMedia(ScheduledMedia scheduledMedia, List<? extends Media> allMedia) {
        Media targetMedia = null;
        for (Media media : allMedia) {
            if (media.getId() == scheduledMedia.getId()) {
                targetMedia = media;
                break;
            }
        }

        if (targetMedia != null && !BundleUtils.isBlank(targetMedia.getUrl())) {
            if (!RfeApplication.getInstance().getMediaManager().isQueued(targetMedia))
                RfeApplication.getInstance().getMediaManager().enqueue(targetMedia, allMedia);

            openMediaPlayer();
        }
    }

    /**
     * Opens the test-page feed only when a config was returned and its test page URL is non-null
     * and non-empty.
     */
    private void handleTestingConfig(NullableWrapper testingConfigWrapper) {
        if (!testingConfigWrapper.isEmpty()) {
            String url = ((Config) testingConfigWrapper.getValue()).getCustomJson().getTestPageUrl();
            if (url != null && !url.isEmpty()) {
                Intent testingIntent = SimpleFragmentActivity.createBuilder(this, CategoryFeedFragment.class)
                        .setArguments(CategoryFeedFragment.createArgs(Category.createTestingArticles(url)))
                        .setDisplayHomeAsUp(true)
                        .setTheme2(R.style.TranslucentStatusTheme)
                        .build();

                startActivity(testingIntent);
            }
        }
    }

    /**
     * Restarts the live poll and retries the one-time proxy dialog once the network is back.
     */
    @Override
    public void onNetworkRestored() {
        super.onNetworkRestored();
        refreshLive();
        hideProxyIndicator();
        showPendingDialogs();
    }

    @Override
    public void onNetworkLost() {
        super.onNetworkLost();
        hideProxyIndicator();
    }

    /**
     * Refreshes the current tab and the live poll whenever the proxy state changes. When it starts
     * running, home is refreshed too. Refresh failures before the fragment is ready are logged and
     * ignored.
     */
    @Override
    protected void onProxyConnectionChanged(boolean isRunning) {
        NavigationBarView navigationBar = this.bottomNavigation;
        if (navigationBar != null) {
            try {
                refreshFragmentAt(navigationBar.getSelectedItemId());
            } catch (IllegalStateException e) {
                Timber.w("View model not ready yet, can't refresh.");
            }
        }

        refreshLive();
        hideProxyIndicator();

        if (isRunning && pagerAdapter != null) {
            try {
                ((Home2Fragment) pagerAdapter.getFragment(R.id.bottommbar_menu_home)).onRefresh();
            } catch (IllegalStateException e) {
                Timber.w("View model not ready yet, can't refresh.");
            }
        }

    }

    /**
     * Hides the drawer's proxy indicator, once setup has found it.
     */
    public void hideProxyIndicator() {
        if (proxyIndicator != null) {
            NetworkUtils.isOnline(this);
            proxyIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses any dialog fragment already showing, so a repeated update check leaves one update
     * dialog on screen.
     */
    public void showUpdateDialog(Config.CustomJson.RecommendedUpdate.PlatformInfo platformInfo) {
        dismissDialogFragment();

        UpdateDialogFragment dialog = UpdateDialogFragment.newInstance(platformInfo.getTitle(), platformInfo.getMessage());
        dialog.show(getSupportFragmentManager(), "DIALOG");
    }
}
