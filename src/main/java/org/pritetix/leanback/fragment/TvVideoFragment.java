package org.pritetix.leanback.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.widget.a2;
import androidx.leanback.widget.c;
import androidx.leanback.widget.c1;
import androidx.leanback.widget.h1;
import androidx.leanback.widget.k1;
import androidx.leanback.widget.t0;

import com.akaita.java.rxjava2debug.b;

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

/**
 * Grid of video categories. Clicking a category opens VideoDetailActivity with it as the
 * "arg_category" extra.
 */
public class TvVideoFragment extends GuidedGridFragment {

  private c rowsAdapter;

  private io.reactivex.rxjava3.disposables.a disposables;

  /**
   * Side-effect logging inside the chain. The error still reaches logFailure.
   */
  private static void logThrowable(Throwable throwable) {
    timber.log.a.h(b.c(throwable));
  }

  private static void logFailure(Throwable throwable) {
    timber.log.a.h(b.c(throwable));
  }

  private t0 itemClickListener =
      (itemViewHolder, item, rowViewHolder, row) ->
          openCategoryDetail(itemViewHolder, item, rowViewHolder, (h1) row);

  private void openCategoryDetail(
      c1.a itemViewHolder, Object item, k1.b rowViewHolder, h1 row) {
    if (item instanceof Category) {
      Category category = (Category) item;

      Intent intent = new Intent(N1(), VideoDetailActivity.class);
      intent.putExtra("arg_category", category);
      h2(intent);
    }
  }

  private void loadCategories() {
    // The subscription goes into disposables so Q0 can cancel it. disposables must already exist,
    // which L0 ensures by creating it first.
    disposables.b(
        ContentRepository.getVideoCategories()
            .h(RxSchedulers.applySchedulers())
            .F(ArticleDatabaseMapper::toDataResult)
            .t(TvVideoFragment::logThrowable)
            .f0(this::onResult, TvVideoFragment::logFailure));
  }

  private void setAdapterItems(List<Category> categories) {
    rowsAdapter.r(0, categories);
  }

  private void setupRows() {
    a2 mPresenterSelector = new a2(2, false);
    mPresenterSelector.w(4);

    setGridPresenter(mPresenterSelector);

    rowsAdapter = new c(new ShowCardPresenter(N1()));
    setAdapter(rowsAdapter);
    setOnItemViewClickedListener(itemClickListener);
  }

  public void onLoadedItems(List<Category> items) {
    setAdapterItems(items);
  }

  /**
   * Loaded and cached results take the same path into the grid.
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
  public void L0(Bundle savedInstanceState) {
    super.L0(savedInstanceState);

    // Must come before loadCategories, which adds its subscription here.
    disposables = new io.reactivex.rxjava3.disposables.a();

    setupRows();
    loadCategories();
    AnalyticsHelper.trackTvVideoView();
  }

  @Override
  public void Q0() {
    super.Q0();

    if (!disposables.isDisposed()) {
      disposables.dispose();
    }
  }

  @Override
  public void b1() {
    super.b1();
    AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.TvVideo);
  }

  @Override
  public void g1() {
    super.g1();
    AnalyticsHelper.getInstance().startChartbeatView(B(), ChartbeatHelper.ChartbeatView.TvVideo);
  }
}
