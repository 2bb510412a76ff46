/*
 * Shows one of three HTML pages (about us, terms or privacy), chosen by the integer type its view
 * model reports, and loads the view model's HTML into a WebView through setHTML. In onCreate the
 * type sets the toolbar title and fires a one-time screen event. In onResume and onPause it starts
 * and stops a timed view for the same page.
 */
package org.pritetix.fragment;

import android.os.Bundle;

import com.voanews.voaru.R;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.databinding.AboutBinding;
import org.pritetix.fragment.base.BaseFragment;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.AboutViewModel;

public class AboutFragment extends BaseFragment<AboutBinding, AboutViewModel, AboutViewModel.ISimpleWebContentView> implements AboutViewModel.ISimpleWebContentView
{
	/**
	 * Packs the page type under ARG_TYPE. The switches below on the view model's type treat 2 as
	 * terms, 3 as privacy, and 1 as about us; for the title alone, any other value also counts as
	 * about us.
	 */
	public static Bundle createArguments(int type)
	{
		Bundle args = new Bundle();
		args.putInt("ARG_TYPE", type);
		return args;
	}

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// type 2: terms, 3: privacy, anything else: about us
		switch(getViewModel().getType())
		{
			case 2:
				getHostActivity().setToolbarTitle(R.string.about_terms);
				AnalyticsHelper.trackTermsScreen();
				break;

			case 3:
				getHostActivity().setToolbarTitle(R.string.about_privacy);
				AnalyticsHelper.trackPrivacyScreen();
				break;

			default:
				getHostActivity().setToolbarTitle(R.string.about_about_us);
				AnalyticsHelper.trackAboutUsScreen();
				break;
		}

	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Only types 1 to 3 open a timed view here, so any other type gets the about-us title in
		// onCreate but is not tracked. onPause mirrors this switch so each start has a matching
		// stop.
		switch(getViewModel().getType())
		{
			case 1:
				AnalyticsHelper.getInstance().startChartbeatView(ChartbeatHelper.ChartbeatView.About);
				break;

			case 2:
				AnalyticsHelper.getInstance().startChartbeatView(ChartbeatHelper.ChartbeatView.Terms);
				break;

			case 3:
				AnalyticsHelper.getInstance().startChartbeatView(ChartbeatHelper.ChartbeatView.Privacy);
				break;

			default:
				break;
		}

	}

	@Override
	public void onPause()
	{
		super.onPause();

		switch(getViewModel().getType())
		{
			case 1:
				AnalyticsHelper.getInstance().stopChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.About);
				break;

			case 2:
				AnalyticsHelper.getInstance().stopChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.Terms);
				break;

			case 3:
				AnalyticsHelper.getInstance().stopChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.Privacy);
				break;

			default:
				break;
		}

	}

	@Override public ViewModelBindingConfig getViewModelBindingConfig()
	{
		return new ViewModelBindingConfig(R.layout.fragment_about, getContext());
	}

	@Override public ToolbarConfig.Screens getToolbarScreen()
	{
		return ToolbarConfig.Screens.ABOUT;
	}

	@Override public void setupViews()
	{
		getBinding().scrollView.scrollTo(0, 0);
	}

	@Override
	public void setHTML(String html)
	{
		// The load is skipped when there is no binding, and the HTML is not kept for a later
		// attempt.
		if(getBinding() != null)
		{
			// The asset base URL lets relative links and images in the HTML resolve against the
			// app's bundled assets folder.
			getBinding().webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
		}
	}
}
