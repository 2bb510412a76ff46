/*
 * Starts a single fragment in a bare activity and sets its theme, layout and optional full-screen
 * window, all from Intent extras. The nested Builder writes the fragment class name, optional
 * arguments, full-screen flag, layout and theme into the Intent. onCreate reads them back in a
 * fixed order: theme and title feature first, then the base setup, the content view, hiding the
 * system bars, and finally the fragment. onResume takes the toolbar setting from the current
 * fragment.
 */
package org.pritetix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.voanews.voaru.R;

import org.pritetix.activity.base.RfeBaseActivity;
import org.pritetix.fragment.base.BaseFragment;

/**
 * Shows one fragment (the full-screen video player) over the whole screen, without toolbar and
 * mini player.
 */
public class FullScreenActivity extends RfeBaseActivity {

    /**
     * These keys are shared by Builder.build and onCreate, so renaming one side silently drops
     * that setting.
     */
    private static final String KEY_FRAGMENT_CLASS_NAME = "FRAGMENT_CLASS_NAME";
    private static final String KEY_FRAGMENT_ARGS = "FRAGMENT_ARGS";
    private static final String KEY_FULL_SCREEN = "KEY_ACTIVITY_FULL_SCREEN";
    private static final String KEY_LAYOUT = "KEY_ACTIVITY_CONTENT_VIEW";
    private static final String KEY_THEME = "KEY_ACTIVITY_THEME";

    private boolean fullScreen;

    public static Builder createBuilder(Context context, Class fragmentClass) {
        return new Builder(context, fragmentClass);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme and FEATURE_NO_TITLE are applied before super.onCreate because Android rejects
        // window features after content is added. The fallbacks equal the Builder defaults, so a
        // bare Intent behaves like an unconfigured Builder.
        fullScreen = getIntent().getBooleanExtra(KEY_FULL_SCREEN, false);
        setTheme(getIntent().getIntExtra(KEY_THEME, R.style.AppTheme_DarkTheme));
        if (fullScreen) {
            supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        setContentView(getIntent().getIntExtra(KEY_LAYOUT, R.layout.activity_fullscreen_player));

        if (fullScreen) {
            // API 30 and above hide the status and navigation bars through the insets controller.
            // A null controller leaves the bars visible. Older versions use FLAG_FULLSCREEN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController controller = getWindow().getInsetsController();
                if (controller != null) {
                    controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                }
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        // On recreation the fragment manager restores the fragment, so adding it again would
        // create a duplicate. An Intent without a class name leaves the container empty.
        if (savedInstanceState == null && getIntent().hasExtra(KEY_FRAGMENT_CLASS_NAME)) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(KEY_FRAGMENT_CLASS_NAME));
            // This is null when the Builder got no arguments.
            fragment.setArguments(getIntent().getBundleExtra(KEY_FRAGMENT_ARGS));
            addFragment(fragment, false, false);
        }
    }

    @Override
    protected void onResume() {
        // The toolbar setting is copied only from BaseFragment instances. It is assigned before
        // the base onResume runs.
        if (getCurrentFragment() instanceof BaseFragment) {
            toolbarConfig = ((BaseFragment) getCurrentFragment()).getToolbarScreen();
        }
        super.onResume();
    }

    @Override
    protected int getContainerId() {
        return R.id.content;
    }

    @Override
    public boolean isMiniPlayerPresent() {
        return false;
    }

    @Override
    public boolean shouldSetStatusBarPadding() {
        // Hidden system bars leave nothing to pad for.
        return !fullScreen && super.shouldSetStatusBarPadding();
    }

    /**
     * The Builder defaults are the dark theme, the player layout, a non-full-screen window and no
     * arguments.
     */
    public static final class Builder {

        private final Context context;
        private final Class fragmentClass;
        private Bundle arguments;
        private boolean fullScreen;
        private int layoutRes = R.layout.activity_fullscreen_player;
        private int themeRes = R.style.AppTheme_DarkTheme;

        Builder(Context context, Class fragmentClass) {
            this.context = context;
            this.fragmentClass = fragmentClass;
        }

        public Builder setArguments(Bundle arguments) {
            this.arguments = arguments;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setThemeRes(int themeRes) {
            this.themeRes = themeRes;
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(context, FullScreenActivity.class);
            // Only the name is stored. onCreate rebuilds the fragment by name through the fragment
            // factory.
            intent.putExtra(KEY_FRAGMENT_CLASS_NAME, fragmentClass.getName());
            if (arguments != null) {
                intent.putExtra(KEY_FRAGMENT_ARGS, arguments);
            }
            intent.putExtra(KEY_FULL_SCREEN, fullScreen);
            intent.putExtra(KEY_LAYOUT, layoutRes);
            intent.putExtra(KEY_THEME, themeRes);
            return intent;
        }
    }
}
