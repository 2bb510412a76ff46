/*
 * Declares the section header row of the language list: its title view, the holder it shows, and
 * inflate helpers that build the binding from item_language_section_header. A concrete subclass
 * supplies setItem, and setSection forwards to it, so both setters take the same path.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

/**
 * Section header of the language list.
 */
public abstract class LanguageSectionHeaderBinding extends ViewDataBinding {

    @NonNull
    public final org.pritetix.view.CustomFontTextView titleView;

    @Nullable
    protected org.pritetix.adapter.LanguageSelectAdapter.LanguageSectionViewHolder section;

    protected LanguageSectionHeaderBinding(Object bindingComponent, View root, int localFieldCount, org.pritetix.view.CustomFontTextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setItem(@Nullable org.pritetix.adapter.LanguageSelectAdapter.LanguageSectionViewHolder value);

    /**
     * Forwards to setItem, so setting the section under either name has the same effect.
     */
    public void setSection(@Nullable org.pritetix.adapter.LanguageSelectAdapter.LanguageSectionViewHolder value) {
        setItem(value);
    }

    @NonNull
    public static LanguageSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent from DataBindingUtil. To pass a component
        // explicitly, use the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LanguageSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LanguageSectionHeaderBinding>inflateInternal(inflater, R.layout.item_language_section_header, root, attachToRoot, component);
    }
}
