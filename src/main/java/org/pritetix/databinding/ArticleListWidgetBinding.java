/*
 * Binds an article-list widget: a RecyclerView gets the adapter held in the model's observable
 * adapter field, and a separate offline view is shown when BundleUtils.isOnline() returns false. A
 * change to the adapter field, setModel and invalidateAll each OR one bit into dirtyFlags (0x1,
 * 0x2 and 0x4) and request a rebind. executeBindings then takes and clears those bits under the
 * lock and updates only the views they cover. The connection check runs only for the 0x4 bit, so
 * the offline view is refreshed at construction and on invalidateAll, not when the model or its
 * adapter changes.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.adapter.articlelist.live.widget.ArticleListItemViewModel;
import org.pritetix.adapter.articlelist.live.widget.LiveWidgetAdapter;
import org.pritetix.utils.BindingUtils;
import org.pritetix.utils.BundleUtils;

public class ArticleListWidgetBinding extends ArticleListWidgetBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout container;
    @NonNull
    private final android.view.View offlineView;

    /**
     * Starts with every bit set so the binding counts as pending until the constructor's
     * invalidateAll narrows it to the single full-refresh bit.
     */
    private long dirtyFlags = -1L;

    public ArticleListWidgetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a three-slot array: index 0 is the LinearLayout
        // root, 1 the RecyclerView and 2 the offline view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ArticleListWidgetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, which executeBindings uses through
        // updateRegistration(0, ...) for model.adapter.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Clears the tag mapBindings used to locate each view, so the views' tags are free once
        // binding has started.
        this.recyclerView.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.offlineView = (android.view.View) bindings[2];
        this.offlineView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only variable id 6 is accepted; any other id returns false so the caller can tell
            // the variable was not set here.
            if (6 == variableId) {
                setModel((ArticleListItemViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable ArticleListItemViewModel Model) {
        this.model = Model;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelAdapter((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelAdapter(ObservableField ModelAdapter, int fieldId) {
        // ObservableField.set reports its change with field id 0; any other id is ignored and
        // returns false, leaving no rebind pending.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while binding runs
            // sets fresh bits for the next pass rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveWidgetAdapter modelAdapterGet = null;
        ObservableField modelAdapter = null;
        ArticleListItemViewModel model = this.model;

        if ((dirtyFlags & 0x7L) != 0) {
                // read model.adapter
                modelAdapter = model != null ? model.adapter : null;
                // Registering on each pass moves the listener to whatever ObservableField the
                // current model holds; with a null model null is passed and the old registration
                // is dropped.
                updateRegistration(0, modelAdapter);

                if (modelAdapter != null) {
                    // read model.adapter.get()
                    modelAdapterGet = (LiveWidgetAdapter) modelAdapter.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null model or an empty field passes null to BindingUtils.setAdapter.
            BindingUtils.setAdapter(this.recyclerView, modelAdapterGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            BindingUtils.setVisible(this.offlineView, !BundleUtils.isOnline());
        }
    }
}
