/*
 * Binds a show's about page to an AboutShowPageViewModel. executeBindings registers the model's
 * show, showIcon and hasEpisodes observables in slots 0 to 2. It then fills the name and
 * description from the show, loads the icon, labels the play button listen or watch by isAudio,
 * and shows that button only while hasEpisodes is true. A change in any registered observable sets
 * the same bit 0x1 as a new model, and every pass refreshes all views. The close and play
 * listeners are set on a full rebind and read the current viewModel when clicked.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.pritetix.model.entity.Category;
import org.pritetix.viewmodel.AboutShowPageViewModel;

/**
 * About page of a show: its image, name and description, a button that plays its episodes once
 * they are loaded, and a close button.
 */
public class FragmentAboutShowPageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table is empty, so no view is looked up by id and all six views reach the bindings
        // array through their binding tags.
        sViewsWithIds = new SparseIntArray();
    }

    private final android.widget.ImageButton closeButton;
    private final android.widget.ImageView image;
    private final android.widget.TextView name;
    private final android.widget.TextView description;
    private final android.widget.Button playButton;

    @Nullable
    protected AboutShowPageViewModel viewModel;

    /**
     * Bits: 0x1 for a new model or any watched field, 0x2 for a full rebind.
     */
    private long mDirtyFlags = -1;

    public FragmentAboutShowPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots in order: root frame, close button, image, name, description, play button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentAboutShowPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots for show, showIcon and hasEpisodes.
        super(bindingComponent, root, 3);
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        this.closeButton = (android.widget.ImageButton) bindings[1];
        this.closeButton.setTag(null);
        this.image = (android.widget.ImageView) bindings[2];
        this.image.setTag(null);
        this.name = (android.widget.TextView) bindings[3];
        this.name.setTag(null);
        this.description = (android.widget.TextView) bindings[4];
        this.description.setTag(null);
        this.playButton = (android.widget.Button) bindings[5];
        this.playButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 6 is the view model; other ids return false.
        if (6 == variableId) {
            setViewModel((AboutShowPageViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable AboutShowPageViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every slot sets the same bit 0x1 because executeBindings rebinds all views whatever
        // changed; only fieldId 0, a whole-value change, counts.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final AboutShowPageViewModel viewModel = this.viewModel;
        // Registrations are renewed on every pass, so replacing the model moves all three
        // listeners to the new model's observables, and a null model clears them.
        updateRegistration(0, viewModel != null ? viewModel.show : null);
        updateRegistration(1, viewModel != null ? viewModel.showIcon : null);
        updateRegistration(2, viewModel != null ? viewModel.hasEpisodes : null);
        // show.get() runs only after the null check on viewModel; a null show leaves both the name
        // and the description null.
        final Category show = viewModel != null ? viewModel.show.get() : null;
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, show != null ? show.getName() : null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, show != null ? show.getDescription() : null);
        org.pritetix.utils.BindingUtils.loadImage(this.image, viewModel != null ? viewModel.showIcon.get() : null);
        // With no model the condition is false, so the button gets the watch label.
        this.playButton.setText(viewModel != null && viewModel.isAudio() ? com.voanews.voaru.R.string.listen : com.voanews.voaru.R.string.watch);
        // The play button is visible only when a model is set and its hasEpisodes holds true.
        org.pritetix.utils.BindingUtils.setVisible(this.playButton, viewModel != null && viewModel.hasEpisodes.get());
        // The lambdas read this.viewModel at click time, so they are attached once and still reach
        // a model set later; with no model, clicks do nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            this.closeButton.setOnClickListener(v -> {
                if (this.viewModel != null) this.viewModel.close();
            });
            this.playButton.setOnClickListener(v -> {
                if (this.viewModel != null) this.viewModel.onListenClick();
            });
        }
    }
}
