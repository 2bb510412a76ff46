/*
 * Binds a section header row to a SectionHeaderItemViewModel. The title text follows the model's
 * observable sectionTitle, the icon's visibility follows its observable showMoreButton, and a
 * click on the header layout calls the model's onClick. onFieldChange sets dirty bits 1 and 2,
 * setModel sets 4 and invalidateAll sets 8. executeBindings reads and clears them, re-registers
 * the two observable fields and updates only the views whose bits are set.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.SectionHeaderItemViewModel;

public class ItemSectionHeaderBinding extends SectionHeaderBinding implements ClickCallback.ClickCallbackListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are mapped by id, so all five slots in the bindings array are found through their
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final View.OnClickListener clickListener;
    private final View divider;
    private long dirtyFlags = -1;
    private final CustomFontTextView titleText;
    private final LinearLayout rootLayout;
    private final RelativeLayout headerLayout;
    
    public ItemSectionHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // The slots are 0 the root LinearLayout, 1 the header RelativeLayout, 2 the title, 3 the
        // icon and 4 the divider.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    
    private ItemSectionHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 2 matches the observed title at id 0 and the show-more flag at id
        // 1.
        super(bindingComponent, root, 2, (ImageView) bindings[3]);
        this.icon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerLayout = (RelativeLayout) bindings[1];
        this.headerLayout.setTag(null);
        this.titleText = (CustomFontTextView) bindings[2];
        this.titleText.setTag(null);
        this.divider = (View) bindings[4];
        this.divider.setTag(null);
        setRootTag(root);
        this.clickListener = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 lies in both masks 13 and 14 and also gates the listener and divider setup, so
            // it refreshes everything.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSectionTitle((ObservableField) object, fieldId);
            case 1:
                return onChangeShowMoreButton((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }
    
    private boolean onChangeSectionTitle(ObservableField ObservableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeShowMoreButton(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 6 is the only one accepted, and its value must be a
        // SectionHeaderItemViewModel or null.
        if (6 == variableId) {
            setModel((SectionHeaderItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(SectionHeaderItemViewModel model) {
        this.model = model;
        synchronized (this) {
            // Bit 4 is in both masks 13 and 14, so a new model, or null, makes both observable
            // fields be read again.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean showMoreButtonGet = false;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SectionHeaderItemViewModel model = this.model;
        String sectionTitleGet = null;
        // 15 covers all four bits. 13 is bits 1, 4 and 8, and 14 is bits 2, 4 and 8, so a title
        // change never re-reads the show-more flag, and the reverse holds too.
        if ((15 & dirtyFlags) != 0) {
            if ((13 & dirtyFlags) != 0) {
                ObservableField<String> sectionTitle;
                if (model != null) {
                    sectionTitle = model.sectionTitle;
                } else {
                    sectionTitle = null;
                }
                // Registering at id 0 moves the observer to this model's title field; a null field
                // removes the previous observer.
                updateRegistration(0, sectionTitle);
                if (sectionTitle != null) {
                    sectionTitleGet = sectionTitle.get();
                }
            }
            if ((14 & dirtyFlags) != 0) {
                ObservableBoolean showMoreButton;
                if (model != null) {
                    showMoreButton = model.showMoreButton;
                } else {
                    showMoreButton = null;
                }
                updateRegistration(1, showMoreButton);
                // A null model or field leaves showMoreButtonGet false, and the icon is then
                // hidden.
                if (showMoreButton != null) {
                    showMoreButtonGet = showMoreButton.get();
                }
            }
        }
        if ((14 & dirtyFlags) != 0) {
            BindingUtils.setVisible(this.icon, showMoreButtonGet);
        }
        // Runs only on a full refresh: the listener never changes, and the tablet flag comes from
        // resources, not from the model. The divider is activated when the is_tablet boolean is
        // true.
        if ((8 & dirtyFlags) != 0) {
            this.headerLayout.setOnClickListener(this.clickListener);
            BindingUtils.setActivated(this.divider, this.divider.getResources().getBoolean(R.bool.is_tablet));
        }
        if ((13 & dirtyFlags) != 0) {
            // A null model or title field passes null as the title text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, sectionTitleGet);
        }
    }
    
    @Override
    public final void onClick(int callbackArg_1, View view) {
        SectionHeaderItemViewModel callbackArg_02 = this.model;
        if (callbackArg_02 != null) {
            callbackArg_02.onClick();
        }
    }
}
