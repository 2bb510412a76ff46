/*
 * Keeps the TV detail screen in step with a VideoDetailViewModel. Each of the view model's seven
 * observable fields is registered in its own slot; a change sets that slot's dirty bit and
 * requests a rebind. executeBindings then takes the bits, re-reads only the fields a dirty view
 * depends on, and writes those views. Title, description and background come from the category and
 * video together, the save button from isBookmarked, dontBookmark and video, and the counter text
 * from fullscreenCounter. Three ClickCallback listeners carry source ids back into onClick, which
 * forwards each click to the view model.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.voanews.voaru.R;

import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.leanback.viewmodel.VideoDetailViewModel;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingUtils;

/**
 * Binds VideoDetailViewModel to the TV video detail screen: title, description, date and image
 * of the open show or the selected video, the save button, the countdown to full screen, and the
 * watch, save and description clicks. Flag bits: 0x1 category, 0x2 video, 0x4 date, 0x8 isBookmarked,
 * 0x10 dontBookmark, 0x20 videoFrameReady, 0x40 view model set, 0x80 full invalidate,
 * 0x100 fullscreenCounter.
 */
public class VideoDetailBindingImpl extends VideoDetailBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The nine ids fill indices 1 to 9; index 0 is the root and index 10 the counter text
        // found by its binding tag, hence the count of 11 in mapBindings.
        sViewsWithIds.put(R.id.watch_button, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.content_layout, 4);
        sViewsWithIds.put(R.id.background, 5);
        sViewsWithIds.put(R.id.grid_view, 6);
        sViewsWithIds.put(R.id.video_view, 7);
        sViewsWithIds.put(R.id.subtitle, 8);
        sViewsWithIds.put(R.id.favorite_button, 9);
    }

    /**
     * Kept here rather than in the parent's constructor list; it is the one view at index 10.
     */
    @NonNull
    private final TextView fullscreenCounterView;
    /**
     * The three listeners are made once in the constructor and attached only on a full invalidate.
     */
    @Nullable
    private final View.OnClickListener watchClickListener;
    @Nullable
    private final View.OnClickListener bookmarkClickListener;
    @Nullable
    private final View.OnClickListener detailTextClickListener;

    /**
     * Starts with every bit set; invalidateAll in the constructor then replaces it with 0x80.
     */
    private long mDirtyFlags = -1;

    public VideoDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private VideoDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local field slots, 0 to 6, matching the cases in onFieldChange and the
        // updateRegistration calls.
        super(bindingComponent, root, 7
                , (org.pritetix.view.CustomFontButton) bindings[1]
                , (org.pritetix.view.CustomFontTextView) bindings[2]
                , (org.pritetix.view.CustomFontTextView) bindings[3]
                , (androidx.percentlayout.widget.PercentRelativeLayout) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (androidx.leanback.widget.VerticalGridView) bindings[6]
                , (org.pritetix.leanback.utils.VideoTextureView) bindings[7]
                , (org.pritetix.view.CustomFontTextView) bindings[8]
                , (org.pritetix.view.CustomFontButton) bindings[9]);
        ((View) bindings[0]).setTag(null);
        fullscreenCounterView = (TextView) bindings[10];
        fullscreenCounterView.setTag(null);
        setRootTag(root);
        // listeners
        watchClickListener = new ClickCallback(this, 1);
        // Each ClickCallback calls onClick on this binding with its own source id; the one above
        // carries 1.
        bookmarkClickListener = new ClickCallback(this, 2);
        detailTextClickListener = new ClickCallback(this, 3);
        // Runs after the listeners exist, so the full pass it asks for can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: any pending bits are dropped, but every mask in
            // executeBindings includes 0x80, so the full pass redoes them all.
            mDirtyFlags = 0x80L;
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
        if (6 == variableId) {
            setViewModel((org.pritetix.leanback.viewmodel.VideoDetailViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable org.pritetix.leanback.viewmodel.VideoDetailViewModel value) {
        this.viewModel = value;
        synchronized (this) {
            // 0x40 is in every read mask, so a new view model, or null, rereads all seven fields.
            mDirtyFlags |= 0x40L;
        }
        // Notifies anything observing this binding that variable 6 changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number is the one passed to updateRegistration; slots 0 to 5 set bits 0x1 to
        // 0x20 and slot 6 sets 0x100, past the two bits used for set and invalidate.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCategory((ObservableField<Category>) object, fieldId);
            case 1:
                return onChangeViewModelVideo((ObservableField<Media>) object, fieldId);
            case 2:
                return onChangeViewModelDate((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelIsBookmarked((ObservableField<Boolean>) object, fieldId);
            case 4:
                return onChangeViewModelDontBookmark((ObservableField<Boolean>) object, fieldId);
            case 5:
                return onChangeViewModelVideoFrameReady((ObservableField<Boolean>) object, fieldId);
            case 6:
                return onChangeViewModelFullscreenCounter((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelCategory(ObservableField<Category> category, int fieldId) {
        // Field id 0 is the whole-value change a set on the ObservableField reports; any other id
        // is ignored and returns false, and the same holds in the handlers below.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelVideo(ObservableField<Media> video, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDate(ObservableField<String> date, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsBookmarked(ObservableField<Boolean> isBookmarked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDontBookmark(ObservableField<Boolean> dontBookmark, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelVideoFrameReady(ObservableField<Boolean> videoFrameReady, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFullscreenCounter(ObservableField<String> fullscreenCounter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass uses one view model even if setViewModel runs meanwhile;
        // that call sets 0x40 and asks for another pass.
        VideoDetailViewModel viewModel = this.viewModel;
        ObservableField<Category> viewModelCategory = null;
        ObservableField<Media> viewModelVideo = null;
        ObservableField<String> viewModelDate = null;
        ObservableField<Boolean> viewModelIsBookmarked = null;
        ObservableField<Boolean> viewModelDontBookmark = null;
        ObservableField<Boolean> viewModelVideoFrameReady = null;
        ObservableField<String> viewModelFullscreenCounter = null;
        Category category = null;
        Media video = null;
        String date = null;
        // Every write below happens under a mask contained in the read masks of the values it
        // uses, so these defaults reach a view only when the field or the view model is null.
        boolean isBookmarked = false;
        boolean dontBookmark = false;
        boolean videoFrameReady = false;
        String fullscreenCounter = null;
        String titleText = null;
        String descriptionText = null;
        String videoImage = null;

        // Each mask is a field's own bits with 0x40 (view model set) and 0x80 (full invalidate).
        if ((dirtyFlags & 0x1ffL) != 0) {
            // The video bit 0x2 is in this mask because title and description depend on both
            // values; e.g. a video change (0x2) rereads category too, so the rule below sees both
            // current values.
            if ((dirtyFlags & 0xc3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.category
                    viewModelCategory = viewModel.category;
                }
                // Called even with null, so a removed view model also drops the old listener in
                // slot 0.
                updateRegistration(0, viewModelCategory);
                if (viewModelCategory != null) {
                    category = viewModelCategory.get();
                }
            }
            // 0xd3 also holds the category bit 0x1 and the dontBookmark bit 0x10, since video
            // feeds both the text rule and the save button's gone test; e.g. a dontBookmark change
            // (0x10) rereads video.
            if ((dirtyFlags & 0xd3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.video
                    viewModelVideo = viewModel.video;
                }
                updateRegistration(1, viewModelVideo);
                if (viewModelVideo != null) {
                    video = viewModelVideo.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                if (viewModel != null) {
                    // read viewModel.date
                    viewModelDate = viewModel.date;
                }
                updateRegistration(2, viewModelDate);
                if (viewModelDate != null) {
                    date = viewModelDate.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isBookmarked
                    viewModelIsBookmarked = viewModel.isBookmarked;
                }
                updateRegistration(3, viewModelIsBookmarked);
                if (viewModelIsBookmarked != null) {
                    // safeUnbox turns a null Boolean into false.
                    isBookmarked = ViewDataBinding.safeUnbox(viewModelIsBookmarked.get());
                }
            }
            // Holds the video bit 0x2, so choosing a video rereads dontBookmark for the gone test.
            if ((dirtyFlags & 0xd2L) != 0) {
                if (viewModel != null) {
                    // read viewModel.dontBookmark
                    viewModelDontBookmark = viewModel.dontBookmark;
                }
                updateRegistration(4, viewModelDontBookmark);
                if (viewModelDontBookmark != null) {
                    dontBookmark = ViewDataBinding.safeUnbox(viewModelDontBookmark.get());
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.videoFrameReady
                    viewModelVideoFrameReady = viewModel.videoFrameReady;
                }
                updateRegistration(5, viewModelVideoFrameReady);
                if (viewModelVideoFrameReady != null) {
                    videoFrameReady = ViewDataBinding.safeUnbox(viewModelVideoFrameReady.get());
                }
            }
            // 0x1c0 is the counter bit 0x100 with the set and invalidate bits.
            if ((dirtyFlags & 0x1c0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.fullscreenCounter
                    viewModelFullscreenCounter = viewModel.fullscreenCounter;
                }
                updateRegistration(6, viewModelFullscreenCounter);
                if (viewModelFullscreenCounter != null) {
                    fullscreenCounter = viewModelFullscreenCounter.get();
                }
            }
            // Example: a null category with a video set gives the video's title and introduction;
            // both null leaves both texts null, which clears the views.
            if ((dirtyFlags & 0xc3L) != 0) {
                // As in showDetailText: the show while a show is open, else the selected video.
                if (category != null) {
                    titleText = category.getName();
                    descriptionText = category.getDescription();
                } else if (video != null) {
                    titleText = video.getTitle();
                    descriptionText = video.getIntroduction();
                }
                // The background always comes from the video, even while the category supplies the
                // text; with no video it is null.
                if (video != null) {
                    videoImage = video.getImage();
                }
            }
        }
        // The writes sit outside the outer check; their masks are inside 0x1ff, so they run only
        // when that check passed.
        if ((dirtyFlags & 0xc3L) != 0) {
            TextViewBindingAdapter.setText(this.title, titleText);
            TextViewBindingAdapter.setText(this.description, descriptionText);
            BindingUtils.loadImage(this.background, videoImage);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, date);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // isBookmarked false is also what a missing field or view model gives.
            BindingUtils.setActivated(this.favoriteButton, isBookmarked);
        }
        // Example: dontBookmark false with a video set passes false; the same with no video passes
        // true.
        if ((dirtyFlags & 0xd2L) != 0) {
            // Live media cannot be saved, nor a show before one of its videos is chosen.
            BindingUtils.setGone(this.favoriteButton, dontBookmark || video == null);
        }
        // Runs on the frame flag 0x20, a new view model or a full pass; a null field passes false.
        if ((dirtyFlags & 0xe0L) != 0) {
            // The image stands in for the video until its first frame is drawn.
            BindingUtils.setInvisible(this.background, videoFrameReady);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // Shown for the last seconds before full screen.
            TextViewBindingAdapter.setText(this.fullscreenCounterView, fullscreenCounter);
            // Passes true for null or empty text alike; e.g. a counter of "5" passes false.
            BindingUtils.setGone(this.fullscreenCounterView, fullscreenCounter == null || fullscreenCounter.isEmpty());
        }
        // Listeners never change, so only a full pass attaches them, not setViewModel; each reads
        // the view model at click time.
        if ((dirtyFlags & 0x80L) != 0) {
            this.watchButton.setOnClickListener(watchClickListener);
            this.favoriteButton.setOnClickListener(bookmarkClickListener);
            this.description.setOnClickListener(detailTextClickListener);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Source ids: 1 watch, 2 save, 3 the full text. Nothing happens while no view model is
        // set.
        VideoDetailViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        // An unknown source id falls through and does nothing.
        switch (sourceId) {
            case 1:
                viewModel.watchShow();
                break;
            case 2:
                viewModel.onBookmarkClick();
                break;
            case 3:
                viewModel.showDetailText();
                break;
        }
    }
}
