/*
 * Binds a show detail header whose view model is held as a plain Object and used only when it
 * implements IShowDetailHeader. Five observable values of that model (image, current time,
 * duration, title and show) are watched in slots 0 to 4. Any change to them, or a new model, sets
 * bit 0x1 and makes executeBindings re-register all five and refill every view through bindHeader.
 * Bit 0x2, set only by invalidateAll, also attaches the click listener to the root, whose clicks
 * reach onClick.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

/**
 * Binding of the video show detail header; the screen passes it the header view model. It shows the
 * show's name, the image, title, duration and progress of the latest episode; a click on the header
 * watches it.
 */
public class DetailDataSource extends ViewDataBinding implements org.pritetix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The map stays empty; the six slots are still filled by mapBindings, root first, then the
        // five child views read in the constructor.
        sViewsWithIds = new SparseIntArray();
    }

    /**
     * Typed Object so setViewModel accepts any model; executeBindings and onClick check for
     * IShowDetailHeader and treat anything else as no model.
     */
    @Nullable
    protected Object viewModel;

    private long mDirtyFlags = -1;
    private final View.OnClickListener mCallback1;
    private final android.widget.ImageView image;
    private final android.widget.SeekBar seekBar;
    private final org.pritetix.view.CustomFontTextView showName;
    private final org.pritetix.view.CustomFontTextView episodeTitle;
    private final org.pritetix.view.CustomFontTextView episodeDuration;

    public DetailDataSource(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DetailDataSource(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields, one for each observed value of the header model.
        super(bindingComponent, root, 5);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        this.image = (android.widget.ImageView) bindings[1];
        // Each view's tag is cleared once the view is held in its field.
        this.image.setTag(null);
        this.seekBar = (android.widget.SeekBar) bindings[2];
        this.seekBar.setTag(null);
        this.showName = (org.pritetix.view.CustomFontTextView) bindings[3];
        this.showName.setTag(null);
        this.episodeTitle = (org.pritetix.view.CustomFontTextView) bindings[4];
        this.episodeTitle.setTag(null);
        this.episodeDuration = (org.pritetix.view.CustomFontTextView) bindings[5];
        this.episodeDuration.setTag(null);
        setRootTag(root);
        mCallback1 = new org.pritetix.generated.callback.OnClickListener(this, 1);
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
        if (6 == variableId) {
            setViewModel((Object) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable Object viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // One rule covers all five slots: a whole-object change (fieldId 0) in any of them sets
        // 0x1, the same bit as a new model, since every pass refills all views anyway.
        if (localFieldId < 5 && fieldId == 0) {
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
        // The list's header row gets the screen's view model; the header beside the list on a tablet gets the row's holder.
        final org.pritetix.viewmodel.item.IShowDetailHeader viewModel = this.viewModel instanceof org.pritetix.viewmodel.item.IShowDetailHeader
                ? (org.pritetix.viewmodel.item.IShowDetailHeader) this.viewModel : null;
        // Registrations are refreshed on every pass, whatever the bits, so the slots follow the
        // current model; with no model, all five are released.
        updateRegistration(0, viewModel != null ? viewModel.getLatestEpisodeImage() : null);
        updateRegistration(1, viewModel != null ? viewModel.getCurrentTime() : null);
        updateRegistration(2, viewModel != null ? viewModel.getDuration() : null);
        updateRegistration(3, viewModel != null ? viewModel.getTitle() : null);
        updateRegistration(4, viewModel != null ? viewModel.getShow() : null);
        // Runs on every pass. For example, title.set(...) leads to onFieldChange(3, ..., 0), which
        // sets 0x1, and this call then rewrites all five views, not only the title.
        DetailDataSource.bindHeader(viewModel, this.image, this.seekBar, this.showName, this.episodeTitle, this.episodeDuration);
        // Only invalidateAll sets 0x2, so the root gets its listener once; a later 0x1 leaves it
        // in place.
        if ((dirtyFlags & 0x2L) != 0) {
            getRoot().setOnClickListener(mCallback1);
        }
    }

    /**
     * Fills a show detail header (this one or the audio one) from its view model: the show's name, and the image,
     * title, duration and progress of the latest episode.
     */
    static void bindHeader(@Nullable org.pritetix.viewmodel.item.IShowDetailHeader viewModel, android.widget.ImageView image,
            android.widget.SeekBar seekBar, android.widget.TextView showName, android.widget.TextView episodeTitle,
            android.widget.TextView episodeDuration) {
        // Each getter is called once to check for null and again to read, so a model must return
        // the same observable both times.
        final org.pritetix.model.entity.Category show = viewModel != null && viewModel.getShow() != null ? viewModel.getShow().get() : null;
        final Integer duration = viewModel != null && viewModel.getDuration() != null ? viewModel.getDuration().get() : null;
        final Integer currentTime = viewModel != null && viewModel.getCurrentTime() != null ? viewModel.getCurrentTime().get() : null;
        org.pritetix.utils.BindingUtils.loadImage(image, viewModel != null && viewModel.getLatestEpisodeImage() != null
                ? viewModel.getLatestEpisodeImage().get() : null);
        // The max is set before the progress because SeekBar clamps progress to its current max;
        // with an old max of 100, a progress of 120 set first would stay at 100. safeUnbox turns a
        // missing value into 0.
        seekBar.setMax(ViewDataBinding.safeUnbox(duration));
        androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(seekBar, ViewDataBinding.safeUnbox(currentTime));
        androidx.databinding.adapters.TextViewBindingAdapter.setText(showName, show != null ? show.getName() : null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(episodeTitle, viewModel != null && viewModel.getTitle() != null
                ? viewModel.getTitle().get() : null);
        // When duration is null, formatDuration is not called and null is passed as the text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(episodeDuration, duration != null
                ? org.pritetix.utils.DateFormatter.formatDuration(duration) : null);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Checks the model present at click time, so a replaced model gets the click; a null or
        // non-header model ignores it.
        if (this.viewModel instanceof org.pritetix.viewmodel.item.IShowDetailHeader) {
            ((org.pritetix.viewmodel.item.IShowDetailHeader) this.viewModel).onListenClick();
        }
    }
}
