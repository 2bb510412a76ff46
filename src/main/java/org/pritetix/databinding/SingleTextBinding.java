/*
 * Binds a language section header row, made of a root linear layout and a title text view. The
 * title's text follows the title ObservableField<String> of the LanguageSectionViewHolder passed
 * to setItem. setItem and title changes OR bits into mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits, re-registers the listener on the holder's current
 * title and sets the text.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.adapter.LanguageSelectAdapter.LanguageSectionViewHolder;
import org.pritetix.view.CustomFontTextView;

public class SingleTextBinding extends LanguageSectionHeaderBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views, so mapBindings fills just slots 0 and 1.
     */
    private static final SparseIntArray sViewsWithIds = null;


    /**
     * Pending change bits: 0x1 title value changed, 0x2 new holder set, 0x4 full invalidation.
     * invalidateAll in the constructor replaces the -1 start value.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public SingleTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SingleTextBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // A single observable slot, slot 0, holds the registration on the holder's title field.
        super(
                bindingComponent,
                root,
                1,
                (CustomFontTextView) bindings[1]
        );

        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        titleView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (this.mDirtyFlags == 0)? false : true;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, sent when the ObservableField's value is replaced, marks bit 0x1 and
     * triggers a rebind.
     */
    private boolean onChangeText(ObservableField<String> Text, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setItem((LanguageSectionViewHolder) variable);
        } else {
            variableSet = false;
            }
        return variableSet;
    }
    /**
     * The holder itself is not registered as an observable, so the view refreshes only on a new
     * setItem call or a change to the holder's title field.
     */
    @Override
    public void setItem(LanguageSectionViewHolder Item) {
        this.section = Item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LanguageSectionViewHolder section = this.section;
        String sectionTitleGet = null;

        // All three bits lead to the same work: read section.title, move slot 0's listener to it
        // and take its value. A null holder or title leaves the text null, and that null is still
        // passed to setText.
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableField sectionTitle;
            if (section != null) {
                sectionTitle = section.title;
            } else {
                sectionTitle = null;
            }
            updateRegistration(0, sectionTitle);
            if (sectionTitle != null) {
                sectionTitleGet = (String) sectionTitle.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, sectionTitleGet);
        }
    }
}
