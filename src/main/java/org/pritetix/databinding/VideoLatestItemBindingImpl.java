/*
 * Binds one card of the latest videos list to a VideoLatestItemViewModel: four observable fields
 * of the view model feed the title text, thumbnail image, relative publication time and live
 * badge, and three click listeners forward to the view model. A change to an observed field or to
 * the view model only sets bits in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits under the object lock and refreshes only the views whose masks match.
 * Listeners are attached on a full invalidate, since they read the current view model at click
 * time.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableLong;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.voanews.voaru.R;

import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.utils.BindingUtils;
import org.pritetix.viewmodel.item.VideoLatestItemViewModel;

/**
 * Binding of a card in the latest videos list: title, thumbnail, publication time, the live badge,
 * and the play, share and card clicks. Flag bits: 0x1 title, 0x2 image, 0x4 pubDateTimestamp, 0x8
 * isLive, 0x10 view model set, 0x20 full invalidate.
 */
public class VideoLatestItemBindingImpl extends VideoLatestItemBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each id in the layout to its slot in the array that mapBindings fills; slot 0 is
        // the root, and the casts in the private constructor read these slot numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.play_button, 1);
        sViewsWithIds.put(R.id.thumbnail, 2);
        sViewsWithIds.put(R.id.share_button, 3);
        sViewsWithIds.put(R.id.title_view, 4);
        sViewsWithIds.put(R.id.date_view, 5);
        sViewsWithIds.put(R.id.root, 6);
        sViewsWithIds.put(R.id.badge, 7);
    }

    @Nullable
    private final View.OnClickListener playClickListener;
    @Nullable
    private final View.OnClickListener shareClickListener;
    @Nullable
    private final View.OnClickListener itemClickListener;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with the
     * full-invalidate bit alone.
     */
    private long mDirtyFlags = -1;

    public VideoLatestItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private VideoLatestItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, one per observed view model field; indices 0 to 3 are the ones used
        // by updateRegistration and onFieldChange.
        super(bindingComponent, root, 4
                , (android.widget.ImageButton) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageButton) bindings[3]
                , (org.pritetix.view.CustomFontTextView) bindings[4]
                , (org.pritetix.view.CustomFontTextView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.ImageView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // listeners
        playClickListener = new ClickCallback(this, 1);
        shareClickListener = new ClickCallback(this, 2);
        itemClickListener = new ClickCallback(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed: pending field bits can be dropped because every mask in
            // executeBindings includes 0x20, so a full pass rereads all four fields.
            mDirtyFlags = 0x20L;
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
        // Variable id 6 is the one this binding accepts; any other id returns false so the caller
        // knows it was not applied.
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.item.VideoLatestItemViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable org.pritetix.viewmodel.item.VideoLatestItemViewModel value) {
        // The field is stored before the flag is set, so the rebind that follows reads the new
        // view model.
        this.mViewModel = value;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, so case 0 is the title, and each
        // cast matches the field type registered in that slot.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelImage((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelPubDateTimestamp((ObservableLong) object, fieldId);
            case 3:
                return onChangeViewModelIsLive((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitle(ObservableField<String> title, int fieldId) {
        // fieldId 0 is the notification these observables send when their value is set; other ids
        // are ignored and leave the binding clean.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelImage(ObservableField<String> image, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPubDateTimestamp(ObservableLong pubDateTimestamp, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsLive(ObservableBoolean isLive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a change that arrives while
            // views are being bound sets fresh bits and is picked up by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoLatestItemViewModel viewModel = mViewModel;
        ObservableField<String> viewModelTitle = null;
        ObservableField<String> viewModelImage = null;
        ObservableLong viewModelPubDateTimestamp = null;
        ObservableBoolean viewModelIsLive = null;
        String viewModelTitleGet = null;
        String viewModelImageGet = null;
        long viewModelPubDateTimestampGet = 0;
        boolean viewModelIsLiveGet = false;

        // Each mask is a field's own bit with 0x10 (view model set) and 0x20 (full invalidate).
        if ((dirtyFlags & 0x3fL) != 0) {
            // Example: a title change alone leaves 0x1, which matches 0x31 but none of 0x32, 0x34
            // or 0x38, so only the title is reread and set; a new view model sets 0x10 and matches
            // all four.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                // With a null field this clears slot 0, so an earlier view model's title stops
                // marking this binding dirty; with a field it registers a listener that feeds
                // onFieldChange case 0.
                updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.image
                    viewModelImage = viewModel.image;
                }
                updateRegistration(1, viewModelImage);
                if (viewModelImage != null) {
                    viewModelImageGet = viewModelImage.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.pubDateTimestamp
                    viewModelPubDateTimestamp = viewModel.pubDateTimestamp;
                }
                updateRegistration(2, viewModelPubDateTimestamp);
                // Stays 0 with no view model, and setRelativeTime then shows no text.
                if (viewModelPubDateTimestamp != null) {
                    viewModelPubDateTimestampGet = viewModelPubDateTimestamp.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isLive
                    viewModelIsLive = viewModel.isLive;
                }
                updateRegistration(3, viewModelIsLive);
                if (viewModelIsLive != null) {
                    viewModelIsLiveGet = viewModelIsLive.get();
                }
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // viewModelTitleGet stays null when the view model or its title is missing, so the
            // text is cleared rather than kept.
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            BindingUtils.loadImage(this.thumbnail, viewModelImageGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            BindingUtils.setRelativeTime(this.dateView, viewModelPubDateTimestampGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The badge marks a live video.
            BindingUtils.setVisible(this.badge, viewModelIsLiveGet);
        }
        // Set on a full invalidate only; the listeners never change, and onClick looks up
        // mViewModel when the click happens.
        if ((dirtyFlags & 0x20L) != 0) {
            this.playButton.setOnClickListener(playClickListener);
            this.shareButton.setOnClickListener(shareClickListener);
            this.root.setOnClickListener(itemClickListener);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Source id 1 plays, 2 shares and 3 opens the video; nothing happens while no view model
        // is set.
        VideoLatestItemViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        switch (sourceId) {
            case 1:
                viewModel.onPlayClick();
                break;
            case 2:
                viewModel.onShareClick();
                break;
            case 3:
                viewModel.onItemClick();
                break;
        }
    }
}
