/*
 * Edits the "My News" choices through the shared SettingsViewModel and its view interface. Of the
 * view callbacks, selectCategories and selectLanguages open a screen; the other setting callbacks
 * do nothing here. Both screens are opened for a result with one request code. A RESULT_OK return
 * marks the settings changed, reloads them and passes RESULT_OK on to the host activity. On first
 * start a Done menu item is shown, and it finishes the activity.
 */
package org.pritetix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.databinding.SettingsBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.ResourceUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.SettingsViewModel;

public class EditMyNewsFragment extends BaseFragment<SettingsBinding, SettingsViewModel, SettingsViewModel.ISettingsView> implements SettingsViewModel.ISettingsView
{
    /**
     * Shared by both sub-screens; onActivityResult does not tell them apart because both lead to
     * the same reload.
     */
    private static final int REQUEST_CODE_EDIT_MY_NEWS = 199;

    /**
     * Builds the arguments with the first-start flag under "ARG_FIRST_START"; the view model's
     * firstStart field decides whether the Done menu appears.
     */
    public static Bundle createFirstStartArgs(boolean firstStart)
    {
        Bundle args = new Bundle();
        args.putBoolean("ARG_FIRST_START", firstStart);
        return args;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and other request codes leave the settings untouched.
        if (requestCode == REQUEST_CODE_EDIT_MY_NEWS && resultCode == Activity.RESULT_OK)
        {
            getViewModel().setSettingsChanged(true);
            getViewModel().loadSettingsData();
            // Passes OK up so the screen that launched this one can also see the settings changed.
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Outside first start no items are inflated, so the screen has no Done item.
        if (getViewModel().firstStart.get())
        {
            inflater.inflate(R.menu.menu_edit_my_news, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_done:
                getActivity().finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stops the Chartbeat view that onResume starts; the two calls must stay paired.
        AnalyticsHelper.getInstance()
                .stopChartbeatViewTracking(ChartbeatHelper.ChartbeatView.MyNewsSettings);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (getHostActivity() != null)
        {
            // The toolbar is refreshed on every resume, including a return from a sub-screen.
            getHostActivity().refreshToolbar();
        }
        // Paired with the stop call in onPause.
        AnalyticsHelper.getInstance()
                .startChartbeatViewTracking(getActivity(), ChartbeatHelper.ChartbeatView.MyNewsSettings);
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig()
    {
        return new ViewModelBindingConfig(R.layout.fragment_edit_my_news, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        if (getHostActivity() != null)
        {
            // The title is set only when a host activity is attached.
            getHostActivity().setToolbarTitle(ResourceUtils.getString(R.string.edit_my_news_title));
        }

        AnalyticsHelper.trackEditMyNewsScreen();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen()
    {
        return ToolbarConfig.Screens.EDIT_MY_NEWS;
    }

    @Override
    public void setupViews()
    {

    }

    @Override
    public void selectCategories()
    {
        releaseMediaService();

        // The same request code as selectLanguages, so either result goes through the same branch
        // of onActivityResult.
        startActivityForResult(SimpleFragmentActivity
                        .createBuilder(getContext(), CategoriesSelectFragment.class)
                        .setDisplayHomeAsUp(true)
                        .setFullScreen(false)
                        .setContentLayout(R.layout.activity_simple_fragment_settings)
                        .build(),
                REQUEST_CODE_EDIT_MY_NEWS);
    }


    /**
     * These setting callbacks have no effect on this screen.
     */
    @Override
    public void showResetShowcaseInfo()
    {
    }

    @Override
    public void selectLanguage()
    {
    }

    @Override
    public void selectLanguages()
    {
        releaseMediaService();

        startActivityForResult(SimpleFragmentActivity
                        .createBuilder(getContext(), SelectLanguagesFragment.class)
                        .setDisplayHomeAsUp(true)
                        .setFullScreen(false)
                        .setContentLayout(R.layout.activity_simple_fragment_settings)
                        .build(),
                REQUEST_CODE_EDIT_MY_NEWS);
    }

    @Override
    public void selectPrimaryService()
    {
    }

    @Override
    public void selectProxySetting()
    {
    }

    @Override
    public void setNotificationsToggle(boolean isChecked)
    {
    }
}
