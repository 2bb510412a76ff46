/*
 * Hosts one fragment chosen at launch: IntentBuilder or createArticleIntent writes the fragment
 * class name, its argument Bundle and display options into Intent extras, and onCreate reads them
 * back. Theme and window feature are applied before super.onCreate, then a layout is chosen, the
 * status bar is hidden for full screen, the fragment is instantiated by name and the toolbar is
 * configured. Intents delivered later to a running instance go through onNewIntent and show their
 * fragment the same way. The hosted fragment may take over back presses by implementing
 * BackPressListener.
 */
package org.pritetix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.voanews.voaru.R;

import org.pritetix.activity.base.RfeBaseActivity;
import org.pritetix.fragment.PhotoGalleryFragment;
import org.pritetix.fragment.LiveBlogFragment;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.interfaces.ToggleListener;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.ArticleUtils;

/**
 * Simple activity that displays a single fragment given by its class name.
 */
public class SimpleFragmentActivity extends RfeBaseActivity implements ToggleListener {

  /**
   * These flags are copied from the launching intent's extras in onCreate and read later by
   * shouldSetStatusBarPadding, isMiniPlayerPresent and setupToolbar.
   */
  private boolean fullScreen;
  private boolean allowRotate;
  private boolean hasMiniPlayer;
  private boolean noToolbar;
  private boolean displayHomeAsUp;

  public static Intent createArticleIntent(Context context, Article article) {
    return createArticleIntent(context, article, false);
  }

  /**
   * Photo galleries always open PhotoGalleryFragment on the dark theme, even when forceDetail is
   * true; otherwise forceDetail or a natively readable article goes to ArticleDetailActivity, and
   * every other article opens LiveBlogFragment inside the article-detail layout.
   */
  public static Intent createArticleIntent(Context context, Article article, boolean forceDetail) {
    SimpleFragmentActivity.IntentBuilder builder;
    if (article.isPhotoGallery()) {
      builder = SimpleFragmentActivity
          .createBuilder(context, PhotoGalleryFragment.class)
          .setArguments(PhotoGalleryFragment.createArticleArguments(article))
          .setTheme2(R.style.AppTheme_DarkTheme);

    }
    else if (forceDetail || ArticleUtils.isNativeReadable(article)) {
      // Returns that activity's own intent, so the home-as-up setting applied below does not reach
      // it.
      return ArticleDetailActivity.createWidgetIntent(context, article);
    }
    else{
      builder = SimpleFragmentActivity
          .createBuilder(context, LiveBlogFragment.class)
          .setArguments(LiveBlogFragment.createArguments(article))
          .setContentLayout(R.layout.activity_article_detail)
          .setTheme2(R.style.TranslucentStatusTheme);
    }
    // Both builder branches end here with the up arrow enabled.
    return builder.setDisplayHomeAsUp(true).build();
  }

  /**
   * The class must extend BaseFragment, because showFragment casts the instance created from its
   * name to that type.
   */
  public static SimpleFragmentActivity.IntentBuilder createBuilder(Context context, Class fragmentClass) {
    return new SimpleFragmentActivity.IntentBuilder(context, fragmentClass);
  }

  /**
   * Creates the fragment through the FragmentFactory from its fully qualified name; the cast
   * throws ClassCastException if the named class is not a BaseFragment. A null Bundle leaves the
   * fragment without arguments.
   */
  private void showFragment(@NonNull final String fragmentClassName, @Nullable final Bundle fragmentParam) {
    BaseFragment fragment = (BaseFragment) getSupportFragmentManager()
        .getFragmentFactory()
        .instantiate(getClassLoader(), fragmentClassName);
    if (fragmentParam != null) {
      fragment.setArguments(fragmentParam);
    }
    addFragment(fragment, false, false);
  }

