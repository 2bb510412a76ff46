/*
 * Binding base for a show pager page holding one RecyclerView, with a protected slot for the grid
 * view holder that subclasses set through setAdapter. The static inflate methods build it from its
 * layout resource.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import org.pritetix.adapter.articlelist.media.ChildGridViewHolder;

public abstract class ItemShowPagerBinding extends ViewDataBinding {

    // views
    @NonNull
    public final RecyclerView list;
    // variables
    protected ChildGridViewHolder adapter;

    protected ItemShowPagerBinding(Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull RecyclerView list) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
    }

    /**
     * The three-argument form delegates with a null binding component.
     */
    public static ItemShowPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ItemShowPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The result is cast to this type, so the layout's binding must extend it.
        return (ItemShowPagerBinding) inflateInternal(inflater, R.layout.item_show_pager, root, attachToRoot, bindingComponent);
    }

    /**
     * Abstract, so each concrete binding defines how the ChildGridViewHolder is stored and bound.
     */
    public abstract void setAdapter(ChildGridViewHolder adapter);
}
