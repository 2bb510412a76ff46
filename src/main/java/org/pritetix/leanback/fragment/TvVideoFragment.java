/*
 * Shows video categories as a four-column card grid and opens the video detail screen for a
 * clicked category. onCreate sets up the grid and adapter, then starts one load from the content
 * repository whose results, each marked as loaded or cached, replace the grid contents through
 * onResult. The subscription lives in a CompositeDisposable created in onCreate and disposed in
 * onDestroy, and the load is not repeated on resume.
 */
package org.pritetix.leanback.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.widget.VerticalGridPresenter;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;

import com.akaita.java.rxjava2debug.RxJava2Debug;

import java.util.List;

import org.pritetix.database.ArticleDatabaseMapper;
import org.pritetix.leanback.activity.VideoDetailActivity;
import org.pritetix.leanback.presenter.ShowCardPresenter;
import org.pritetix.leanback.utils.GuidedGridFragment;
import org.pritetix.misc.DataResult;
import org.pritetix.model.ContentRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.utils.RxSchedulers;

public class TvVideoFragment extends GuidedGridFragment {

  private ArrayObjectAdapter rowsAdapter;

  private io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

  /**
   * logThrowable runs from doOnError and logFailure from the subscriber's error handler, so one
   * failure is logged by both.
   */
  private static void logThrowable(Throwable throwable) {
    timber.log.Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
  }

  private static void logFailure(Throwable throwable) {
    timber.log.Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable));
  }

  private OnItemViewClickedListener itemClickListener =
      (itemViewHolder, item, rowViewHolder, row) ->
          openCategoryDetail(itemViewHolder, item, rowViewHolder, (Row) row);

  /**
   * Only Category items react; the category goes into the intent as a Parcelable under
   * arg_category, and the cast throws if the category is not Parcelable.
   */
  private void openCategoryDetail(
      Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
    if (item instanceof Category) {
      Category category = (Category) item;

      Intent intent = new Intent(requireContext(), VideoDetailActivity.class);
      intent.putExtra("arg_category", (android.os.Parcelable) category);
      startActivity(intent);
    }
  }

  /**
   * flatMap sits after the scheduler switch, so the mapping to DataResult runs on the thread
   * applySchedulers delivers on, along with onResult.
   */
  private void loadCategories() {
    // The subscription goes into disposables so onDestroy can cancel it. disposables must already exist,
    // which onCreate ensures by creating it first.
    disposables.add(
        ContentRepository.getVideoCategories()
            .compose(RxSchedulers.applySchedulers())
            .flatMap(ArticleDatabaseMapper::toDataResult)
            .doOnError(TvVideoFragment::logThrowable)
            .subscribe(this::onResult, TvVideoFragment::logFailure));
  }

  /**
   * Clears then refills, so each emission replaces the grid whole and a later result overrides an
   * earlier one.
   */
  private void setAdapterItems(List<Category> categories) {
    rowsAdapter.clear();
    rowsAdapter.addAll(0, categories);
  }

  private void setupRows() {
    VerticalGridPresenter mPresenterSelector = new VerticalGridPresenter(2, false);
    // Sets the grid to four columns, as the overview states.
    mPresenterSelector.setNumberOfColumns(4);

    setGridPresenter(mPresenterSelector);

    rowsAdapter = new ArrayObjectAdapter(new ShowCardPresenter(requireContext()));
    setAdapter(rowsAdapter);
    setOnItemViewClickedListener(itemClickListener);
  }

  public void onLoadedItems(List<Category> items) {
    setAdapterItems(items);
  }

  /**
   * Both branches fill the grid in the same way; isLoaded only picks which handler runs.
   */
  public void onResult(DataResult<List<Category>> result) {
    if (result.isLoaded()) {
      onLoadedItems(result.getData());
    } else {
      onCachedItems(result.getData());
    }
  }

  public void onCachedItems(List<Category> items) {
    setAdapterItems(items);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();

    setupRows();
    loadCategories();
    AnalyticsHelper.trackTvVideoView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (!disposables.isDisposed()) {
      disposables.dispose();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.TvVideo);
  }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsHelper.getInstance().startChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.TvVideo);
  }
}