  /**
   * Runs after setContentView because the toolbar is looked up in the chosen layout; a layout
   * without R.id.toolbar skips all setup. With noToolbar the bar is still installed as the action
   * bar but hidden, and its listeners are not initialised.
   */
  private void setupToolbar() {
    toolbar = findViewById(R.id.toolbar);
    if (toolbar != null) {
      setSupportActionBar(toolbar);
      if (getSupportActionBar() != null && displayHomeAsUp) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      }
      if (noToolbar) {
        toolbar.setVisibility(View.GONE);
      }
      else {
        initToolbarListeners();
      }
    }
  }

  @Override protected int getContainerId() {
    return R.id.content;
  }

  /**
   * The mini player counts only if the intent did not turn it off (the extra defaults to true when
   * absent) and the base class also reports one.
   */
  @Override public boolean isMiniPlayerPresent() {
    return hasMiniPlayer && super.isMiniPlayerPresent();
  }

  /**
   * Collapses the app bar; checked only decides whether the collapse is animated.
   */
  @Override public void setChecked(boolean checked) {
    AppBarLayout layout = findViewById(R.id.AppBarLayout);
    layout.setExpanded(false, checked);
  }

  /**
   * A hosted fragment implementing BackPressListener receives every back press instead of the
   * default handling, so it has to close or pop itself when it wants to leave.
   */
  @Override public void onBackPressed() {
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
    if (fragment != null && fragment instanceof BackPressListener) {
      ((BackPressListener) fragment).handleBack();
    }
    else {
      super.onBackPressed();
    }
  }

  //<editor-fold desc="Lifecycle">
  @Override public void onCreate(Bundle savedInstanceState) {
    // Missing extras fall back to the defaults given here, such as TranslucentStatusTheme, which
    // differs from the AppTheme default that IntentBuilder writes.
    boolean transparentToolbar = getIntent().getBooleanExtra("KEY_TRANSPARENT_TOOLBAR", false);
    boolean fullScreen = getIntent().getBooleanExtra("KEY_ACTIVITY_FULL_SCREEN", false);
    int theme = getIntent().getIntExtra("KEY_ACTIVITY_THEME", R.style.TranslucentStatusTheme);
    int contentLayout = getIntent().getIntExtra("KEY_ACTIVITY_CONTENT_VIEW", -1);
    displayHomeAsUp = getIntent().getBooleanExtra("KEY_DISPLAY_HOME_AS_UP", false);

    this.fullScreen = fullScreen;
    this.allowRotate = getIntent().getBooleanExtra("KEY_ACTIVITY_ALLOW_ROTATE", false);
    this.hasMiniPlayer = getIntent().getBooleanExtra("KEY_HAS_MINI_PLAYER", true);
    this.noToolbar = getIntent().getBooleanExtra("KEY_NO_TOOLBAR", false);

    // The theme must be set before super.onCreate and setContentView for the inflated views to use
    // it.
    setTheme(theme);

    if (fullScreen) {
      // Window features can only be requested before content is set, so this runs ahead of
      // super.onCreate.
      supportRequestWindowFeature(1);
    }

    super.onCreate(savedInstanceState);

    // Only ids greater than 1 count as a custom layout; the builder sends 0 when setContentLayout
    // was never called and a missing extra yields -1, so both fall through to the default layouts.
    if (contentLayout > 1) {
      setContentView(contentLayout);
    }
    else if (transparentToolbar || noToolbar)  {
      setContentView(R.layout.activity_simple_fragment_transparent_toolbar);
    }
    else {
      setContentView(R.layout.activity_simple_fragment);
    }

    // API 30 and above hides the bar through the insets controller; older releases use the
    // full-screen window flag.
    if (fullScreen) {
      // Hide the status bar.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        WindowInsetsController controller = getWindow().getInsetsController();
        if (controller != null) {
          controller.hide(WindowInsets.Type.statusBars());
        }
      }
      else {
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
      }
    }

    // On recreation the fragment manager restores the existing fragment, so creating it only on a
    // fresh start avoids adding a duplicate.
    if (savedInstanceState == null && getIntent().hasExtra("FRAGMENT_CLASS_NAME")) {
      showFragment(getIntent().getStringExtra("FRAGMENT_CLASS_NAME"), getIntent().getBundleExtra("FRAGMENT_ARGS"));
    }

    setupToolbar();
  }

  /**
   * Reached when an intent is delivered to this existing instance; unlike onCreate there is no
   * saved-state check, so each such intent shows its fragment.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    if (intent.hasExtra("FRAGMENT_CLASS_NAME")) {
      showFragment(intent.getStringExtra("FRAGMENT_CLASS_NAME"), intent.getBundleExtra("FRAGMENT_ARGS"));
    }
  }

  @Override protected void onResume() {
    if (getCurrentFragment() != null) {
      // Assigned before super.onResume so the value is already set when the base class resumes.
      this.toolbarConfig = ((BaseFragment) getCurrentFragment()).getToolbarScreen();
    }
    super.onResume();
  }
  //</editor-fold>

  @Override public boolean shouldSetStatusBarPadding() {
    // Full-screen and rotatable screens skip the status-bar padding whatever the base class
    // answers.
    return !fullScreen && !allowRotate && super.shouldSetStatusBarPadding();
  }

  @Override
  public void setToggleVisible(boolean visible) {
    AppBarLayout layout = findViewById(R.id.AppBarLayout);
    // Expands the app bar; visible only decides whether the expansion is animated.
    layout.setExpanded(true, visible);
  }

  /**
   * Listen back button back pressed. Fragment should implement it back button pressed.
   * Otherwise {@link #onBackPressed} will be call.
   */
  public interface BackPressListener {

    void handleBack();
  }

  /**
   * Collects launch options and turns them into the extras onCreate reads; each setter returns the
   * builder for chaining.
   */
  public static final class IntentBuilder {

    private Context context;
    private Class fragmentClass;
    private Class activityClass;
    private Bundle args;
    private boolean fullScreen;
    private boolean allowRotate;
    private boolean transparentToolbar;
    private int theme;
    private int contentLayout;
    /**
     * Boxed so an unset value can be told apart: the mini-player extra is written only when set,
     * letting onCreate default it to true.
     */
    private Boolean hasMiniPlayer;
    private Boolean noToolbar;
    private boolean displayHomeAsUp;

    IntentBuilder(Context context, Class fragmentClass) {
      this.context = context;
      this.fragmentClass = fragmentClass;
      this.activityClass = SimpleFragmentActivity.class;
      // Because build() always writes the theme extra, this default replaces the fallback in
      // onCreate unless setTheme2 is called.
      this.theme = R.style.AppTheme;
    }

    /**
     * Lets another activity class be launched with the same extras.
     */
    IntentBuilder(Context context, Class activityClass, Class fragmentClass) {
      this.context = context;
      this.fragmentClass = fragmentClass;
      this.activityClass = activityClass;
      this.theme = R.style.AppTheme;
    }

    public IntentBuilder setContentLayout(int contentLayout) {
      this.contentLayout = contentLayout;
      return this;
    }

    public IntentBuilder setTheme2(int theme) {
      this.theme = theme;
      return this;
    }

    public IntentBuilder setTransparentToolbar(boolean transparentToolbar) {
      this.transparentToolbar = transparentToolbar;
      return this;
    }

    public IntentBuilder setArguments(Bundle arguments) {
      this.args = arguments;
      return this;
    }

    public IntentBuilder setFullScreen(boolean fullScreen) {
      this.fullScreen = fullScreen;
      return this;
    }

    public Intent build() {
      Intent intent = new Intent(context, activityClass);
      // Sent as a fully qualified name so showFragment can pass it to FragmentFactory.instantiate.
      intent.putExtra("FRAGMENT_CLASS_NAME", fragmentClass.getName());
      if (args != null) {
        intent.putExtra("FRAGMENT_ARGS", args);
      }
      intent.putExtra("KEY_DISPLAY_HOME_AS_UP", displayHomeAsUp);
      intent.putExtra("KEY_TRANSPARENT_TOOLBAR", transparentToolbar);
      intent.putExtra("KEY_ACTIVITY_FULL_SCREEN", fullScreen);
      intent.putExtra("KEY_ACTIVITY_ALLOW_ROTATE", allowRotate);
      intent.putExtra("KEY_ACTIVITY_THEME", theme);
      intent.putExtra("KEY_ACTIVITY_CONTENT_VIEW", contentLayout);
      if (hasMiniPlayer != null) {
        intent.putExtra("KEY_HAS_MINI_PLAYER", hasMiniPlayer);
      }
      intent.putExtra("KEY_NO_TOOLBAR", noToolbar);
      return intent;
    }

    public IntentBuilder setHideToolbar(boolean hideToolbar) {
      this.noToolbar = hideToolbar;
      return this;
    }

    public IntentBuilder setHasMiniPlayer(boolean hasMiniPlayer) {
      this.hasMiniPlayer = hasMiniPlayer;
      return this;
    }

    @NonNull
    public IntentBuilder setDisplayHomeAsUp(boolean displayHomeAsUp) {
      this.displayHomeAsUp = displayHomeAsUp;
      return this;
    }
  }
}
