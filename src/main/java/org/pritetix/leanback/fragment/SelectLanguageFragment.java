/*
 * Lists the primary languages offered by SelectPrimaryLanguageTvViewModel as a single-choice list
 * and reacts to the view model's events. Clicks are forwarded to the view model, which decides
 * what follows and signals it through one of three events: go on to service selection, language
 * changed, or finish setup. Going on either restarts into a new GuidedStepActivity task or
 * recreates the activity and pushes SelectRegionFragment. Finishing marks setup complete and
 * returns to LeanbackActivity.
 */
package org.pritetix.leanback.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.leanback.app.GuidedStepSupportFragment;

import com.voanews.voaru.R;

import java.util.List;

import org.pritetix.leanback.activity.GuidedStepActivity;
import org.pritetix.leanback.activity.LeanbackActivity;
import org.pritetix.leanback.player.PlayerManager;
import org.pritetix.leanback.utils.BindingViewHolderBuilder;
import org.pritetix.leanback.viewmodel.SelectPrimaryLanguageTvViewModel;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.ViewModelHelper;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.item.PrimaryLanguageItemViewModel;

public class SelectLanguageFragment extends GuidedStepSupportFragment {

    private SelectPrimaryLanguageTvViewModel languageViewModel;
    /**
     * Set in onResume and read in onPause, so tracking is stopped only if it was started, even if
     * the preference changes in between.
     */
    private boolean analyticsEnabled = false;

    private void finish() {
        restartToLeanback();
    }

    private void goToSelectPrimaryService(boolean finishLanguageSelection) {
        // true restarts into a fresh GuidedStepActivity task; false applies the language in place
        // and stacks region selection on top.
        if (finishLanguageSelection) {
            onBeforeNavigate();
            Intent intent = GuidedStepActivity.newIntent(requireContext(), false, true);
            // CLEAR_TASK together with NEW_TASK drops every activity of the current task before
            // the new one starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            requireActivity().finish();
        }
        else {
            languageChanged();
            // Passing false marks the region step as not shown from settings.
            GuidedStepSupportFragment.add(requireFragmentManager(), SelectRegionFragment.newInstance(false));
        }
    }

    private void addLanguageItem(List<androidx.leanback.widget.GuidedAction> actions, PrimaryLanguageItemViewModel language) {
        // The action id is the language's service id, and the view model gets it back when
        // onGuidedActionClicked passes the action on. Check set 11 keeps the list single-choice.
        actions.add(new BindingViewHolderBuilder(requireActivity().getBaseContext())
                .setBinding(language)
                .id(language.getService().getId())
                .title(language.firstRow.get())
                .description(language.secondRow.get())
                .checkSetId(11)
                .checked(language.isSelected.get())
                .build());
    }

    /**
     * Both flags reach SelectPrimaryLanguageTvViewModel as its constructor argument through
     * createViewModel.
     */
    public static Bundle createArgs(boolean isShownFromSettings, boolean isPreselected) {
        final Bundle args = new Bundle();
        args.putBoolean("key_is_update", isShownFromSettings);
        args.putBoolean("KEY_IS_PRESELECTED", isPreselected);
        return args;
    }

    private SelectPrimaryLanguageTvViewModel createViewModel() {
        return new SelectPrimaryLanguageTvViewModel(getArguments());
    }

    private void onLanguageChanged(Void aVoid) {
        languageChanged();
    }

    private void onFinishRequested(Void aVoid) {
        finish();
    }

    public static SelectLanguageFragment newInstance(boolean isShownFromSettings, boolean isPreselected) {
        final Bundle args = createArgs(isShownFromSettings, isPreselected);
        final SelectLanguageFragment instance = new SelectLanguageFragment();
        instance.setArguments(args);
        return instance;
    }

    private void onBeforeNavigate() {
    }

    private void restartToLeanback() {
        // Setup is marked complete before LeanbackActivity starts. CLEAR_TOP closes any activities
        // above an existing LeanbackActivity in the task.
        AppPreferences.setSetupCompleted(true);
        startActivity(new Intent(requireContext(), LeanbackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        requireActivity().finish();
    }

    @Override
    public void onCreateActions(final List<androidx.leanback.widget.GuidedAction> actions, final Bundle savedInstanceState) {
        for (final PrimaryLanguageItemViewModel language : languageViewModel.languages) {
            // Languages with no service are skipped, because the action id is taken from the
            // service.
            if (language.getService() != null) {
                addLanguageItem(actions, language);
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // onCreateActions and onGuidedActionClicked use languageViewModel with no null check, so it and its observers are set up
        // before the super call.
        languageViewModel = (SelectPrimaryLanguageTvViewModel) ViewModelHelper.getViewModel(this, SelectPrimaryLanguageTvViewModel.class, () -> createViewModel());
        languageViewModel.goToSelectPrimaryServiceEvent.observe(this, this::goToSelectPrimaryService);
        languageViewModel.languageChangedEvent.observe(this, this::onLanguageChanged);
        languageViewModel.finishEvent.observe(this, this::onFinishRequested);

        super.onCreate(savedInstanceState);
    }

    @Override
    public androidx.leanback.widget.GuidanceStylist.Guidance onCreateGuidance(final Bundle savedInstanceState) {
        final String title = getString(R.string.select_language_title);
        final String description = getString(R.string.select_language_title);
        final Drawable icon = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.tv_ic_select_language_image, requireActivity().getTheme());
        return new androidx.leanback.widget.GuidanceStylist.Guidance(title, description, "", icon);
    }

    @Override
    public void onGuidedActionClicked(final androidx.leanback.widget.GuidedAction action) {
        if (action != null) {
            // The view model decides the outcome and answers through the events observed in
            // onCreate.
            languageViewModel.onGuidedActionClicked(action);
        }
        else {
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (analyticsEnabled)
            AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.TvSettingsLanguage);
    }

    @Override
    public void onResume() {
        super.onResume();
        int i = 0;
        // Passes the position of the first action whose isChecked() is true, e.g. 2 when it is the third;
        // if none is, setSelectedActionPosition is not called.
        for (final androidx.leanback.widget.GuidedAction action : getActions()) {
            if (action.isChecked()) {
                setSelectedActionPosition(i);
                break;
            }
            else {
                i++;
            }
        }

        // Read again on every resume, so a change to the preference takes effect the next time the
        // screen shows.
        analyticsEnabled = AppPreferences.isAnalyticsEnabled();
        if (analyticsEnabled)
            AnalyticsHelper.getInstance().trackChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.TvSettingsLanguage);
    }

    // Recreates the activity so the new language is applied, then resets the player.
    public void languageChanged() {
        requireActivity().recreate();
        PlayerManager.getInstance().reset();
    }

}
