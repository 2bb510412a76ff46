/*
 * Runs the first-launch screen: on creation it records whether the device is a tablet for data
 * binding and shows content, and getStarted logs the analytics event before telling the view to go
 * on.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.utils.BundleUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

public class FirstLaunchViewModel extends BaseViewModel<FirstLaunchViewModel.IFirstLaunchView>
{

    public final ObservableBoolean isTablet = new ObservableBoolean();

    public void getStarted()
    {
        AnalyticsHelper.trackGetStarted();
        getViewOptional().getStarted();
    }

    @Override
    public void onCreate( final Bundle arguments, final Bundle savedInstanceState )
    {
        super.onCreate( arguments, savedInstanceState );
        // The tablet flag is set once here; the binding reads it, and nothing else changes it.
        isTablet.set( BundleUtils.isTabletDevice() );
        showContent();
    }

    public interface IFirstLaunchView extends IBaseView
    {

        void getStarted();

        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        @Override
        void removeViewModel();
    }

}
