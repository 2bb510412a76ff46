/*
 * Binds one row of the language list to a LanguageViewHolder. setItem and changes in any of the
 * item's five observables each set their own dirty bit and request a rebind. executeBindings takes
 * and clears the bits, rereads and re-registers only the observables whose bit, the item bit or
 * the full bit is set, then updates just the views tied to those values. One click listener,
 * attached on a full pass, sends clicks on the row and its button to the current item's
 * onItemClicked.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.voanews.voaru.R;

import org.pritetix.adapter.LanguageSelectAdapter;
import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.utils.BindingUtils;

/**
 * Binding of the row of the language list: the localized and the English name of the language,
 * whether it is in the user's list, whether the row can be changed, and the row click. Flag bits:
 * 0x1 highlighted, 0x2 selected, 0x4 enabled, 0x8 localizedName, 0x10 languageName, 0x20 item set,
 * 0x40 full invalidate.
 */
public class SelectLanguageItemBindingImpl extends SelectLanguageItemBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 are looked up by id; slot 0 is the root.
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.subtitle_view, 2);
        sViewsWithIds.put(R.id.button, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.container, 5);
    }

    /**
     * One ClickCallback with source id 1 serves both the container and the button; onClick ignores
     * the source id, so either view reaches the same handler.
     */
    @Nullable
    private final View.OnClickListener itemClickListener;

    private long mDirtyFlags = -1;

    public SelectLanguageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SelectLanguageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields: ids 0 to 4 are highlighted, selected, enabled, localizedName and
        // languageName, and local id n sets bit 1 << n.
        super(bindingComponent, root, 5
                , (org.pritetix.view.CustomFontTextView) bindings[1]
                , (org.pritetix.view.CustomFontTextView) bindings[2]
                , (android.widget.ImageButton) bindings[3]
                , (android.view.View) bindings[4]
                , (android.widget.RelativeLayout) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // listeners
        itemClickListener = new ClickCallback(this, 1);
        // Runs after the listener exists, so the first pass, flagged 0x40, can attach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is part of every mask in executeBindings, so this reruns every block, including
            // the listener block that only 0x40 reaches.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 6 is accepted; it must hold a LanguageViewHolder or the cast throws.
        if (6 == variableId) {
            setItem((org.pritetix.adapter.LanguageSelectAdapter.LanguageViewHolder) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable org.pritetix.adapter.LanguageSelectAdapter.LanguageViewHolder value) {
        // mItem is declared in the superclass.
        this.mItem = value;
        synchronized (this) {
            // 0x20 lies in all five field masks but not in 0x40, so a new item refreshes every
            // value without reattaching the listeners.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case maps one local id to its own bit: 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to 0x8 and 4
        // to 0x10.
        switch (localFieldId) {
            case 0:
                return onChangeItemHighlighted((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeItemSelected((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeItemEnabled((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeItemLocalizedName((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeItemLanguageName((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemHighlighted(ObservableBoolean highlighted, int fieldId) {
        // Only fieldId 0 marks the value dirty; other ids return false and request no rebind. The
        // four handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemSelected(ObservableBoolean selected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemEnabled(ObservableBoolean enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemLocalizedName(ObservableField<String> localizedName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemLanguageName(ObservableField<String> languageName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a value that changes during this pass sets its
            // bit again and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LanguageSelectAdapter.LanguageViewHolder item = mItem;
        ObservableBoolean itemHighlighted = null;
        ObservableBoolean itemSelected = null;
        ObservableBoolean itemEnabled = null;
        ObservableField<String> itemLocalizedName = null;
        ObservableField<String> itemLanguageName = null;
        boolean itemHighlightedGet = false;
        boolean itemSelectedGet = false;
        boolean itemEnabledGet = false;
        String itemLocalizedNameGet = null;
        String itemLanguageNameGet = null;

        // Each mask is a field's own bit with 0x20 (item set) and 0x40 (full invalidate).
        if ((dirtyFlags & 0x7fL) != 0) {
            // For example, when only highlighted changes the flags are 0x1: 0x1 & 0x61 is nonzero,
            // while 0x62, 0x64, 0x68 and 0x70 all give zero, so only this block runs.
            if ((dirtyFlags & 0x61L) != 0) {
                if (item != null) {
                    // read item.highlighted
                    itemHighlighted = item.highlighted;
                }
                // Moves the listener for local id 0 onto the current item's field; a null field
                // drops it. The four registrations below work the same way for ids 1 to 4.
                updateRegistration(0, itemHighlighted);
                if (itemHighlighted != null) {
                    itemHighlightedGet = itemHighlighted.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (item != null) {
                    // read item.selected
                    itemSelected = item.selected;
                }
                updateRegistration(1, itemSelected);
                if (itemSelected != null) {
                    itemSelectedGet = itemSelected.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (item != null) {
                    // read item.enabled
                    itemEnabled = item.enabled;
                }
                updateRegistration(2, itemEnabled);
                if (itemEnabled != null) {
                    itemEnabledGet = itemEnabled.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                if (item != null) {
                    // read item.localizedName
                    itemLocalizedName = item.localizedName;
                }
                updateRegistration(3, itemLocalizedName);
                if (itemLocalizedName != null) {
                    itemLocalizedNameGet = itemLocalizedName.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                if (item != null) {
                    // read item.languageName
                    itemLanguageName = item.languageName;
                }
                updateRegistration(4, itemLanguageName);
                if (itemLanguageName != null) {
                    itemLanguageNameGet = itemLanguageName.get();
                }
            }
        }
        // The write blocks reuse the read masks, so a value left at its false or null default
        // because its read was skipped is never written to a view.
        if ((dirtyFlags & 0x61L) != 0) {
            // The button marks whether the language is in the user's list.
            BindingUtils.setActivated(this.button, itemHighlightedGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The view model marks the last row as selected; that row has no divider below it.
            BindingUtils.setHidden(this.divider, itemSelectedGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // A disabled row takes no clicks.
            BindingUtils.setEnabled(this.container, itemEnabledGet);
            // The button follows the same flag as the row, so a disabled row leaves neither view
            // enabled.
            BindingUtils.setEnabled(this.button, itemEnabledGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, itemLocalizedNameGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, itemLanguageNameGet);
        }
        // Only a full invalidate attaches the listeners; setItem does not need to, because onClick
        // reads mItem when the click arrives.
        if ((dirtyFlags & 0x40L) != 0) {
            this.container.setOnClickListener(itemClickListener);
            this.button.setOnClickListener(itemClickListener);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // item.onItemClicked(); nothing happens while no item is set
        LanguageSelectAdapter.LanguageViewHolder item = mItem;
        // mItem is read at click time, so after setItem a click goes to the new item rather than
        // the one present when the listener was attached.
        if (item != null) {
            item.onItemClicked();
        }
    }
}
