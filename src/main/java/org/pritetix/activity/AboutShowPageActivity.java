/*
 * Hosts one BaseFragment, named by class in the launching intent, inside a window whose theme,
 * layout, full-screen mode and toolbar are all set from intent extras. Callers get a Builder
 * through newBuilder, set flags and arguments, and start the intent returned by build. onCreate
 * reads those extras back through the shared KEY_ constants and applies the theme and window
 * settings before super.onCreate. It then picks a layout, adds the fragment on first creation and
 * sets up the toolbar. onNewIntent swaps in a new fragment when a later intent names one, and the
 * ToggleListener callbacks collapse or expand the app bar.
 */
package org.pritetix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.voanews.voaru.R;

import org.pritetix.activity.base.RfeBaseActivity;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.interfaces.ToggleListener;

public class AboutShowPageActivity extends RfeBaseActivity implements ToggleListener {

    /**
     * These flags are copied from the launching intent in onCreate and read later: displayHomeAsUp
     * and noToolbar by setupToolbar, fullScreen and allowRotate by shouldSetStatusBarPadding.
     */
    private boolean displayHomeAsUp;

    private boolean fullScreen;

    private boolean allowRotate;

    private boolean noToolbar;

    public static Builder newBuilder(Context context, Class fragmentClass) {

        return new Builder(context, fragmentClass);
    }

    @Override
    public boolean isMiniPlayerPresent() {

        return false;
    }
    /**
     * Collapses the app bar; isChecked only decides whether the collapse is animated.
     */
    @Override
    public void setChecked(boolean isChecked) {

        ((AppBarLayout) findViewById(R.id.AppBarLayout)).setExpanded(false, isChecked);


    }
    /**
     * Expands the app bar, animated when isChecked is true.
     */
    @Override
    public void setToggleVisible(boolean isChecked) {

        ((AppBarLayout) findViewById(R.id.AppBarLayout)).setExpanded(true, isChecked);
    }
    @Override
    protected int getContainerId() {

        return R.id.content;
    }

