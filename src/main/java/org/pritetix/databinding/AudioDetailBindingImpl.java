/*
 * Fills the audio detail screen from its view model, taking the name, description and artwork from
 * the Category in the model's observable audioShow field. Setting the view model, or a change to
 * that observed field, marks the binding dirty and requests a rebind. executeBindings then
 * re-registers its observer on the field of whichever model is current and rewrites the title,
 * description and image. The constructor maps the inflated layout into eight slots, with the root
 * at index 0 and seven views with ids at 1 to 7, and forces a first full bind.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

/**
 * Binding of the TV audio detail screen: the show's name, description and image from the view model.
 */
public class AudioDetailBindingImpl extends AudioDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each view with an id gets a fixed slot in the array that mapBindings fills, so the
        // constructor's casts of bindings[1] to bindings[7] depend on these indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.grid_view, 1);
        sViewsWithIds.put(R.id.title_view, 2);
        sViewsWithIds.put(R.id.action_button, 3);
        sViewsWithIds.put(R.id.subtitle_view, 4);
        sViewsWithIds.put(R.id.date_view, 5);
        sViewsWithIds.put(R.id.image_view, 6);
        sViewsWithIds.put(R.id.description_view, 7);
    }

    /**
     * Starts at -1, with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1;

    public AudioDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AudioDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, index 0, which executeBindings fills with the audioShow
        // observable.
        super(bindingComponent, root, 1
                , (org.pritetix.leanback.widget.FocusAwareVerticalGridView) bindings[1]
                , (org.pritetix.view.CustomFontTextView) bindings[2]
                , (org.pritetix.view.CustomFontButton) bindings[3]
                , (org.pritetix.view.CustomFontTextView) bindings[4]
                , (org.pritetix.view.CustomFontTextView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (org.pritetix.view.CustomFontTextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        // Tags the root so the library can find this binding again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-invalidate bit; executeBindings here never tests individual bits, so
            // any non-zero value leads to a complete rebind.
            mDirtyFlags = 0x4L;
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
        // Only variable id 6 is accepted; any other id returns false so the caller knows it was
        // not consumed.
        if (6 == variableId) {
            setViewModel((org.pritetix.leanback.viewmodel.AudioDetailViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable org.pritetix.leanback.viewmodel.AudioDetailViewModel value) {
        this.viewModel = value;
        synchronized (this) {
            // 0x2 records a new view model, and it is set before requestRebind so the scheduled
            // pass sees pending work.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 with fieldId 0, the whole-object change that ObservableField.set reports,
        // sets 0x1; other notifications are ignored and return false.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the model is read, so a change that arrives
            // during the pass sets them again and causes another pass.
            mDirtyFlags = 0;
        }
        final androidx.databinding.ObservableField<org.pritetix.model.entity.Category> audioShow = viewModel != null ? viewModel.audioShow : null;
        // Registering again on every pass moves the listener to the current model's field, or
        // removes it when the model or field is null.
        updateRegistration(0, audioShow);
        final org.pritetix.model.entity.Category show = audioShow != null ? audioShow.get() : null;
        String name = null;
        String description = null;
        String image = null;
        if (show != null) {
            name = show.getName();
            description = show.getDescription();
            // The square icon wins, and the plain icon is the fallback when getSquareIcon returns
            // null; with no show, all three values stay null and are passed on as null.
            image = show.getSquareIcon() != null ? show.getSquareIcon() : show.getIcon();
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, name);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, description);
        org.pritetix.utils.BindingUtils.loadImage(this.imageView, image);
    }
}
