/*
 * Abstract data binding for a language selection row. It exposes the row's title, subtitle,
 * button, divider and container views, plus a LanguageViewHolder slot. inflate loads
 * R.layout.item_select_languages and casts the result, so the layout must resolve to a subclass of
 * this type.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.adapter.LanguageSelectAdapter.LanguageViewHolder;
import org.pritetix.view.CustomFontTextView;

public abstract class SelectLanguageItemBinding extends ViewDataBinding {

    @NonNull
    public final CustomFontTextView titleView;
    @NonNull
    public final CustomFontTextView subtitleView;
    @NonNull
    public final ImageButton button;
    @NonNull
    public final View divider;
    @NonNull
    public final RelativeLayout container;
    /**
     * Item for subclasses to read; this class only declares it, so it starts as null.
     */
    protected LanguageViewHolder mItem;

    /**
     * Views are stored exactly as passed, and the local field count goes to ViewDataBinding
     * unchanged.
     */
    protected SelectLanguageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        CustomFontTextView titleView, CustomFontTextView subtitleView, ImageButton button,
                                        View divider, RelativeLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.button = button;
        this.divider = divider;
        this.container = container;
    }

    @NonNull
    public static SelectLanguageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the four-argument form with a null component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static SelectLanguageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A layout bound to another type makes this cast throw ClassCastException.
        return (SelectLanguageItemBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.item_select_languages, root, attachToRoot, component);
    }

    public abstract void setItem(@Nullable LanguageViewHolder item);

}
