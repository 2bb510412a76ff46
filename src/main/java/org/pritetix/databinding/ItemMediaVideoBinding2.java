/*
 * Binds a BookmarkViewHolder's observables to the views of a video list row. isPlaying shows the
 * playing indicator; isLoading swaps the duration block for a loading indicator and shows the seek
 * bar; the Media value fills the title with duration, show title, date and image; and progress
 * sets the seek bar position. Each observable change or holder swap sets a bit under this object's
 * lock and requests a rebind, and executeBindings takes and clears the bits and updates only the
 * affected views. Two click listeners forward taps on the more button and the player area to the
 * holder's onMoreClick and onEpisodeClick.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.voanews.voaru.R;

import org.pritetix.adapter.articlelist.media.BookmarkViewHolder;
import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.view.CustomFontTextView;

/**
 * Binds a BookmarkViewHolder to a video list row. Dirty bits: 0x1 isPlaying, 0x2 isLoading, 0x4
 * media, 0x10 progress, 0x20 viewModel replaced, 0x40 full rebind; 0x8 is not used (isFavorite
 * is not bound).
 */
public class ItemMediaVideoBinding2 extends ItemMediaVideoBinding implements ClickCallback.ClickCallbackListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 11 and 12 are filled by view id through this table; the other slots up to 10 come from
     * mapBindings' own lookup, 13 slots in all.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_video_image, 11);
        sViewsWithIds.put(R.id.txt_date_divider, 12);
    }

    private final ImageView image;
    private final CustomFontTextView showTitle;
    private final View.OnClickListener episodeClickListener;
    private final LinearLayout contentLayout;
    private final RelativeLayout playerLayout;
    private final View loadingIndicator;
    private final View durationLayout;
    private final View.OnClickListener moreClickListener;
    /**
     * The -1 start value is replaced by 0x40 in invalidateAll during construction.
     */
    private long dirtyFlags = -1;

    public ItemMediaVideoBinding2(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 13, sIncludes, sViewsWithIds));
    }

    private ItemMediaVideoBinding2(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // The 5 is the number of observable slots; onFieldChange handles ids 0, 1, 2 and 4, which
        // match the updateRegistration calls in executeBindings, and id 3 is never registered.
        super(_bindingComponent, _root, 5, (ImageView) _bindings[4], (ImageButton) _bindings[8], (RelativeTimeTextView) _bindings[6],
                (CustomFontTextView) _bindings[5], (ConstraintLayout) _bindings[11], (SeekBar) _bindings[3], (CustomFontTextView) _bindings[12]);
        this.playingIndicator.setTag(null);
        this.moreButton.setTag(null);
        this.dateText.setTag(null);
        this.titleText.setTag(null);
        this.contentLayout = (LinearLayout) _bindings[0];
        this.contentLayout.setTag(null);
        this.playerLayout = (RelativeLayout) _bindings[1];
        this.playerLayout.setTag(null);
        this.durationLayout = (View) _bindings[10];
        this.durationLayout.setTag(null);
        this.image = (ImageView) _bindings[2];
        this.image.setTag(null);
        this.showTitle = (CustomFontTextView) _bindings[7];
        this.showTitle.setTag(null);
        this.loadingIndicator = (View) _bindings[9];
        this.loadingIndicator.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(_root);
        // The ids select the branch in onClick: 1 for the player area, 2 for the more button.
        this.episodeClickListener = new ClickCallback(this, 1);
        this.moreClickListener = new ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is part of every group mask (0x61, 0x62, 0x64, 0x70), so this alone
            // rebinds everything once.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set means a pass is pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; returning true marks the change
        // as needing a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsPlaying((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelMedia((androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media>) object, fieldId);
            case 4:
                return onChangeViewModelProgress((androidx.databinding.ObservableField<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelIsPlaying(androidx.databinding.ObservableBoolean object, int fieldId) {
        // fieldId 0 means the whole observable changed; any other property id leaves the flags
        // alone.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMedia(androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelProgress(androidx.databinding.ObservableField<Integer> object, int fieldId) {
        // Progress uses bit 0x10 rather than 0x8, which is why its group mask is 0x70.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false without touching state.
        if (6 == variableId) {
            setViewModel((org.pritetix.adapter.articlelist.media.BookmarkViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(org.pritetix.adapter.articlelist.media.BookmarkViewHolder ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x20 is in every group mask (0x61, 0x62, 0x64, 0x70), so the next pass re-reads all
            // four observables from the new holder and moves their registrations to them.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock, so changes that arrive during the pass set new bits
            // for another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Integer viewModelProgressGet = null;
        androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media> viewModelMedia = null;
        androidx.databinding.ObservableBoolean viewModelIsLoading = null;
        java.lang.String viewModelMediaGetImage = null;
        java.lang.String viewModelMediaGetTitle = null;
        java.lang.String viewModelMediaGetShowTitle = null;
        boolean viewModelIsLoadingGet = false;
        long viewModelMediaGetPubDateTimestamp = 0;
        androidx.databinding.ObservableField<Integer> viewModelProgress = null;
        androidx.databinding.ObservableBoolean viewModelIsPlaying = null;
        java.lang.String viewModelMediaGetFormattedDuration = null;
        org.pritetix.model.entity.base.Media viewModelMediaGet = null;
        boolean viewModelIsPlayingGet = false;
        int viewModelProgressGetBoxingViewModelProgressGetIntegerNull = 0;
        java.lang.String viewModelMediaTitleWithDuration = null;
        BookmarkViewHolder viewModel = this.viewModel;

        // 0x7f covers all bits in use. Example: a progress tick sets only 0x10, so only the 0x70
        // block runs and only the seek bar position changes.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isPlaying
                    viewModelIsPlaying = viewModel.isPlaying;
                }
                updateRegistration(0, viewModelIsPlaying);


                if (viewModelIsPlaying != null) {
                    // read viewModel.isPlaying.get()
                    viewModelIsPlayingGet = viewModelIsPlaying.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading;
                }
                updateRegistration(1, viewModelIsLoading);


                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading.get()
                    viewModelIsLoadingGet = viewModelIsLoading.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.media
                    viewModelMedia = viewModel.media;
                }
                updateRegistration(2, viewModelMedia);


                if (viewModelMedia != null) {
                    // read viewModel.media.get()
                    viewModelMediaGet = viewModelMedia.get();
                }


                // Without a Media value the strings stay null and the timestamp stays 0, and those
                // are the values handed to the views below.
                if (viewModelMediaGet != null) {
                    // read viewModel.media.get().getImage()
                    viewModelMediaGetImage = viewModelMediaGet.getImage();
                    // read viewModel.media.get().getShowTitle()
                    viewModelMediaGetShowTitle = viewModelMediaGet.getShowTitle();
                    // read viewModel.media.get().getFormattedDuration()
                    viewModelMediaGetFormattedDuration = viewModelMediaGet.getFormattedDuration();
                    // read viewModel.media.get().getPubDateTimestamp()
                    viewModelMediaGetPubDateTimestamp = viewModelMediaGet.getPubDateTimestamp();
                    // read viewModel.media.get().getTitle()
                    viewModelMediaGetTitle = viewModelMediaGet.getTitle();
                }


                // title + " (" + formattedDuration + ")"
                viewModelMediaTitleWithDuration = viewModelMediaGetTitle + " (" + viewModelMediaGetFormattedDuration + ")";
            }
            if ((dirtyFlags & 0x70L) != 0) {

                if (viewModel != null) {
                    // read viewModel.progress
                    viewModelProgress = viewModel.progress;
                }
                updateRegistration(4, viewModelProgress);


                if (viewModelProgress != null) {
                    // read viewModel.progress.get()
                    viewModelProgressGet = viewModelProgress.get();
                }


                // read viewModel.progress.get() == null ? 0 : viewModel.progress.get()
                viewModelProgressGetBoxingViewModelProgressGetIntegerNull = ViewDataBinding.safeUnbox(viewModelProgressGet);
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {

            org.pritetix.utils.BindingUtils.setVisible(this.playingIndicator, viewModelIsPlayingGet);
        }
        // Both listener objects are fixed at construction, so they are attached only on a full
        // rebind.
        if ((dirtyFlags & 0x40L) != 0) {

            this.moreButton.setOnClickListener(moreClickListener);
            this.playerLayout.setOnClickListener(episodeClickListener);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // All four media views refresh together because they all come from the same Media read
            // under mask 0x64.
            org.pritetix.utils.BindingUtils.setTimestamp(this.dateText, viewModelMediaGetPubDateTimestamp);
            TextViewBindingAdapter.setText(this.titleText, viewModelMediaTitleWithDuration);
            org.pritetix.utils.BindingUtils.loadImage(image, viewModelMediaGetImage);
            TextViewBindingAdapter.setText(showTitle, viewModelMediaGetShowTitle);
        }
        // Both calls depend on isLoading alone, so they refresh only for bit 0x2, a new viewModel
        // or a full rebind.
        if ((dirtyFlags & 0x62L) != 0) {

            org.pritetix.utils.BindingUtils.setHidden(durationLayout, viewModelIsLoadingGet);
            org.pritetix.utils.BindingUtils.setVisible(loadingIndicator, viewModelIsLoadingGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            SeekBarBindingAdapter.setProgress(this.progressBar, viewModelProgressGetBoxingViewModelProgressGetIntegerNull);
        }
        // The seek bar gets its position from the 0x70 block and its visibility from this 0x62
        // block, so each can refresh without the other.
        if ((dirtyFlags & 0x62L) != 0) {

            org.pritetix.utils.BindingUtils.setVisible(this.progressBar, viewModelIsLoadingGet);
        }
    }

    // callback impls
    @Override
    public final void onClick(int callbackId, android.view.View view) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        org.pritetix.adapter.articlelist.media.BookmarkViewHolder viewModel = null;


        // callbackId picks the action. The holder is read once into a local, and nothing happens
        // while it is null.
        switch (callbackId) {
            case 2: {
                // viewModel
                viewModel = this.viewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);


                if (viewModelJavaLangObjectNull) {
                    // viewModel.onMoreClick(view)


                    viewModel.onMoreClick(view);
                }
                break;
            }
            case 1: {
                // viewModel
                viewModel = this.viewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);


                if (viewModelJavaLangObjectNull) {
                    // viewModel.onEpisodeClick()


                    viewModel.onEpisodeClick();
                }
                break;
            }
        }
    }

}
