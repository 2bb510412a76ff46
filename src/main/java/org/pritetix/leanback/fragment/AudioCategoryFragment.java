package org.pritetix.leanback.fragment;

import android.os.Bundle;

import androidx.leanback.widget.a2;
import androidx.leanback.widget.c;
import androidx.leanback.widget.c1;
import androidx.leanback.widget.k1;
import androidx.leanback.widget.t0;

import com.akaita.java.rxjava2debug.b;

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

    private io.reactivex.rxjava3.disposables.a disposables;
    private c adapter;

    /**
     * Assumes every row is an h1; any other row type throws ClassCastException at this cast.
     */
    private t0 itemClickListener =  (itemViewHolder, item, rowViewHolder, row) -> {
        onItemClicked(itemViewHolder, item, rowViewHolder, (androidx.leanback.widget.h1) row);
    };

    private static void logError(Throwable e) {
        timber.log.a.h(b.c(e));
    }

    private static void ignoreError(Throwable e) {
    }

    private void onItemClicked(c1.a itemViewHolder, Object item,
                               k1.b rowViewHolder, androidx.leanback.widget.h1 row) {
        // Items that are not Category are ignored.
        if (item instanceof Category) {
            Category category = (Category) item;
            h2(AudioDetailActivity.newIntent(N1(), category));
        }
    }

    private void loadCategories() {
        // Failures go to logError and then to ignoreError, which does nothing, so
        // onCategoriesLoaded does not run for them.
        disposables.b(ContentRepository.getAudioCategories()
                .h(RxSchedulers.applyObservableSchedulers())
                .F(entities -> ArticleDatabaseMapper.toCategories(entities))
                .t(throwable -> logError(throwable))
                .f0(
                        categoriesResult -> onCategoriesLoaded(categoriesResult),
                        throwable -> ignoreError(throwable)
                )
        );
    }

    private void showCategories(List<Category> categories) {
        adapter.r(0, categories);
    }

    private void setupRows() {
        // The row count, 2, and the value 4 passed to w are layout settings.
        final a2 presenter = new a2(2, false);
        presenter.w(4);

        u2(presenter);

        final c adapter = new c(
                new ShowCardPresenter(N1()));
        // The field is what showCategories uses, so it must be set before any categories arrive.
        this.adapter = adapter;
        s2(adapter);

        v2(itemClickListener);
    }

    public void onCategoriesLoaded(DataResult<List<Category>> categoriesResult) {
        showCategories(categoriesResult.getData());
    }

    @Override
    public void L0(Bundle savedInstanceState) {
        super.L0(savedInstanceState);
        // Order matters: loadCategories adds to disposables and its result needs the adapter that
        // setupRows creates.
        disposables = new io.reactivex.rxjava3.disposables.a();
        setupRows();
        loadCategories();
        AnalyticsHelper.trackAudioScreen();
    }

    @Override
    public void Q0() {
        super.Q0();
        // Guarded so a container that is already disposed is not disposed again.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public void b1() {
        super.b1();
        AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.TvAudio);
    }

    @Override
    public void g1() {
        super.g1();
        AnalyticsHelper.getInstance().trackChartbeatView(B(), ChartbeatHelper.ChartbeatView.TvAudio);
    }
}
