/*
 * Shows audio categories as a four-column card grid and opens a detail screen for the one clicked.
 * onCreate builds the grid and its adapter first, then subscribes to the repository's category
 * stream, so each result lands in an adapter that already exists. The subscription is held in
 * disposables and cancelled in onDestroy. Failures are logged with an enhanced stack trace and go
 * no further. Resume and pause start and stop an analytics view session for the audio screen.
 */
package org.pritetix.leanback.fragment;

import android.os.Bundle;

import androidx.leanback.widget.VerticalGridPresenter;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;

import com.akaita.java.rxjava2debug.RxJava2Debug;

import java.util.List;

import org.pritetix.database.ArticleDatabaseMapper;
import org.pritetix.leanback.activity.AudioDetailActivity;
import org.pritetix.leanback.presenter.ShowCardPresenter;
import org.pritetix.leanback.utils.GuidedGridFragment;
import org.pritetix.misc.DataResult;
import org.pritetix.model.ContentRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;

public class AudioCategoryFragment extends GuidedGridFragment {

    /**
     * Holds the category subscription. It is created in onCreate and disposed in onDestroy, so it
     * must exist before loadCategories adds to it.
     */
    private io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    private ArrayObjectAdapter adapter;

    /**
     * Adapts the grid's click callback to onItemClicked, casting the row argument to Row.
     */
    private OnItemViewClickedListener itemClickListener =  (itemViewHolder, item, rowViewHolder, row) -> {
        onItemClicked(itemViewHolder, item, rowViewHolder, (androidx.leanback.widget.Row) row);
    };

    private static void logError(Throwable e) {
        timber.log.Timber.e(RxJava2Debug.getEnhancedStackTrace(e));
    }

    private static void ignoreError(Throwable e) {
    }

    private void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                               RowPresenter.ViewHolder rowViewHolder, androidx.leanback.widget.Row row) {
        // Only Category items open the detail screen; a click on any other item type does nothing.
        if (item instanceof Category) {
            Category category = (Category) item;
            startActivity(AudioDetailActivity.newIntent(requireContext(), category));
        }
    }

    private void loadCategories() {
        // The entity-to-category mapping runs after compose, on whatever scheduler that
        // transformer leaves the stream. An error is logged in doOnError and then reaches a
        // subscriber error handler that does nothing more.
        disposables.add(ContentRepository.getAudioCategories()
                .compose(RxSchedulers.applyObservableSchedulers())
                .flatMap(entities -> ArticleDatabaseMapper.toCategories(entities))
                .doOnError(throwable -> logError(throwable))
                .subscribe(
                        categoriesResult -> onCategoriesLoaded(categoriesResult),
                        throwable -> ignoreError(throwable)
                )
        );
    }

    private void showCategories(List<Category> categories) {
        // Inserts at position 0, so a later emission puts its categories ahead of those already
        // shown rather than replacing them.
        adapter.addAll(0, categories);
    }

    private void setupRows() {
        final VerticalGridPresenter presenter = new VerticalGridPresenter(2, false);
        // With four columns, eight categories fill two grid rows.
        presenter.setNumberOfColumns(4);

        u2(presenter);

        final ArrayObjectAdapter adapter = new ArrayObjectAdapter(
                new ShowCardPresenter(requireContext()));
        // Kept in the field so showCategories can add to it when results arrive.
        this.adapter = adapter;
        s2(adapter);

        v2(itemClickListener);
    }

    public void onCategoriesLoaded(DataResult<List<Category>> categoriesResult) {
        showCategories(categoriesResult.getData());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before loadCategories adds its subscription. setupRows also runs first, so
        // adapter is set before any result is shown.
        disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        setupRows();
        loadCategories();
        AnalyticsHelper.trackAudioScreen();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels the category subscription, so onCategoriesLoaded does not run against
        // a destroyed fragment.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.TvAudio);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.getInstance().trackChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.TvAudio);
    }
}
