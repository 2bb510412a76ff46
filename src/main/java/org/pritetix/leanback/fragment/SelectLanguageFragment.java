package org.pritetix.leanback.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.leanback.app.f;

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

/**
 * Language picker driven by SelectPrimaryLanguageTvViewModel; its events decide whether setup
 * ends, moves to region selection or reloads the activity.
 */
public class SelectLanguageFragment extends f {

    private SelectPrimaryLanguageTvViewModel languageViewModel;
    /**
     * Set in g1 and read in b1, so b1 only stops a Chartbeat view that g1 started, even if the
     * preference changes while the screen is shown.
     */
    private boolean analyticsEnabled = false;

    private void finish() {
        restartToLeanback();
    }

    /**
     * true ends language selection in a fresh task; false applies the change in place, then
     * continues to SelectRegionFragment.
     */
    private void goToSelectPrimaryService(boolean finishLanguageSelection) {
        if (finishLanguageSelection) {
            onBeforeNavigate();
            Intent intent = GuidedStepActivity.newIntent(N1(), false, true);
            // NEW_TASK with CLEAR_TASK removes every activity already in the task, so back cannot
            // return to this picker.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            h2(intent);
            M1().finish();
        }
        else {
            // The activity is recreated before the region step so the chosen language is in effect
            // for it.
            languageChanged();
            // false is passed as isShownFromSettings.
            f.l2(O1(), SelectRegionFragment.newInstance(false));
        }
    }

    private void addLanguageItem(List<androidx.leanback.widget.u> actions, PrimaryLanguageItemViewModel language) {
        actions.add(new BindingViewHolderBuilder(M1().getBaseContext())
                .setBinding(language)
                .e(language.getService().getId())
                .g(language.firstRow.get())
                .d(language.secondRow.get())
                .b(11)
                .c(language.isSelected.get())
                .h());
    }

    /**
     * The two keys differ in casing; anything reading them must use exactly these strings.
     */
    public static Bundle createArgs(boolean isShownFromSettings, boolean isPreselected) {
        final Bundle args = new Bundle();
        args.putBoolean("key_is_update", isShownFromSettings);
        args.putBoolean("KEY_IS_PRESELECTED", isPreselected);
        return args;
    }

    private SelectPrimaryLanguageTvViewModel createViewModel() {
        return new SelectPrimaryLanguageTvViewModel(F());
    }

    /**
     * The Void argument only fits the observer signature and is never read.
     */
    private void onLanguageChanged(Void aVoid) {
        languageChanged();
    }

    private void onFinishRequested(Void aVoid) {
        finish();
    }

    public static SelectLanguageFragment newInstance(boolean isShownFromSettings, boolean isPreselected) {
        final Bundle args = createArgs(isShownFromSettings, isPreselected);
        final SelectLanguageFragment instance = new SelectLanguageFragment();
        instance.U1(args);
        return instance;
    }

    private void onBeforeNavigate() {
    }

    private void restartToLeanback() {
        // Stored before the launch, so the completed flag is already saved when LeanbackActivity
        // starts.
        AppPreferences.setSetupCompleted(true);
        // CLEAR_TOP drops any activities above an existing LeanbackActivity in the task.
        h2(new Intent(N1(), LeanbackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        M1().finish();
    }

    @Override
    public void G2(final List<androidx.leanback.widget.u> actions, final Bundle savedInstanceState) {
        // Languages without a service are skipped because addLanguageItem calls
        // getService().getId() and would throw.
        for (final PrimaryLanguageItemViewModel language : languageViewModel.languages) {
            if (language.getService() != null) {
                addLanguageItem(actions, language);
            }
        }
    }

    @Override
    public void L0(final Bundle savedInstanceState) {

        // G2 and N2 use languageViewModel with no null check, so it and its observers are set up
        // before the super call.
        languageViewModel = (SelectPrimaryLanguageTvViewModel) ViewModelHelper.getViewModel(this, SelectPrimaryLanguageTvViewModel.class, () -> createViewModel());
        languageViewModel.goToSelectPrimaryServiceEvent.observe(this, this::goToSelectPrimaryService);
        languageViewModel.languageChangedEvent.observe(this, this::onLanguageChanged);
        languageViewModel.finishEvent.observe(this, this::onFinishRequested);

        super.L0(savedInstanceState);
    }

    @Override
    public androidx.leanback.widget.t.a L2(final Bundle savedInstanceState) {
        final String title = j0(R.string.select_language_title);
        final String description = j0(R.string.select_language_title);
        final Drawable icon = androidx.core.content.res.h.f(d0(), R.drawable.tv_ic_select_language_image, M1().getTheme());
        return new androidx.leanback.widget.t.a(title, description, "", icon);
    }

    @Override
    public void N2(final androidx.leanback.widget.u action) {
        // A null action is never forwarded to the view model.
        if (action != null) {
            languageViewModel.onGuidedActionClicked(action);
        }
        else {
            M1().T().g1();
        }
    }

    @Override
    public void b1() {
        super.b1();
        if (analyticsEnabled)
            AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.TvSettingsLanguage);
    }

    @Override
    public void g1() {
        super.g1();
        int i = 0;
        // Passes the position of the first action whose C() is true, e.g. 2 when it is the third;
        // if none is, c3 is not called.
        for (final androidx.leanback.widget.u action : u2()) {
            if (action.C()) {
                c3(i);
                break;
            }
            else {
                i++;
            }
        }

        analyticsEnabled = AppPreferences.isAnalyticsEnabled();
        if (analyticsEnabled)
            AnalyticsHelper.getInstance().trackChartbeatView(B(), ChartbeatHelper.ChartbeatView.TvSettingsLanguage);
    }

    // Recreates the activity so the new language is applied, then resets the player.
    public void languageChanged() {
        M1().recreate();
        PlayerManager.getInstance().reset();
    }

}