    @Override
    public void onBackPressed() {

        getSupportFragmentManager().findFragmentById(R.id.content);

        super.onBackPressed();

        // Only on API 26 exactly, passing 0 for both animations turns off the closing transition.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {

            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        // Only an intent naming a fragment class replaces the content; theme, layout and
        // full-screen extras in the new intent are not applied again, because only onCreate reads
        // them.
        if (intent.hasExtra(Builder.KEY_FRAGMENT_CLASS)) {

            loadFragment(intent.getStringExtra(Builder.KEY_FRAGMENT_CLASS),
                    intent.getBundleExtra(Builder.KEY_ARGUMENTS));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // All extras are read before setTheme and the window feature request, since both must run
        // before super.onCreate and setContentView to take effect. Missing booleans default to
        // false, the theme to TranslucentStatusTheme and the content view to -1.
        boolean hasTransparentToolbar = getIntent().getBooleanExtra(Builder.KEY_TRANSPARENT_TOOLBAR, false);

        boolean fullScreen = getIntent().getBooleanExtra(Builder.KEY_ACTIVITY_FULL_SCREEN, false);

        int theme = getIntent().getIntExtra(Builder.KEY_ACTIVITY_THEME, R.style.TranslucentStatusTheme);

        int contentView = getIntent().getIntExtra(Builder.KEY_ACTIVITY_CONTENT_VIEW, -1);

        displayHomeAsUp = getIntent().getBooleanExtra(Builder.KEY_DISPLAY_HOME_AS_UP, false);

        this.fullScreen = fullScreen;

        allowRotate = getIntent().getBooleanExtra(Builder.KEY_ACTIVITY_ALLOW_ROTATE, false);

        noToolbar = getIntent().getBooleanExtra(Builder.KEY_NO_TOOLBAR, false);

        setTheme(theme);

        if (fullScreen) {

            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

            // On API 30 and later the status bar is hidden through the insets controller; older
            // versions use the FLAG_FULLSCREEN window flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController controller = getWindow().getDecorView().getWindowInsetsController();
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

        super.onCreate(savedInstanceState);

        // Only a layout id above 1 counts as a custom layout. The -1 default and the Builder's 0
        // both fall through to the stock layouts, and the transparent-toolbar layout is chosen
        // when either toolbar flag is set.
        if (contentView > 1) {

            setContentView(contentView);

        } else if (hasTransparentToolbar || noToolbar) {

            setContentView(R.layout.activity_simple_fragment_transparent_toolbar);

        } else {

            setContentView(R.layout.activity_simple_fragment);
        }

        // On recreation the fragment manager restores the earlier fragment itself, so loading it
        // only on first creation avoids adding a second copy.
        if (savedInstanceState == null) {

            if (getIntent().hasExtra(Builder.KEY_FRAGMENT_CLASS)) {
                // retrieve arguments and fragment
                loadFragment(getIntent().getStringExtra(Builder.KEY_FRAGMENT_CLASS),
                        getIntent().getBundleExtra(Builder.KEY_ARGUMENTS));
            }
        }

        setupToolbar();

    }
    /**
     * The fragment is built reflectively from its class name, so the class needs a public
     * no-argument constructor and must extend BaseFragment, or the cast throws ClassCastException.
     */
    private void loadFragment(String fragmentClass, Bundle arguments) {

        BaseFragment fragment = (BaseFragment) Fragment.instantiate(this, fragmentClass);

        if (arguments != null) {
            fragment.setArguments(arguments);
        }

        addFragment(fragment, false, false);
    }

    @Override
    protected void onResume() {

        // The toolbar configuration is taken from the current fragment before super.onResume is
        // called.
        if (getCurrentFragment() != null) {
            toolbarConfig = ((BaseFragment) getCurrentFragment()).getToolbarScreen();
        }

        super.onResume();

    }

    /**
     * A custom layout may lack a toolbar, and then nothing is set up. With noToolbar the toolbar
     * still becomes the action bar but is hidden, and its listeners are attached only when it
     * stays visible.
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

            } else {

                initToolbarListeners();
            }
        }
    }

    @Override
    public boolean shouldSetStatusBarPadding() {
        // Status bar padding is applied only when the activity is neither full screen nor allowed
        // to rotate, and the base class also asks for it.
        return !fullScreen && !allowRotate && super.shouldSetStatusBarPadding();
    }

    /**
     * Builder to be used to create the intent to launch AboutShowPageActivity.
     */
    public static final class Builder {

        static final String KEY_FRAGMENT_CLASS = "FRAGMENT_CLASS_NAME";
        static final String KEY_ARGUMENTS = "FRAGMENT_ARGS";
        static final String KEY_DISPLAY_HOME_AS_UP = "KEY_DISPLAY_HOME_AS_UP";
        static final String KEY_TRANSPARENT_TOOLBAR = "KEY_TRANSPARENT_TOOLBAR";
        static final String KEY_ACTIVITY_FULL_SCREEN = "KEY_ACTIVITY_FULL_SCREEN";
        static final String KEY_ACTIVITY_THEME = "KEY_ACTIVITY_THEME";
        static final String KEY_ACTIVITY_CONTENT_VIEW = "KEY_ACTIVITY_CONTENT_VIEW";
        static final String KEY_ACTIVITY_ALLOW_ROTATE = "KEY_ACTIVITY_ALLOW_ROTATE";
        static final String KEY_HAS_MINI_PLAYER = "KEY_HAS_MINI_PLAYER";
        static final String KEY_NO_TOOLBAR = "KEY_NO_TOOLBAR";

        private Context context;
        private Class fragmentClass;
        private Bundle arguments;
        private boolean displayHomeAsUp;
        private boolean fullScreen;
        private boolean allowRotate;
        private int theme;
        private int contentView;
        private Boolean hasMiniPlayer;
        private Boolean noToolbar;
        private boolean transparentToolbar;

        /**
         * Reached only through newBuilder. The theme defaults to AppTheme and build always writes
         * it, so the TranslucentStatusTheme fallback in onCreate applies only to intents made some
         * other way.
         */
        Builder(Context context, Class fragmentClass) {

            this.context = context;

            this.fragmentClass = fragmentClass;

            theme = R.style.AppTheme;
        }

        /**
         * Stores the fragment by class name so onCreate can instantiate it again. Arguments are
         * written only when set, while the boolean flags, theme and content view are written even
         * when left unchanged.
         */
        public Intent build() {

            Intent intent = new Intent(context, AboutShowPageActivity.class);
            intent.putExtra(KEY_FRAGMENT_CLASS, fragmentClass.getName());

            if (arguments != null) {
                intent.putExtra(KEY_ARGUMENTS, arguments);
            }

            intent.putExtra(KEY_DISPLAY_HOME_AS_UP, displayHomeAsUp);
            intent.putExtra(KEY_TRANSPARENT_TOOLBAR, transparentToolbar);
            intent.putExtra(KEY_ACTIVITY_FULL_SCREEN, fullScreen);
            intent.putExtra(KEY_ACTIVITY_ALLOW_ROTATE, allowRotate);
            intent.putExtra(KEY_ACTIVITY_THEME, theme);
            intent.putExtra(KEY_ACTIVITY_CONTENT_VIEW, contentView);
            if (hasMiniPlayer != null) {
                intent.putExtra(KEY_HAS_MINI_PLAYER, hasMiniPlayer);
            }
            intent.putExtra(KEY_NO_TOOLBAR, noToolbar);


            return intent;
        }

        public Builder withArguments(Bundle arguments) {

            this.arguments = arguments;

            return this;
        }
        public Builder setTransparentToolbar(boolean transparentToolbar) {

            this.transparentToolbar = transparentToolbar;

            return this;
        }
        public Builder setNoToolbar(boolean noToolbar) {

            this.noToolbar = new Boolean(noToolbar);

            return this;
        }

        public Builder setHomeAsUpEnabled(boolean displayHomeAsUp) {

            this.displayHomeAsUp = displayHomeAsUp;

            return this;
        }

        public Builder setFullscreen(boolean fullScreen) {

            this.fullScreen = fullScreen;

            return this;
        }
    }
}
