/*
 * Runs the settings screen, where SettingsViewModel calls back to open selection screens, show the
 * proxy dialog, set the notifications switch or confirm a tooltip reset. Categories, primary
 * service and language list screens start for result with request code 99, while the primary
 * language screen starts without a result. An OK result marks settings changed, reloads the data
 * and sets RESULT_OK on the host activity, and a tooltip reset also sets RESULT_OK. Every
 * selection screen is preceded by releaseMediaService.
 */
package org.pritetix.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.ServiceCatalog;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.databinding.FragmentSettingsBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.fragment.onboarding.SelectPrimaryLanguageFragment;
import org.pritetix.fragment.onboarding.SelectPrimaryRegionFragment;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.ResourceUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.utils.proxy.ProxyConnection;
import org.pritetix.viewmodel.SettingsViewModel;

public class SettingsFragment
        extends BaseFragment<FragmentSettingsBinding, SettingsViewModel, SettingsViewModel.ISettingsView>
        implements SettingsViewModel.ISettingsView {

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_settings, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsHelper.trackSettingsScreen();
        // Stored each time the view is created, not only on first open.
        AppPreferences.setSettingsOpened(true);

        if (getHostActivity() != null)
        {
            // The title is skipped when there is no host activity.
            getHostActivity().setToolbarTitle(ResourceUtils.getString(R.string.navigation_settings));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 99 is the request code shared by the three startActivityForResult calls below; only an
        // OK result triggers a reload, and cancellations are ignored.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            getViewModel().setSettingsChanged(true);
            getViewModel().loadSettingsData();

            // Passes the change on to whatever started the settings activity; getActivity() is not
            // null-checked here.
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void selectCategories() {
        releaseMediaService();

        // With a single service, CategoriesSelectFirstStartFragment opens with newArguments(false)
        // and the host activity as context. Otherwise CategoriesSelectFragment opens with no
        // arguments and no mini player. Both use the settings content layout and request 99.
        if (ServiceCatalog.hasSingleService())
        {
            startActivityForResult(
                SimpleFragmentActivity.createBuilder(getHostActivity(), CategoriesSelectFirstStartFragment.class)
                    .setArguments(CategoriesSelectFirstStartFragment.newArguments(false))
                    .setDisplayHomeAsUp(true)
                    .setContentLayout(R.layout.activity_simple_fragment_settings)
                    .build(),
                99
            );
        }
        else
        {
            startActivityForResult(
                SimpleFragmentActivity.createBuilder(getContext(), CategoriesSelectFragment.class)
                        .setDisplayHomeAsUp(true)
                        .setHasMiniPlayer(false)
                        .setContentLayout(R.layout.activity_simple_fragment_settings)
                        .build(),
                    99
            );
        }
    }

    @Override
    public void selectLanguage() {
        releaseMediaService();
        // Started without a result, so returning from it never reaches onActivityResult and does
        // not reload settings.
        startActivity(
            SimpleFragmentActivity.createBuilder(getContext(), SelectPrimaryLanguageFragment.class)
                .setArguments(SelectPrimaryLanguageFragment.buildArgs(true, false))
                .setDisplayHomeAsUp(true)
                .setContentLayout(R.layout.activity_simple_fragment_onboarding)
                .build()
        );
    }

    @Override
    public void selectPrimaryService() {
        releaseMediaService();
        // Region selection uses the onboarding layout but still returns through request 99.
        startActivityForResult(
            SimpleFragmentActivity.createBuilder(getContext(), SelectPrimaryRegionFragment.class)
                .setArguments(SelectPrimaryRegionFragment.buildArgs(true))
                .setDisplayHomeAsUp(true)
                .setContentLayout(R.layout.activity_simple_fragment_onboarding)
                .build(),
            99
        );
    }

    @Override
    public void selectLanguages() {
        releaseMediaService();
        startActivityForResult(
            SimpleFragmentActivity.createBuilder(getContext(), SelectLanguagesFragment.class)
                    .setDisplayHomeAsUp(true)
                    .setHasMiniPlayer(false)
                    .setContentLayout(R.layout.activity_simple_fragment_settings)
                    .build(),
                99
        );
    }

    @Override
    public void showResetShowcaseInfo() {
        Toast.makeText(getContext(), R.string.notification_tooltips_reset_success, Toast.LENGTH_SHORT).show();

        // Confirming the reset also marks the activity result OK, like a changed setting.
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void selectProxySetting() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.proxy_dialog_title);

        // The inflated layout is set as the dialog's body via setView, below the title set above.
        View customTitle = View.inflate(getActivity(), R.layout.dialog_proxy_connection, null);
        builder.setView(customTitle);

        // The checked index is the stored proxy's getValue(), and onProxySelected maps the tapped
        // index back with fromValue, so the order of getTitles must match the proxy values.
        builder.setSingleChoiceItems(ProxyConnection.getTitles(getContext()), AppPreferences.getProxyConnection().getValue(), this::onProxySelected);

        builder.create().show();
    }

    private void onProxySelected(DialogInterface dialog, int which) {
        getViewModel().setProxy(ProxyConnection.fromValue(which));
        // A single tap both saves the choice and closes the dialog.
        dialog.dismiss();
    }

    @Override
    public void setNotificationsToggle(boolean value) {
        // Does nothing while getView() is null. The switch is looked up by id rather than through the
        // binding.
        if (getView() != null) {
            SwitchCompat notificationsSwitch = getView().findViewById(R.id.settings_push_notification_switch);
            notificationsSwitch.setChecked(value);
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.SETTINGS;
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaves the Settings Chartbeat view that onResume enters.
        AnalyticsHelper.getInstance().leaveChartbeatView(ChartbeatHelper.ChartbeatView.Settings);
    }

    @Override
    public void onResume() {
        super.onResume();
        getHostActivity();
        AnalyticsHelper.getInstance().enterChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.Settings);
    }
}
