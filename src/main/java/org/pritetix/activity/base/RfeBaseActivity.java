/*
 * Shared base for the app's screens: it styles the toolbar, swaps fragments, plays media with a
 * mini player, saves bookmarks offline, and shows bars when the network is lost or the proxy is
 * connecting. onCreate registers a local broadcast receiver for proxy results and a
 * default-network callback, and builds the Rx disposable container and the showcase queue;
 * onDestroy disposes and unregisters them, so addDisposable and the showcase calls need onCreate
 * to have run. onResume attaches the player listener, shows or hides the mini player from the
 * current media and reapplies the toolbar from toolbarConfig; onPause detaches those listeners.
 * playMedia either plays a standalone item or first loads its show, then opens the full player
 * screen.
 */
package org.pritetix.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.chartbeat.androidsdk.Tracker;
import com.voanews.voaru.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.pritetix.RfeApplication;
import org.pritetix.activity.HomeActivity;
import org.pritetix.activity.MediaPlayerActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.fragment.dialog.OkCancelDialogFragment;
import org.pritetix.fragment.UnavailableEpisodeFragment;
import org.pritetix.mediaplayer.PlayerEventListener;
import org.pritetix.mediaplayer.MediaPlayerBroadcastReceiver;
import org.pritetix.mediaplayer.manager.PlaybackManager;
import org.pritetix.misc.MiniMediaPlayerView;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.misc.EmptyObserver;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.model.BookmarkModel;
import org.pritetix.model.ContentRepository;
import org.pritetix.model.ServiceRegistry;
import org.pritetix.utils.ShowcaseQueue;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.ResourceUtils;
import org.pritetix.utils.contentmanager.ContentManager;

/**
 * Subclasses supply getContainerId, the view that fragment transactions target, and may set
 * toolbarConfig so refreshToolbar can style the toolbar. As a PlayerEventListener it shows the
 * mini player while preparing or playing and hides it on completion.
 */
public abstract class RfeBaseActivity extends eu.inloop.viewmodel.base.ViewModelBaseActivity implements PlayerEventListener {
    protected Toolbar toolbar;
    /**
     * Null until a subclass sets it. refreshToolbar skips styling while it is null, but
     * applyToolbarTheme and applyToolbarLogo read it without a check.
     */
    protected ToolbarConfig.Screens toolbarConfig;
    /**
     * True while the proxy bar waits for a result. It keeps showProxyConnectionBar from showing
     * the bar again, and proxyReceiver clears it on any broadcast it receives.
     */
    protected boolean proxyConnecting = false;
    private MiniMediaPlayerView miniPlayer;
    /**
     * Forwards player events to this activity's PlayerEventListener methods. onResume adds it and
     * onPause removes it, and both do so only when the layout has a mini player.
     */
    private MediaPlayerBroadcastReceiver playerListener = new MediaPlayerBroadcastReceiver(this);
    /**
     * Forwards player events to the mini player view. Each attachMiniPlayer call replaces it, and
     * the previous one is removed from the media tools first.
     */
    private MediaPlayerBroadcastReceiver miniPlayerListener;
    private io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    private ConnectivityManager.NetworkCallback networkCallback;
    private ShowcaseQueue showcaseQueue;
    /**
     * Handles the local proxy-connecting-finished broadcast. It clears proxyConnecting and hides
     * the bar before checking the action, so any intent ends the waiting state. Only a matching
     * action passes the proxy-enabled extra, false when absent, on to onProxyConnectionChanged.
     */
    private BroadcastReceiver proxyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            proxyConnecting = false;
            hideProxyBar();

            if (intent == null || !"proxy-connecting-finished".equals(intent.getAction())) {
                return;
            }

            boolean proxyEnabled = intent.getBooleanExtra("proxy-enabled", false);

