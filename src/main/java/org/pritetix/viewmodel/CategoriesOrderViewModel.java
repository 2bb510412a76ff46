/*
 * Lets the user reorder and remove article categories in a drag-and-drop list, and saves the
 * result on confirm. onCreate loads the stored order, and onNext keeps a snapshot in
 * mPreorderedCategories and fills mCategories, the same list the adapter was built with, so
 * reorders and removals land in it directly. Removed categories wait in mRemovedCategories, from
 * which undo takes back the latest one. onConfirmClicked runs saveCategoriesOrder, which writes
 * new order numbers and deletes removed categories only when the list differs from the snapshot,
 * then finishes the view.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.akaita.java.rxjava2debug.RxJava2Debug;

import cz.kinst.jakub.view.StatefulLayout;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.adapter.CategoryOrderAdapter;
import org.pritetix.adapter.touchAdapterHelper.ItemTouchCallback;
import org.pritetix.model.entity.CategoryOrder;
import org.pritetix.model.ArticleStore;
import org.pritetix.utils.RxSchedulers;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import rx.functions.Action0;

import timber.log.Timber;

public class CategoriesOrderViewModel extends BaseViewModel<CategoriesOrderViewModel.ICategoriesOrderView> implements CategoryOrderAdapter.CategoryOrderListener {
    //region // ---------------------------------- Widgets ------------------------------------------
    public final ObservableField<StatefulLayout.StateController> mState = new ObservableField<>(StatefulLayout.StateController.create().build());
    public final ObservableField<CategoryOrderAdapter> mAdapter = new ObservableField<>();
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Holds the order as loaded and serves only as the baseline for checkOrderChanged.
     */
    private List<CategoryOrder.CategoryOrderWrapper> mPreorderedCategories = new ArrayList<>();
    /**
     * Handed to the adapter on first load, so the adapter displays and reorders this very list.
     */
    private List<CategoryOrder.CategoryOrderWrapper> mCategories = new ArrayList<>();
    /**
     * Acts as a stack: undo pops the last entry, and whatever remains at confirm is deleted.
     */
    private List<CategoryOrder.CategoryOrderWrapper> mRemovedCategories = new ArrayList<>();


    //endregion

    private boolean checkOrderChanged(List<CategoryOrder.CategoryOrderWrapper> newOrder) {
        // Any removal shortens the list and so counts as a change; otherwise categories are
        // compared position by position, so loaded [A, B, C] against [B, A, C] differs at index 0.
        if (newOrder.size() != mPreorderedCategories.size()) return true;

        for (int i = 0; i < newOrder.size(); i++) {
            if (!newOrder.get(i).getCategory().equals(mPreorderedCategories.get(i).getCategory())) {
                return true;
            }
        }

        return false;
    }

    private void initTouchDragAndDrop() {
        // On each call, including every resume once the adapter exists, the helper attached
        // before is detached and a new one attached.
        if (mItemTouchHelper != null) {
            mItemTouchHelper.attachToRecyclerView(null);
        }
        // The callback is built on the current adapter, so this must run only after mAdapter is
        // set, as both callers ensure.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(mAdapter.get()));
        mItemTouchHelper.attachToRecyclerView(getViewOptional().getRecyclerView());
    }
    //region // ----------------------------------- Loading -----------------------------------------
    private void loadCategories() {
        showProgress();
        addSubscription(ArticleStore.loadCategoriesOrder()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onNext, throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable)))
        );
    }

    private void onDataLoaded(List<CategoryOrder.CategoryOrderWrapper> categories) {
        mCategories.clear();
        mCategories.addAll(categories);
        // The adapter is created once; later loads refill mCategories in place and only notify it.
        if (mAdapter.get() == null) {
            mAdapter.set(new CategoryOrderAdapter(mCategories, this));
            initTouchDragAndDrop();
        } else {
            mAdapter.get().notifyDataSetChanged();
        }

        if (mCategories.size() == 0) {
            showEmpty();
        } else {
            showContent();
        }
    }

    private void onNext(List<CategoryOrder.CategoryOrderWrapper> categories) {
        // The snapshot is taken before onDataLoaded so the baseline matches the list as loaded.
        mPreorderedCategories.clear();
        mPreorderedCategories.addAll(categories);
        onDataLoaded(categories);
    }

    private void onLoadingError(Throwable throwable) {
        Timber.e(throwable);
        showOffline();
    }

    //endregion

    //region // ----------------------------------- Events ------------------------------------------
    public void onConfirmClicked() {
        // saveCategoriesOrder blocks on its store calls, so it is wrapped in fromCallable and run
        // under RxSchedulers.applySchedulers. The view then finishes with true when any category
        // was removed and not restored.
        addSubscription(Observable.fromCallable(() -> {
                    saveCategoriesOrder();
                    return true;
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(saved -> {
                    getViewOptional().finish(!mRemovedCategories.isEmpty());
                }, throwable -> Timber.e(RxJava2Debug.getEnhancedStackTrace(throwable)))
        );
    }
    //endregion

    //region // ----------------------------------- Lifecycle ---------------------------------------
    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);

        loadCategories();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped until the first load has created the adapter, since onDataLoaded attaches the
        // helper in that case.
        if (mAdapter.get() != null) {
            initTouchDragAndDrop();
        }

    }
    //endregion

    //region // ------------------------------------ IBaseView -----------------------------------

    @Override
    public void onItemDragged(int from, int to, CategoryOrder.CategoryOrderWrapper wrapper) {
        getViewOptional().orderChanged();
    }

    @Override
    public void removeItem(CategoryOrder.CategoryOrderWrapper wrapper) {
        int index = mCategories.indexOf(wrapper);
        // Adapter positions are the list index plus one, so removing index 0 notifies position 1.
        if (index != -1) {
            mRemovedCategories.add(mCategories.remove(index));
            mAdapter.get().notifyItemRemoved(index + 1);
            mAdapter.get().notifyItemRangeChanged(index + 1, mCategories.size() - index + 1);

            // Undo pops the most recently removed category back to this index, so repeated undos
            // restore categories in reverse order of removal.
            getViewOptional().showRemoveSnackbar(() -> {
                mCategories.add(index, mRemovedCategories.remove(mRemovedCategories.size() - 1));
                mAdapter.get().notifyItemInserted(index + 1);
                mAdapter.get().notifyItemRangeChanged(index + 1, mCategories.size() - index + 1);

            });
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // A drag requested before the helper exists is ignored.
        if (mItemTouchHelper != null) {
            mItemTouchHelper.startDrag(viewHolder);
        }
    }

    public void saveCategoriesOrder() {
        if (mAdapter.get() != null) {
            List<CategoryOrder.CategoryOrderWrapper> items = mAdapter.get().getItems();
            // Order numbers start at 1 and follow adapter position, so three items get 1, 2 and 3.
            if (checkOrderChanged(mAdapter.get().getItems())) {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setOrder(i + 1);
                }
                // blockingGet waits for the first emission of the save, so the order is stored
                // before any removal begins.
                ArticleStore.saveCategoriesOrder(items)
                        .firstOrError()
                        .blockingGet();

                //remove categories
                if (mRemovedCategories != null && !mPreorderedCategories.isEmpty()) {
                    // Each removed category is deleted through ArticleStore.removeCategory, and
                    // blockingGet waits until the merged stream has completed into a list.
                    Observable.fromIterable(mRemovedCategories)
                            .flatMap(vm -> ArticleStore.removeCategory(vm.getCategory()))
                            .toList()
                            .toObservable()
                            .firstOrError()
                            .blockingGet();

                }
            }
        }
    }

    public interface ICategoriesOrderView extends IBaseView {
        void orderChanged();

        void showRemoveSnackbar(Action0 action);

        /**
         * Receives whether any category was removed.
         */
        void finish(boolean saveChanges);

        RecyclerView getRecyclerView();
    }
    //endregion
}
