/*
 * Starts a guided-step flow chosen by an integer type in the launching intent. The static
 * factories build intents that carry the type and the extras that step needs. onCreate reads them
 * back through createStep and adds the step as the root guided step in the content view. On
 * recreation the fragment manager restores the steps, so nothing is added again.
 */
package org.pritetix.leanback.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.GuidedStepSupportFragment;

import org.pritetix.leanback.fragment.AutoPlayFragment;
import org.pritetix.leanback.fragment.ContinueWatchingFragment;
import org.pritetix.leanback.fragment.ProxySettingsFragment;
import org.pritetix.leanback.fragment.RecommendedUpdateFragment;
import org.pritetix.leanback.fragment.SelectLanguageFragment;
import org.pritetix.leanback.fragment.SelectRegionFragment;

/**
 * Hosts the guided steps of the TV app; the intent's type picks the first step.
 */
public class GuidedStepActivity extends FragmentActivity {
    private static final String EXTRA_TYPE = "guided_step_type";
    private static final String EXTRA_SHOWN_FROM_SETTINGS = "shown_from_settings";
    private static final String EXTRA_PRESELECTED = "preselected";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_MESSAGE = "message";

    private static final int TYPE_PROXY = 1;
    private static final int TYPE_CONTINUE_WATCHING = 2;
    private static final int TYPE_AUTOPLAY = 3;
    private static final int TYPE_LANGUAGE = 4;
    private static final int TYPE_REGION = 5;
    private static final int TYPE_RECOMMENDED_UPDATE = 6;

    /**
     * The type constants are private, so a caller passing a raw type must use a value that matches
     * one of the cases in createStep.
     */
    public static Intent createIntent(Context context, int type) {
        return new Intent(context, GuidedStepActivity.class).putExtra(EXTRA_TYPE, type);
    }

    /**
     * Builds the intent for the recommended-update step, carrying its title and message.
     */
    public static Intent createIntent(Context context, String title, String message) {
        return createIntent(context, TYPE_RECOMMENDED_UPDATE)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_MESSAGE, message);
    }

    public static Intent createLanguageIntent(Context context, boolean isShownFromSettings, boolean isPreselected) {
        return createIntent(context, TYPE_LANGUAGE)
                .putExtra(EXTRA_SHOWN_FROM_SETTINGS, isShownFromSettings)
                .putExtra(EXTRA_PRESELECTED, isPreselected);
    }

    /**
     * Same intent as createLanguageIntent.
     */
    public static Intent newIntent(Context context, boolean isShownFromSettings, boolean isPreselected) {
        return createLanguageIntent(context, isShownFromSettings, isPreselected);
    }

    public static Intent createRegionIntent(Context context, boolean isShownFromSettings) {
        return createIntent(context, TYPE_REGION)
                .putExtra(EXTRA_SHOWN_FROM_SETTINGS, isShownFromSettings);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // addAsRoot adds the step without a back-stack entry, making it the first step of the
            // flow.
            GuidedStepSupportFragment.addAsRoot(this, createStep(getIntent()), android.R.id.content);
        }
    }

    private static GuidedStepSupportFragment createStep(Intent intent) {
        // Read once for the language and region steps; the other types ignore it, and a missing
        // extra counts as false.
        boolean isShownFromSettings = intent.getBooleanExtra(EXTRA_SHOWN_FROM_SETTINGS, false);
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_PROXY:
                return new ProxySettingsFragment();
            case TYPE_CONTINUE_WATCHING:
                // The continue-watching step gets all of the intent's extras, whatever the caller
                // put in.
                return ContinueWatchingFragment.newInstance(intent.getExtras());
            case TYPE_AUTOPLAY:
                return AutoPlayFragment.newInstance();
            case TYPE_LANGUAGE:
                return SelectLanguageFragment.newInstance(isShownFromSettings,
                        intent.getBooleanExtra(EXTRA_PRESELECTED, false));
            case TYPE_REGION:
                return SelectRegionFragment.newInstance(isShownFromSettings);
            case TYPE_RECOMMENDED_UPDATE:
                // The title and message are null when the intent was built with
                // createIntent(context, type) alone.
                return RecommendedUpdateFragment.createArguments(
                        intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_MESSAGE));
            // A missing type reads as 0, which matches no case, so an intent without a type, or
            // with an unknown one, makes onCreate throw.
            default:
                throw new IllegalArgumentException("Unknown guided step " + intent.getIntExtra(EXTRA_TYPE, 0));
        }
    }
}