            onProxyConnectionChanged(proxyEnabled);
        }
    };

    static {
        // Set when the class loads, before any subclass inflates views, so vector drawable
        // resources can be used through compat drawable containers.
        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Resolves the colour through ResourceUtils rather than this activity's context, then paints
     * the window's status bar.
     */
    private void applyStatusBarColor(int colorResourceId) {
        Window window = getWindow();
        window.setStatusBarColor(ResourceUtils.getColor(colorResourceId));
    }

    /**
     * The reveal view is optional in layouts; when it is absent, nothing happens.
     */
    private void setToolbarRevealColor(int colorResourceId) {
        View toolbarView = findViewById(R.id.toolbar_reveal);
        if (toolbarView != null) {
            toolbarView.setBackgroundColor(ContextCompat.getColor(this, colorResourceId));
        }
    }

    /**
     * Shown the first time a non-article bookmark is clicked. Either answer records that the
     * question was asked, so later clicks in onBookmarkClicked follow the saved choice without
     * asking again.
     */
    private void showAutoDownloadDialog(Bookmark bookmark) {
        new AlertDialog.Builder(this)
            .setTitle(R.string.offline_auto_download_title)
            .setMessage(R.string.offline_auto_download_description)
            .setPositiveButton(R.string.yes, (dialog, which) -> onAutoDownloadConfirmed(bookmark, dialog, which))
            .setNegativeButton(R.string.no, RfeBaseActivity::onAutoDownloadDeclined)
            .create()
            .show();
    }

    /**
     * Shown when the device is connected but not on Wi-Fi. Yes saves the bookmark offline over the
     * current network; no leaves nothing stored.
     */
    private void showNoWifiDownloadDialog(Bookmark bookmark) {
        new AlertDialog.Builder(this).setTitle(R.string.offline_no_wifi_download_title).setMessage(R.string.offline_no_wifi_download_description)
            .setPositiveButton(R.string.yes, (dialog, which) -> onNoWifiDownloadConfirmed(bookmark, dialog, which))
            .setNegativeButton(R.string.no, RfeBaseActivity::onNoWifiDownloadDeclined)
            .create()
            .show();
    }

    /**
     * Used when toolbarConfig has its own background resource. The reveal colour is then set to
     * transparent so the drawable shows through.
     */
    private void setToolbarRevealBackground(int resourceId) {
        View view = findViewById(R.id.toolbar_reveal_background);
        if (view != null) {
            view.setBackground(ContextCompat.getDrawable(this, resourceId));
        }
    }

    /**
     * Removes any drawable left by a previous config, so it does not cover a plain colour config.
     */
    private void clearToolbarRevealBackground() {
        View view = findViewById(R.id.toolbar_reveal_background);
        if (view != null) {
            view.setBackground(null);
        }
    }

    /**
     * Assumes the layout contains the mini player view, which is why callers check
     * isMiniPlayerPresent first; without the view, setVisibility would be called on null. Tapping
     * the mini player opens the full player.
     */
    private void attachMiniPlayer() {
        miniPlayer = ((MiniMediaPlayerView) findViewById(R.id.mini_player));
        miniPlayer.setVisibility(View.VISIBLE);
        miniPlayer.setOnOpenPlayerListener(this::openMediaPlayer);

        // Drops the listener from an earlier attach, so repeated calls from onPostCreate and
        // showMiniPlayer do not leave extra receivers registered with the media tools.
        if (miniPlayerListener != null) {
            RfeApplication.getInstance().getMediaTools().removeListener(miniPlayerListener);
        }
        miniPlayerListener = new MediaPlayerBroadcastReceiver(miniPlayer.getMediaPlayerBroadcastListener());
        RfeApplication.getInstance().getMediaTools().addListener(miniPlayerListener);
    }

    /**
     * Reached from taps on the toolbar logo, title or toolbar. It asks the current fragment to set
     * up its views again. When no fragment is attached and this is exactly HomeActivity, not a
     * subclass, it scrolls the current content to the top. The fragment in the container must be a
     * BaseFragment or null, or the cast throws.
     */
    private void handleBackNavigation() {
        BaseFragment currentFragment = (BaseFragment) getCurrentFragment();

        if (currentFragment != null && currentFragment.isAdded()) {
            currentFragment.setupViews();
        } else if (getClass() == HomeActivity.class) {
            HomeActivity homeActivity = (HomeActivity) this;
            homeActivity.scrollCurrentToTop();
        }
    }

    /**
     * Success path of an article save: it schedules the content manager's download work. If the
     * returned bookmark is still not marked as saved offline, it shows the offline dialog.
     */
    private void onBookmarkDownloadRequested(Bookmark bookmark) {
        ContentManager.scheduleDownload(this);

        if (!bookmark.isSavedToOffline()) {
            showOfflineDialog();
        }
    }

    /**
     * This and the other logRxFailure methods all log the throwable's enhanced stack trace as an
     * error through Timber; each is the error handler of a different Rx chain.
     */
    private static void logRxFailure(Throwable throwable) {
        timber.log.Timber.e(com.akaita.java.rxjava2debug.RxJava2Debug.getEnhancedStackTrace(throwable));
    }

    private static void logRxFailureDetails(Throwable throwable) {
        timber.log.Timber.e(com.akaita.java.rxjava2debug.RxJava2Debug.getEnhancedStackTrace(throwable));
    }

    /**
     * Used by onErrorReturn when the show lookup fails, so playback still starts with a queue
     * holding only this media and no show; the throwable is dropped.
     */
    private static MediaShowWrapper createFallbackShow(Media media, Throwable throwable) {
        return new MediaShowWrapper(media, null, new ArrayList<>(Collections.singletonList(media)));
    }

    /**
     * Starts the show only when a different media is current, so choosing the item already playing
     * just reopens the player without restarting it. With startOver, playback begins at 0;
     * otherwise it begins at the media's saved progress in milliseconds.
     */
    private void playShow(Media media, boolean startOver, MediaShowWrapper showWrapper) {
        if (!RfeApplication.getInstance().getMediaManager().isCurrentMedia(media)) {
            RfeApplication.getInstance().getMediaManager().play(showWrapper, startOver ? 0 : media.getProgressInMillis());
        }
        openMediaPlayer();
        hideProgress();
    }

    private static void logRxFailureTrace(Throwable throwable) {
        timber.log.Timber.e(com.akaita.java.rxjava2debug.RxJava2Debug.getEnhancedStackTrace(throwable));
    }

    /**
     * The logo, title and home click handlers all lead to handleBackNavigation and ignore the
     * clicked view.
     */
    private void onLogoClicked(View view) {
        handleBackNavigation();
    }

    private void onHomeLogoClicked(View view) {
        handleBackNavigation();
    }

    private void onTitleClicked(View view) {
        handleBackNavigation();
    }

    /**
     * Records both the asked flag and the enabled flag before downloading, so later clicks skip
     * the dialog. downloadBookmark may still ask about Wi-Fi or show the offline notice.
     */
    private void onAutoDownloadConfirmed(Bookmark bookmark, DialogInterface dialog, int which) {
        AppPreferences.markAutoDownloadAsked();
        AppPreferences.setAutoDownloadEnabled(true);
        downloadBookmark(bookmark);
    }

    /**
     * After no, the asked flag stops further prompts, and the disabled flag makes
     * onBookmarkClicked ignore non-article bookmarks.
     */
    private static void onAutoDownloadDeclined(DialogInterface dialog, int which) {
        AppPreferences.markAutoDownloadAsked();
        AppPreferences.setAutoDownloadEnabled(false);
    }

    /**
     * The offline notice only needs dismissing, and the dialog closes itself when its button is
     * pressed.
     */
    private static void onOfflineNoticeDismissed(DialogInterface dialog, int which) {
    }

    private static void logRxFailureSummary(Throwable throwable) {
        timber.log.Timber.e(com.akaita.java.rxjava2debug.RxJava2Debug.getEnhancedStackTrace(throwable));
    }

    /**
     * Saves without checking connectivity; errors are logged and the empty observer ignores the
     * result. The subscription is passed to RxSchedulers.track rather than this activity's
     * disposables, so onBackPressed and onDestroy here do not cancel it.
     */
    private void onNoWifiDownloadConfirmed(Bookmark bookmark, DialogInterface dialog, int which) {
        RxSchedulers.track(BookmarkModel.saveBookmarkOffline(this, bookmark).compose(RxSchedulers.applySchedulers()).doOnError(RfeBaseActivity::logRxFailureSummary).subscribeWith(new EmptyObserver()));
    }

    private static void onNoWifiDownloadDeclined(DialogInterface dialog, int which) {
    }

    /**
     * Bound to the close button in showOfflineBar; it hides the bar captured there and ignores the
     * clicked view.
     */
    private static void hideOfflineBarOnClose(View offlineBar, View view) {
        offlineBar.setVisibility(View.GONE);
    }

    /**
     * Plays a media object
     *
     * @param media media to play; without a url the unavailable episode screen is opened instead
     * @param startOver Start from the beginning
     */
    public void playMedia(Media media, boolean startOver) {
        // A null or empty url can't be played, so a full-screen, dark-themed unavailable screen
        // opens instead and the progress layout is never shown.
        if (media.getUrl() == null || media.getUrl().isEmpty()) {
            startActivity(SimpleFragmentActivity.createBuilder(this, UnavailableEpisodeFragment.class)
                .setArguments(UnavailableEpisodeFragment.createArguments(media))
                .setHideToolbar(true)
                .setFullScreen(true)
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build());
        } else {
            showProgress();

            // A show id of -1 marks media that belongs to no show, so it is queued alone straight
            // away. Any other id first loads the show asynchronously, so the player gets the whole
            // show as its queue.
            if (media.getShowId() == -1) {
                PlaybackManager playbackManager = RfeApplication.getInstance().getMediaManager();
                if (!playbackManager.isCurrentMedia(media)) {
                    // Builds the same single-item wrapper as createFallbackShow. With startOver
                    // false it resumes at getProgressInMillis; for example, 90000 resumes at 1:30.
                    playbackManager.play(new MediaShowWrapper(media, null, new ArrayList<>(Collections.singletonList(media))), startOver ? 0 : media.getProgressInMillis());
                }
                // Only this branch reports a generic media play with the show title; the show
                // branch reports an audio or video play instead.
                AnalyticsHelper.trackMediaPlay(media, media.getShowTitle());
                openMediaPlayer();
                hideProgress();
            } else {
                // The request goes into disposables, so a back press while the progress layout is
                // visible cancels it before playShow runs. Lookup errors become a single-item
                // show, so playback still proceeds.
                addDisposable(ContentRepository.getMediaShow(media)
                    .onErrorReturn(throwable -> createFallbackShow(media, throwable))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(showWrapper -> playShow(media, startOver, showWrapper), RfeBaseActivity::logRxFailureTrace)
                );

                // Tracked as soon as the request is issued, before the show has loaded or playback
                // has started.
                if (media.isAudio()) {
                    AnalyticsHelper.trackAudioPlay(media);
                } else {
                    AnalyticsHelper.trackVideoPlay(media);
                }
            }
        }
    }

    /**
     * Takes string resource ids and resolves them here. showcaseQueue is created in onCreate, so
     * calling this earlier throws.
     */
    public void showShowcase(View target, int title, int description, ShowcaseQueue.SHOWCASE_ID id) {
        showcaseQueue.showForView(target, getString(title), getString(description), id);
    }

    public void showToolbarShowcase(Toolbar toolbar, int title, int subText,
                                    int color, ShowcaseQueue.SHOWCASE_ID id) {
        // Every int except title goes through getString, so subText and color must be string
        // resource ids; title is passed to the queue as an id.
        showcaseQueue.showForToolbar(toolbar, title, getString(subText), getString(color), id);
    }

    /**
     * Sets the listener that receives the queue's tap target sequence events; dismissShowcase
     * clears it with null.
     */
    public void showTapTarget(com.getkeepsafe.taptargetview.TapTargetSequence.Listener tapTarget) {
        showcaseQueue.setListener(tapTarget);
    }

    /**
     * Replaces whatever is in getContainerId() and tags the fragment with its class name, so a
     * later lookup by that name finds it. commitAllowingStateLoss lets this run after state is
     * saved, but the change can then be lost if the activity is restored.
     */
    public void replaceFragment(Fragment fragment, String backStackName, boolean addToBackStack, boolean playAnimation) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The four animations are enter, exit, pop enter and pop exit, so going back plays the
        // reverse slide. Without animation, a plain transition constant is set instead.
        if (playAnimation) {
            transaction.setCustomAnimations(R.anim.af_slide_in_left, R.anim.af_slide_out_right,
                R.anim.af_slide_in_right, R.anim.af_slide_out_left);
        } else {
            transaction.setTransition(4099);
        }
        transaction.replace(getContainerId(), fragment, fragment.getClass().getName());

        // Only a fragment added to the back stack can be undone by back; the name lets callers pop
        // back to this entry.
        if (addToBackStack) {
            transaction.addToBackStack(backStackName);
        }

        transaction.commitAllowingStateLoss();
    }

    /**
     * Every caller of this overload shares the DEFAULT_STACK back stack name.
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack, boolean playAnimation) {
        replaceFragment(fragment, "DEFAULT_STACK", addToBackStack, playAnimation);
    }

    public void setToolbarHomeEnabled(boolean enabled) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public void setToolbarTitleEnabled(boolean enabled) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(enabled);
        }
    }

    /**
     * Works like replaceFragment but adds on top, so earlier fragments stay in the container
     * beneath the new one.
     */
    public void addFragment(Fragment fragment, String backStackName, boolean addToBackStack, boolean playAnimation) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (playAnimation) {
            transaction.setCustomAnimations(R.anim.af_slide_in_left, R.anim.af_slide_out_right,
                R.anim.af_slide_in_right, R.anim.af_slide_out_left);
        } else {
            transaction.setTransition(4099);
        }
        transaction.add(getContainerId(), fragment, fragment.getClass().getName());

        if (addToBackStack) {
            transaction.addToBackStack(backStackName);
        }

        transaction.commitAllowingStateLoss();
    }

    /**
     * Every caller of this overload shares the DEFAULT_STACK back stack name.
     */
    public void addFragment(Fragment fragment, boolean addToBackStack, boolean playAnimation) {
        addFragment(fragment, "DEFAULT_STACK", addToBackStack, playAnimation);
    }

    /**
     * Dark and light configs follow the same order. A background resource wins and makes the
     * reveal colour transparent; otherwise any drawable is cleared and the reveal gets the
     * config's extra colour or the default for that mode. Then the status bar and icon tint get
     * the inverted or the normal colours. toolbarConfig must not be null here.
     */
    public void applyToolbarTheme() {
        if (toolbarConfig.isDarkToolbar()) {
            if (toolbarConfig.hasBackgroundResource()) {
                setToolbarRevealBackground(toolbarConfig.getBackgroundResourceId());
                setToolbarRevealColor(R.color.transparent);
            } else {
                clearToolbarRevealBackground();
                if (toolbarConfig.hasExtraBackgroundColor()) {
                    setToolbarRevealColor(toolbarConfig.getBackgroundColorId());
                } else {
                    setToolbarRevealColor(R.color.toolbarColorInverted);
                }
            }

            applyStatusBarColor(R.color.statusbarInverted);

            // Icons are tinted only once a subclass has assigned toolbar.
            if (toolbar != null) {
                BundleUtils.tintToolbarIcons(toolbar, ContextCompat.getColor(this, R.color.toolbarIconsColorInverted), this, false);
            }
        } else {
            if (toolbarConfig.hasBackgroundResource()) {
                setToolbarRevealBackground(toolbarConfig.getBackgroundResourceId());
                setToolbarRevealColor(R.color.transparent);
            } else {
                clearToolbarRevealBackground();
                if (toolbarConfig.hasExtraBackgroundColor()) {
                    setToolbarRevealColor(toolbarConfig.getBackgroundColorId());
                } else {
                    setToolbarRevealColor(R.color.toolbarColor);
                }
            }

            applyStatusBarColor(R.color.statusbarColor);

            if (toolbar != null) {
                BundleUtils.tintToolbarIcons(toolbar, ContextCompat.getColor(this, R.color.toolbarIconsColor), RfeBaseActivity.this, false);
            }
        }
    }

    /**
     * Throws if called before onCreate creates the container. After onBackPressed cancels, this
     * field points to a new container, so later additions still run.
     */
    public void addDisposable(io.reactivex.rxjava3.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Picks the inverted logo of the current service for dark toolbars. setToolbarLogo then clears
     * the title so the logo stands alone.
     */
    public void applyToolbarLogo() {
        if (toolbarConfig.isDarkToolbar()) {
            setToolbarLogo(ServiceRegistry.getCurrentService().getLogoResInverted());
        } else {
            setToolbarLogo(ServiceRegistry.getCurrentService().getLogoRes());
        }
    }

    /**
     * Articles always go straight to downloadBookmark. Other bookmarks prompt once, and afterwards
     * download only if the saved choice is yes; when auto download is off, nothing happens.
     */
    public void onBookmarkClicked(Bookmark bookmark) {
        if (bookmark.isArticle()) {
            downloadBookmark(bookmark);
        } else if (!AppPreferences.isAutoDownloadAsked()) {
            showAutoDownloadDialog(bookmark);
        } else if (AppPreferences.isAutoDownloadEnabled()) {
            downloadBookmark(bookmark);
        }
    }

    /**
     * The empty title keeps the action bar from showing text next to the logo; setToolbarTitle
     * later shows the logo only for an empty title.
     */
    public void setToolbarLogo(int logoResourceId) {
        ImageView logo = findViewById(R.id.img_toolbar_logo);
        if (logo != null) {
            logo.setImageResource(logoResourceId);
        }
        setTitle("");
    }

    public boolean canShowShowcase(ShowcaseQueue.SHOWCASE_ID id) {
        return showcaseQueue.canShow(id);
    }

    /**
     * The logo gets its handler on its own. The title view is preferred for the second handler,
     * and the whole toolbar is made clickable only in layouts without that title view.
     */
    protected void initToolbarListeners() {
        ImageView logo = findViewById(R.id.img_toolbar_logo);
        if (logo != null) {
            logo.setOnClickListener(this::onLogoClicked);
        }

        TextView title = findViewById(R.id.toolbar_homepage_title);
        View toolbarView = findViewById(R.id.toolbar);
        if (title != null) {
            title.setOnClickListener(this::onTitleClicked);
        } else if (toolbarView != null) {
            toolbarView.setOnClickListener(this::onHomeLogoClicked);
        }
    }

    public void setToolbarTitle(int titleResourceId) {
        setToolbarTitle(getResources().getString(titleResourceId));
    }

    public void dismissShowcase() {
        showcaseQueue.setListener(null);
    }

    /**
     * Enables the title first, then shows the logo only when the title is null or empty. For
     * example, setToolbarTitle("") brings the logo back, while "News" hides it.
     */
    public void setToolbarTitle(String title) {
        setToolbarTitleEnabled(true);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            View logo = findViewById(R.id.img_toolbar_logo);

            if (logo != null) {
                logo.setVisibility(TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Articles are saved at once, whatever the network, and on success are handed to
     * onBookmarkDownloadRequested. Other media are saved at once on Wi-Fi, after confirmation on
     * any other connection, and not at all while offline, where the offline dialog is shown
     * instead.
     */
    public void downloadBookmark(Bookmark bookmark) {
        if (bookmark.isArticle()) {
            RxSchedulers.track(BookmarkModel.saveBookmarkOffline(this, bookmark)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onBookmarkDownloadRequested, RfeBaseActivity::logRxFailure));
        } else {
            if (BundleUtils.isConnected(this)) {
                // Download right away on Wi-Fi, otherwise ask first
                if (BundleUtils.isOnWifi(this)) {
                    RxSchedulers.track(BookmarkModel.saveBookmarkOffline(this, bookmark).compose(RxSchedulers.applySchedulers()).doOnError(RfeBaseActivity::logRxFailureDetails).subscribeWith(new EmptyObserver()));
                } else {
                    showNoWifiDownloadDialog(bookmark);
                }
            } else {
                showOfflineDialog();
            }
        }
    }

    /**
     * Does nothing until toolbarConfig is set; this guards the two methods it calls, which read
     * toolbarConfig directly.
     */
    public void refreshToolbar() {
        if (toolbarConfig != null) {
            applyToolbarLogo();
            applyToolbarTheme();
        }
    }

    /**
     * Hides the mini player and removes its listener before the full player opens, so only one
     * player view reacts to events. onResume shows the mini player again if media is still
     * current.
     */
    public void openMediaPlayer() {
        hideMiniPlayer();
        startActivity(MediaPlayerActivity.createIntent(this));
        overridePendingTransition(R.anim.af_slide_fade_in_top, R.anim.af_slide_fade_out_bottom);
    }

    /**
     * Returns the fragment currently in the subclass's container, or null when the container is
     * empty.
     */
    protected Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(getContainerId());
    }

    public void showOfflineDialog() {
        new AlertDialog.Builder(this)
            .setTitle(R.string.offline_download_is_offline_title)
            .setMessage(R.string.offline_download_is_offline_description)
            .setPositiveButton(R.string.button_okay, RfeBaseActivity::onOfflineNoticeDismissed)
            .create()
            .show();
    }

    protected abstract int getContainerId();

    /**
     * Show a DialogFragment reusing the same tag always.
     *
     * @param dialogFragment DialogFragment to show
     */
    public void showDialogFragment(OkCancelDialogFragment dialogFragment) {
        // Removing any earlier DIALOG fragment first keeps at most one dialog under that tag. The
        // removal uses commit, so it throws if the activity's state is already saved.
        dismissDialogFragment();
        dialogFragment.show(getSupportFragmentManager(), "DIALOG");
    }

    /**
     * Layouts opt into the mini player by including the mini_player view, and each mini player
     * path checks this first.
     */
    public boolean isMiniPlayerPresent() {
        return findViewById(R.id.mini_player) != null;
    }

    /**
     * Returns whether the layout has a mini player; onResume uses the result to decide whether to
     * resume it.
     */
    public boolean showMiniPlayer() {
        if (isMiniPlayerPresent()) {
            attachMiniPlayer();
            findViewById(R.id.mini_player).setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * Removes the mini player's listener even in layouts without the view, then hides the view if
     * it is present.
     */
    public void hideMiniPlayer() {
        if (miniPlayerListener != null) {
            RfeApplication.getInstance().getMediaTools().removeListener(miniPlayerListener);
        }

        if (isMiniPlayerPresent()) {
            findViewById(R.id.mini_player).setVisibility(View.GONE);
        }
    }

    public void hideOfflineBar() {
        View offlineBar = findViewById(R.id.offline_bar);
        if (offlineBar != null) {
            offlineBar.setVisibility(View.GONE);
        }
    }

    /**
     * The close button is bound again each time the bar is shown. It must exist whenever
     * offline_bar exists, or findViewById returns null and the call throws.
     */
    public void showOfflineBar() {
        View offlineBar = findViewById(R.id.offline_bar);
        if (offlineBar != null) {
            offlineBar.setVisibility(View.VISIBLE);
            findViewById(R.id.layout_offline_bar_close_button).setOnClickListener(view -> hideOfflineBarOnClose(offlineBar, view));
        }
    }

    /**
     * Only layouts that contain the progress layout are affected; onBackPressed treats its
     * visibility as a pending request to cancel.
     */
    public void hideProgress() {
        if (findViewById(R.id.activity_main_progress_layout) != null) {
            findViewById(R.id.activity_main_progress_layout).setVisibility(View.GONE);
        }
    }

    public void showProgress() {
        if (findViewById(R.id.activity_main_progress_layout) != null) {
            findViewById(R.id.activity_main_progress_layout).setVisibility(View.VISIBLE);
        }
    }

    public void hideProxyBar() {
        View proxyBar = findViewById(R.id.proxy_connection_bar);
        if (proxyBar != null) {
            proxyBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shown only while the proxy is running, enabled in preferences and not already waiting.
     * Setting proxyConnecting means repeated onResume calls do nothing until proxyReceiver hears
     * the result.
     */
    public void showProxyConnectionBar() {
        if (RfeApplication.getInstance().getProxy().isRunning() && AppPreferences.isProxyEnabled() && !proxyConnecting) {
            View proxyBar = findViewById(R.id.proxy_connection_bar);
            if (proxyBar != null) {
                proxyBar.setVisibility(View.VISIBLE);
                proxyConnecting = true;
            }
        }
    }

    /**
     * Hides the status bar through the decor view's inset controller after setting the system bars
     * behavior, and returns early when there is no controller.
     */
    protected void applyLightStatusBar() {
        WindowInsetsControllerCompat windowInsetController = ViewCompat.getWindowInsetsController(getWindow().getDecorView());

        if (windowInsetController == null) {
            return;
        }
        windowInsetController.setSystemBarsBehavior(2);
        windowInsetController.hide(WindowInsetsCompat.Type.statusBars());
    }

    /**
     * Stops the application's playback manager only when one exists.
     */
    protected void stopPlaybackManager() {
        if (RfeApplication.getInstance().getMediaManager() != null) {
            RfeApplication.getInstance().getMediaManager().stop();
        }
    }

    /**
     * Sets the locale that BundleUtils returns for the base context on every override
     * configuration, so resources follow that locale.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        Locale preferredLocale = BundleUtils.getLocale(getBaseContext());
        overrideConfiguration.setLocale(preferredLocale);
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * The locale is updated before ViewPump wraps the context, so inflated views see the updated
     * resources; the override configuration is then applied from that context's configuration.
     */
    @Override
    protected void attachBaseContext(Context base) {
        base = BundleUtils.updateLocale(base);
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
        applyOverrideConfiguration(base.getResources().getConfiguration());
    }

    public boolean isShowcaseActive() {
        return showcaseQueue.isActive();
    }

    /**
     * A visible progress layout means a request from playMedia may be pending. Back then cancels
     * all tracked Rx work and hides the progress instead of leaving the screen, and a second back
     * navigates normally.
     */
    @Override
    public void onBackPressed() {
        if (findViewById(R.id.activity_main_progress_layout) != null
                && findViewById(R.id.activity_main_progress_layout).getVisibility() == View.VISIBLE) {
            hideProgress();
            disposables.dispose();
            // A disposed container drops everything added later, so start a fresh one
            disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout direction follows whether the current service is right to left.
        getWindow().getDecorView().setLayoutDirection(ServiceRegistry.getCurrentService().isRtl() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

        // Unregistering before registering means the local broadcast manager holds this receiver
        // at most once.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(proxyReceiver);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this)
            .registerReceiver(proxyReceiver, new IntentFilter("proxy-connecting-finished"));

        // Subclasses can return false from shouldSetStatusBarPadding to skip this padding.
        if (shouldSetStatusBarPadding()) {
            BundleUtils.applyStatusBarPadding(this);
        }

        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The container must exist before subclasses call addDisposable, which normally happens
        // after super.onCreate.
        disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();

        // Show the offline bar when the network goes away and recover when it comes back
        networkCallback = new ConnectivityManager.NetworkCallback() {
            // Set once the network was lost, so that a later onAvailable counts as a restore
            private boolean wasUnavailable = false;

            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);

                // Without an earlier loss, onAvailable does not count as a restore, so the first
                // callback after registration leaves the bar alone.
                if (wasUnavailable) {
                    wasUnavailable = false;
                    // Posted to the UI thread because onNetworkRestored changes views.
                    runOnUiThread(() -> onNetworkRestored());
                }
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();

                // Marks the loss, so the next onAvailable counts as a restore.
                wasUnavailable = true;
                onNetworkLost();
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);

                wasUnavailable = true;
                // Network callbacks arrive on a connectivity thread; the bars are views.
                runOnUiThread(() -> onNetworkLost());
            }
        };

        // Registered for the default network, so callbacks follow whichever network the system
        // uses; onDestroy unregisters this same callback.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
        // Created last; every showcase method depends on it.
        showcaseQueue = new ShowcaseQueue(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels show lookups and any other work still tracked, so their callbacks no longer
        // reach this destroyed activity.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        connectivityManager.unregisterNetworkCallback(networkCallback);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(proxyReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Mirrors onResume: listeners are detached only in layouts with a mini player, and there
        // miniPlayer was set when onPostCreate attached it.
        if (isMiniPlayerPresent()) {
            RfeApplication.getInstance().getMediaTools().removeListener(playerListener);
            RfeApplication.getInstance().getMediaTools().removeListener(miniPlayerListener);
            miniPlayer.onHostPause();
        }
    }

    @Override
    public void onPlayerAspectRatioChanged(float aspectRatio) {
    }

    @Override
    public void onPlayerCompleted() {
        // Player events from playerListener drive mini player visibility: completion hides it,
        // preparing or playing shows it, and the other events are ignored here.
        hideMiniPlayer();
    }

    @Override
    public void onPlayerCurrentPositionUpdated(int duration, int position, int bufferedPercentage) {
    }

    @Override
    public void onPlayerFirstFrameRendered() {
    }

    @Override
    public void onPlayerPaused() {
    }

    @Override
    public void onPlayerPlaying() {
        showMiniPlayer();
    }

    @Override
    public void onPlayerPreparing() {
        showMiniPlayer();
    }

    @Override
    public void onPlayerSettingsUpdated() {
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Runs after the subclass has set its content view, so the mini player view can be found.
        super.onPostCreate(savedInstanceState);

        if (isMiniPlayerPresent()) {
            attachMiniPlayer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        showProxyConnectionBar();

        if (isMiniPlayerPresent()) {
            RfeApplication.getInstance().getMediaTools().addListener(playerListener);

            // With no current media the mini player stays hidden. Otherwise it is shown, and
            // resumed only if the layout has it.
            if (RfeApplication.getInstance().getMediaManager().getCurrentMedia() != null) {
                if (showMiniPlayer()) {
                    miniPlayer.onHostResume();
                }
            } else {
                hideMiniPlayer();
            }
        }

        // Reapplies the toolbar from toolbarConfig on each resume; the toolbar shadow is hidden in
        // every layout that has one.
        refreshToolbar();

        View toolbarShadow = findViewById(R.id.toolbar_shadow);
        if (toolbarShadow != null) {
            toolbarShadow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdatedOngoing() {
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Each user interaction is reported to the analytics Tracker.
        Tracker.userInteracted();
    }

    public boolean shouldSetStatusBarPadding() {
        // Returns true by default; subclasses override it to opt out of the padding set in
        // onCreate.
        return true;
    }

    /**
     * Network was restored - attempt to reconnect proxy if needed
     */
    public void onNetworkRestored() {
        // Hides the offline bar first, then restarts the automatic proxy only when the preference
        // allows it.
        hideOfflineBar();

        if (AppPreferences.isProxyAutoReconnectEnabled()) {
            RfeApplication.getInstance().getProxy().restartAutoProxy();
        }
    }

    /**
     * Network is now unavailable
     */
    public void onNetworkLost() {
        showOfflineBar();
    }

    protected void dismissDialogFragment() {
        // Looks up the single dialog slot that showDialogFragment uses.
        Fragment dialogFragment = getSupportFragmentManager().findFragmentByTag("DIALOG");
        if (dialogFragment != null) {
            getSupportFragmentManager().beginTransaction()
                .remove(dialogFragment)
                .commit();
        }
    }

    /**
     * Called when proxy connecting has finished
     *
     * @param hasConnectedProxy whether the proxy is enabled
     */
    protected void onProxyConnectionChanged(boolean hasConnectedProxy) {
    }

    /**
     * Opens an article, or plays its video
     *
     * @param article article to open
     */
    public void openArticle(Article article) {
        // openArticle always passes false for isFromNotification.
        openArticleNative(article, false);
    }

    public void openArticleNative(Article article, boolean isFromNotification) {
        // An article marked as video that has a video object plays it through playMediaItem; every
        // other article opens the article screen, with the notification flag passed on.
        if (article.isVideo() && article.getArticleVideo() != null) {
            playMediaItem(article.getArticleVideo());
        } else if (article.isNativeArticle()) {
            startActivity(SimpleFragmentActivity.createArticleIntent(this, article, isFromNotification));
        } else {
            startActivity(SimpleFragmentActivity.createArticleIntent(this, article, isFromNotification));
        }
    }

    public void playMediaItem(Media media) {
        // Resumes from the saved progress instead of starting over.
        playMedia(media, false);
    }
}
