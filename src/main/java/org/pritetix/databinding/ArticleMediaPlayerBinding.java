/*
 * Binds an audio header row made of a constraint-layout root and a media3 PlayerView. The
 * constructor finds both views through mapBindings, hands the player view to the base class, keeps
 * the root locally and calls invalidateAll. setItem stores the header audio item in the inherited
 * field. executeBindings only clears the pending flag, so this binding writes no values into the
 * player view.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import org.pritetix.adapter.articledetail.ArticleHeaderAudioItem;

public class ArticleMediaPlayerBinding extends ArticleDetailHeaderAudioBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.voanews.voaru.R.id.article_detail_media_player, 1);
    }
    @NonNull
    private final ConstraintLayout root;

    /**
     * All bits start set, so a pending pass is reported until the constructor's invalidateAll
     * replaces the value with 0x2.
     */
    private long dirtyFlags = -1;

    public ArticleMediaPlayerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root, found by its tag, and index 1 is the player view, found
        // through VIEWS_WITH_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    private ArticleMediaPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (PlayerView) bindings[1]);
        this.root = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root, so the view keeps no leftover
        // binding marker.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is recognised; the value is cast to the header audio item, so a value
        // of another type throws ClassCastException.
        if (6 == variableId) {
            setItem((ArticleHeaderAudioItem) variable);
        }
        else  {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable ArticleHeaderAudioItem viewModel) {
        this.mItem = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
