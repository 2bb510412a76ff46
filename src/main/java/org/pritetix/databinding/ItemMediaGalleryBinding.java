/*
 * Binds a MediaProgressItemViewHolder to a gallery card. Four observable fields of the holder,
 * each in its own registration slot, drive the image, two texts and the progress bar, and the root
 * layout forwards clicks to the holder. Dirty bits are kept per field, so executeBindings updates
 * only the views whose own bit, the holder bit or the full-rebind bit is set. The static inflate
 * methods build the binding from the item_media_gallery layout, using either the default component
 * or a given one.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.voanews.voaru.R;

import org.pritetix.adapter.articlelist.media.MediaProgressItemViewHolder;
import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontTextView;

/**
 * Gallery card of the media lists: image, title, show title and watched progress of the
 * holder's media. A click on the card plays it.
 * Dirty bits: 0x1 image, 0x2 title, 0x4 showTitle, 0x8 progress, 0x10 holder, 0x20 full rebind.
 */
public class ItemMediaGalleryBinding extends ViewDataBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id map: all five views are found through their binding tags, root first.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView image;

    @NonNull
    public final CustomFontTextView titleText;

    @NonNull
    public final CustomFontTextView showTitleText;

    @NonNull
    public final SeekBar progressBar;

    /**
     * executeBindings and onCallbackClick each read this into a local once, so one pass sees one
     * holder.
     */
    @Nullable
    protected MediaProgressItemViewHolder viewModel;

    private final View.OnClickListener playClickListener;
    /**
     * Starts at -1, so every bit reads as pending until the constructor narrows it to the
     * full-rebind bit 0x20.
     */
    private long mDirtyFlags = -1;

    public ItemMediaGalleryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemMediaGalleryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots: image, title, show title and progress.
        super(bindingComponent, root, 4);
        this.rootLayout = (LinearLayout) bindings[0];
        // Binding tags are needed only to locate the views, so each tag is cleared once its view
        // is taken.
        this.rootLayout.setTag(null);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.titleText = (CustomFontTextView) bindings[2];
        this.titleText.setTag(null);
        this.showTitleText = (CustomFontTextView) bindings[3];
        this.showTitleText.setTag(null);
        this.progressBar = (SeekBar) bindings[4];
        this.progressBar.setTag(null);
        setRootTag(root);
        // Source id 1. onCallbackClick ignores the id because this is the only callback.
        this.playClickListener = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, because 0x20 on its own already selects every block in
            // executeBindings.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 6 maps to the holder; any other id is refused.
        if (6 == variableId) {
            setViewModel((MediaProgressItemViewHolder) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable MediaProgressItemViewHolder viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // The holder bit 0x10 is in every field mask below, so a new holder rebinds and
            // re-registers all four fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Accepts only field id 0, the whole-value change an ObservableField reports, from slots 0
        // to 3. Slot n sets bit 1L << n; for example, a progress change in slot 3 sets 0x8.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 3) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the flags under the lock, so bits set during this pass start
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final MediaProgressItemViewHolder viewModel = this.viewModel;
        // Each mask is the field bit plus 0x10 plus 0x20; here 0x31 is the image mask. A title
        // change alone (0x2) therefore skips this block.
        if ((dirtyFlags & 0x31L) != 0) {
            final ObservableField imageUrl = viewModel != null ? viewModel.image : null;
            // Moves slot 0's listener to the current holder's image field, or drops it when the
            // holder is null.
            updateRegistration(0, imageUrl);
            BindingUtils.loadImage(this.image, imageUrl != null ? (String) imageUrl.get() : null);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            final ObservableField title = viewModel != null ? viewModel.title : null;
            updateRegistration(1, title);
            TextViewBindingAdapter.setText(this.titleText, title != null ? (String) title.get() : null);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            final ObservableField showTitle = viewModel != null ? viewModel.showTitle : null;
            updateRegistration(2, showTitle);
            TextViewBindingAdapter.setText(this.showTitleText, showTitle != null ? (String) showTitle.get() : null);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            final ObservableField progress = viewModel != null ? viewModel.progress : null;
            updateRegistration(3, progress);
            // A null holder or a null progress value unboxes to 0.
            SeekBarBindingAdapter.setProgress(this.progressBar,
                    ViewDataBinding.safeUnbox(progress != null ? (Integer) progress.get() : null));
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The listener reads the holder at click time, so attaching it once per full rebind is
            // enough.
            this.rootLayout.setOnClickListener(playClickListener);
        }
    }

    @Override
    public final void onCallbackClick(int sourceId, View callbackArg_0) {
        // Clicks that arrive with no holder set are ignored.
        final MediaProgressItemViewHolder viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onPlayClick();
        }
    }

    @NonNull
    public static ItemMediaGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMediaGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMediaGalleryBinding>inflateInternal(inflater, R.layout.item_media_gallery, root, attachToRoot, component);
    }
}
