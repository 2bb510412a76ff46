/*
 * Language-selection step of the settings flow, whose list and Next action come from
 * SelectLanguagesViewModel. Screen tracking starts in onResume and stops in onPause. When the view
 * model reports Next, the category selection screen is started and this screen finishes.
 */
package org.pritetix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.databinding.FragmentSelectLanguagesBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.interfaces.ScrollFadeListener;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.ResourceUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.SelectLanguagesViewModel;

public class SelectLanguagesFragment extends BaseFragment<FragmentSelectLanguagesBinding, SelectLanguagesViewModel, SelectLanguagesViewModel.ISelectLanguagesView> implements
                                                                                                                                                           SelectLanguagesViewModel.ISelectLanguagesView {

    /**
     * Uses the same ChartbeatView value as onResume, so start and stop refer to the same screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Ends the screen tracking started in onResume.
        AnalyticsHelper.getInstance()
                       .stopTrackingScreen(ChartbeatHelper.ChartbeatView.MyNewsSettingsLanguage);
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The toolbar title is only set while a host activity exists.
        if (getHostActivity() != null) {
            getHostActivity().setToolbarTitle(ResourceUtils.getString(R.string.settings_general_languages));
        }
        getHostActivity().hideMiniPlayer();

        AnalyticsHelper.getInstance()
                       .startTrackingScreen(getActivity(),
                          ChartbeatHelper.ChartbeatView.MyNewsSettingsLanguage);
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_select_languages,
                                   getContext());
    }

    @Override
    public void onViewCreated(View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,
                            savedInstanceState);
        // The activity result is set to OK as soon as the view exists, whether or not the user
        // changes anything.
        getActivity().setResult(Activity.RESULT_OK);

        AnalyticsHelper.logSelectLanguagesOpened();

        getBinding().recyclerView.addOnScrollListener(new ScrollFadeListener(null,
                                                      getBinding().fadeView));
    }


    @Override
    public void nextClicked() {
        AnalyticsHelper.logSelectLanguagesNext();
        // CategoriesSelectFragment opens in a SimpleFragmentActivity with the settings content
        // layout and request code 99. finish() right after removes this screen, so Back from the
        // categories screen does not come back to it.
        startActivityForResult(SimpleFragmentActivity.createBuilder(getContext(),
                                                                    CategoriesSelectFragment.class)
                                                     .setDisplayHomeAsUp(true)
                                                     .setFullScreen(false)
                                                     .setContentLayout(R.layout.activity_simple_fragment_settings)
                                                     .build(),
                               99);
        finish();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.SELECT_LANGUAGES;
    }

    @Override
    public void setupViews() {
        // Scrolls the language list back to its first item.
        getBinding().recyclerView.smoothScrollToPosition(0);
    }
}
