/*
 * Offers a two-choice proxy setting, AUTO or OFF, and applies the choice. onCreateActions checks
 * the option that matches the stored connection, and onResume moves the selection to it. A click
 * passes the chosen ProxyConnection to the application's proxy, reports which one was picked and
 * closes the activity. Action ids carry each option's getValue(), which fromValue decodes again on
 * click.
 */
package org.pritetix.leanback.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.leanback.app.GuidedStepSupportFragment;

import com.voanews.voaru.R;

import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.utils.proxy.ProxyConnection;

public class ProxySettingsFragment extends GuidedStepSupportFragment {

    private void addProxyItem(List<androidx.leanback.widget.GuidedAction> actions, long id, String name, boolean isSelected) {
        // Check set 10 makes the two options exclusive: checking one unchecks the other.
        actions.add(new androidx.leanback.widget.GuidedAction.Builder(requireActivity().getBaseContext())
                .id(id)
                .title(name)
                .checked(isSelected)
                .checkSetId(10)
                .build());
    }

    @Override
    public void onCreateActions(final List<androidx.leanback.widget.GuidedAction> actions, final Bundle savedInstanceState) {
        ProxyConnection connection = AppPreferences.getProxyConnection();

        // Only these two options are listed; if the stored connection is neither, no option starts
        // checked.
        addProxyItem(actions, ProxyConnection.AUTO.getValue(), ProxyConnection.AUTO.getTitle(requireContext()), ProxyConnection.AUTO.equals(connection));
        addProxyItem(actions, ProxyConnection.OFF.getValue(), ProxyConnection.OFF.getTitle(requireContext()), ProxyConnection.OFF.equals(connection));
    }

    @Override
    public androidx.leanback.widget.GuidanceStylist.Guidance onCreateGuidance(final Bundle savedInstanceState) {
        final String title = getString(R.string.settings_proxy);
        final String description = getString(R.string.proxy_dialog_comment);
        final Drawable icon = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.ic_vpn_key_white_96dp,
                requireContext().getTheme());
        AnalyticsHelper.trackProxySettingsScreen();
        return new androidx.leanback.widget.GuidanceStylist.Guidance(title, description, "", icon);
    }

    @Override
    public void onGuidedActionClicked(final androidx.leanback.widget.GuidedAction action) {
        if (action != null) {
            // The choice goes through the application's proxy object, while onCreateActions reads
            // the current value from AppPreferences.
            RfeApplication.getInstance().getProxy().setConnectionMode(ProxyConnection.fromValue((int) action.getId()));
            // Any choice other than AUTO is reported as off.
            if (ProxyConnection.fromValue((int) action.getId()).equals(ProxyConnection.AUTO)) {
                AnalyticsHelper.trackProxyAutoSelected();
            } else {
                AnalyticsHelper.trackProxyOffSelected();
            }
            requireActivity().finish();
        }
        else {
            // A null action goes back one step without changing the setting.
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.TvSettingsProxy);
    }

    @Override
    public void onResume() {
        super.onResume();
        int i = 0;
        // Selects the first action whose isChecked() is true; with no such action, setSelectedActionPosition is not called.
        for (final androidx.leanback.widget.GuidedAction action : getActions()) {
            if (action.isChecked()) {
                setSelectedActionPosition(i);
                break;
            } else {
                i++;
            }
        }
        AnalyticsHelper.getInstance().trackChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.TvSettingsProxy);
    }
}
