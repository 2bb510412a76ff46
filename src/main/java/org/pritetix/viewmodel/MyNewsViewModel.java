package org.pritetix.viewmodel;

import android.os.Bundle;

import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

/**
 * My News tab holding the date and topic pages; the pages load their own content.
 */
public class MyNewsViewModel extends BaseViewModel<MyNewsViewModel.IMyNewsView> {

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        showContent();
    }

    public interface IMyNewsView extends IBaseView {
        void setupViews();
    }
}
