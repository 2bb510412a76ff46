/*
 * Binds a live-feed media card to a view model that has observable image and title fields.
 * setViewModel, changes to either field and invalidateAll each set bits in mDirtyFlags and ask for
 * a rebind. executeBindings reads only the fields whose bits are set, loads the image, sets the
 * title text and, on a full rebind, attaches the card's click listener. A click on the card calls
 * playMedia on the current view model.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.adapter.articlelist.live.LiveItemViewHolder;
import org.pritetix.adapter.articlelist.live.feed.FeedArticleClickHolder;
import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontTextView;

public class MediaItemBinding2 extends org.pritetix.databinding.ItemLiveFeedCardBinding implements org.pritetix.generated.callback.ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @NonNull
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Index 4 is the one view found by its ID rather than by a binding tag, and it is passed
        // to the superclass as its ConstraintLayout argument.
        sViewsWithIds.put(R.id.item_media_image, 4);
    }

    @NonNull
    private final FrameLayout itemFrame;

    @NonNull
    private final RelativeLayout itemLayout;

    @Nullable
    private final View.OnClickListener clickCallback;

    @NonNull
    private final ImageView mediaImage;
    private long mDirtyFlags = -1L;

    public MediaItemBinding2(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Five slots: indices 0 to 3 for tagged views and 4 for the view listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MediaItemBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Two local field slots: slot 0 for the image field and slot 1 for the title field.
        super(bindingComponent, root, 2
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (CustomFontTextView) bindings[3]);
        titleText.setTag(null);
        itemFrame = (FrameLayout) bindings[0];
        itemFrame.setTag(null);
        itemLayout = (RelativeLayout) bindings[1];
        itemLayout.setTag(null);
        mediaImage = (ImageView) bindings[2];
        mediaImage.setTag(null);
        setRootTag(root);
        // Only one callback exists, so onClick does not look at sourceId.
        clickCallback = new ClickCallback(this, 1);
        invalidateAll();
    }

    /**
     * Marks bit 0 for a whole-field change (i == 0) and ignores other property ids.
     */
    private boolean onChangeViewModelImage(final ObservableField field, final int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * Same as the image handler, but marks bit 1 so only the title is refreshed.
     */
    private boolean onChangeViewModelTitle(final ObservableField field, final int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        return true;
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
    public void invalidateAll() {
        synchronized (this) {
            // Bit 3 lies in both 0xd and 0xe, so a full rebind reads both fields and also attaches
            // the click listener.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int i, final Object object, final int i1) {
        switch (i) {
            case 0:
                return onChangeViewModelImage((ObservableField) object, i1);
            case 1:
                return onChangeViewModelTitle((ObservableField) object, i1);
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted, and it is cast to FeedArticleClickHolder. Any other id
        // returns false.
        if (6 == variableId) {
            setViewModel((FeedArticleClickHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable final FeedArticleClickHolder viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 is in both read masks, so a new view model makes both fields be read again and
            // re-registered.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        // Read at click time, so a click before any view model is set does nothing.
        final FeedArticleClickHolder viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.playMedia();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0: image field, bit 1: title field, bit 2: view model, bit 3: full rebind.
        final String image;
        // Starts as null and keeps that value unless the title bits are set or the field is
        // present. With a null view model, a rebind clears the title text.
        String title = null;
        LiveItemViewHolder viewModel = this.viewModel;
        // Example: only the image field changes, so dirtyFlags is 1. Then 1 & 0xd is not zero and
        // the image is reloaded, but 1 & 0xe is zero, so the title text is left alone.
        if ((0xfL & dirtyFlags) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<String> viewModelImage = null;
                if (viewModel != null) {
                    viewModelImage = viewModel.image;
                }
                // Registering on each pass moves slot 0 to the image field of the current view
                // model.
                updateRegistration(0, viewModelImage);
                image = viewModelImage != null ? viewModelImage.get() : null;
            } else {
                image = null;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<String> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.title;
                }
                updateRegistration(1, viewModelTitle);
                if (viewModelTitle != null) {
                    title = viewModelTitle.get();
                }
            }
        } else {
            image = null;
        }
        // Guarded by the same 0xe mask as the read, so the default null title is never written
        // unless the title was actually read.
        if ((0xeL & dirtyFlags) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, title);
        }
        if ((dirtyFlags & 8L) != 0) {
            itemLayout.setOnClickListener(clickCallback);
        }
        // A null view model or field passes a null image to loadImage.
        if ((dirtyFlags & 0xdL) != 0) {
            BindingUtils.loadImage(mediaImage, image);
        }
    }
}
