/*
 * Lets a vertical grid serve as a page of the browse screen by returning one adapter, created with
 * the fragment, as its main fragment adapter. s2, u2 and v2 forward to the grid's setters for the
 * adapter, the presenter and the click listener.
 */
package org.pritetix.leanback.utils;

import android.os.Bundle;
import android.view.View;

import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.VerticalGridPresenter;

/**
 * A vertical grid that can be a page of the browse screen: it hands the browse fragment its
 * adapter and reports its view and data as ready.
 */
public class GuidedGridFragment extends VerticalGridSupportFragment
        implements BrowseSupportFragment.MainFragmentAdapterProvider {

    private final BrowseSupportFragment.MainFragmentAdapter<GuidedGridFragment> mainFragmentAdapter =
            new BrowseSupportFragment.MainFragmentAdapter<>(this);

    @Override
    public BrowseSupportFragment.MainFragmentAdapter getMainFragmentAdapter() {
        return mainFragmentAdapter;
    }

    public void s2(ObjectAdapter adapter) {
        setAdapter(adapter);
    }

    public void u2(VerticalGridPresenter presenter) {
        setGridPresenter(presenter);
    }

    public void v2(OnItemViewClickedListener listener) {
        setOnItemViewClickedListener(listener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a host, these calls are skipped. The view and the data are reported ready at the
        // same point, so the browse screen gets no later load signal from this page.
        if (mainFragmentAdapter.getFragmentHost() != null) {
            mainFragmentAdapter.getFragmentHost().notifyViewCreated(mainFragmentAdapter);
            mainFragmentAdapter.getFragmentHost().notifyDataReady(mainFragmentAdapter);
        }
    }
}
