/*
 * Binds a show card to a ShowItem. Each of the item's four observable fields marks its own dirty
 * bit when set, setItem and invalidateAll mark theirs, and each path requests a rebind.
 * executeBindings re-reads only the dirty values and re-registers observers. It then chooses the
 * overlay icon from isCheckActive and the badge icon from isAudio, loads the image URL and sets
 * the title. Three click callbacks, on the card, the thumbnail and the overlay, are dispatched
 * through onClick to the item's show, about and watching actions.
 */
package org.pritetix.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ShowItem;

/**
 * Binds a show card. Dirty bits: 0x1 isCheckActive, 0x2 imageUrl, 0x4 isAudio, 0x8 title, 0x10
 * item, 0x20 full rebind. executeBindings() sets 0x40 to 0x200 locally to mark which icon branch was taken.
 */
public class ShowItemBinding extends ItemShowCardBinding implements ClickCallback.ClickCallbackListener {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * The view id mapped to slot 6 has no binding expression; slot 6 becomes the superclass's
     * plain View argument.
     */
    private static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();
    private final View.OnClickListener showClickListener;
    private final View.OnClickListener aboutClickListener;
    /**
     * Each listener carries its own id (1, 2, 3), which onClick uses to choose the item action.
     */
    private final View.OnClickListener watchClickListener;
    private long dirtyFlags = -1;

    static {
        VIEW_ID_INDEX.put(R.id.view2, 6);
    }

    public ShowItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings builds a 7-slot array (0 to 6) from the layout for the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_ID_INDEX));
    }

    private ShowItemBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        // The 4 is the number of observables watched, matching local field ids 0 to 3.
        super(bindingComponent, root, 4,
                (ImageView) views[4],
                (ImageView) views[1],
                (CardView) views[0],
                (CustomFontTextView) views[3],
                (ImageView) views[2],
                (View) views[6],
                (ImageView) views[5]);

        // mapBindings found these views by their tags, so each tag is cleared after capture; root
        // linkage follows through setRootTag.
        this.thumbnail.setTag(null);
        this.playIcon.setTag(null);
        this.card.setTag(null);
        this.title.setTag(null);
        this.badge.setTag(null);
        this.overlay.setTag(null);
        setRootTag(root);
        // listeners
        this.showClickListener = new ClickCallback(this, 1);
        this.aboutClickListener = new ClickCallback(this, 2);
        this.watchClickListener = new ClickCallback(this, 3);
        // Narrows the initial -1 to the full-rebind bit, so the first bind attaches all three
        // listeners and the info icon.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is in every mask in executeBindings, so one bit forces every read and every
            // write.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow updateRegistration: 0 isCheckActive, 1 imageUrl, 2 isAudio, 3 title; only
        // fieldId 0, the whole-value change, marks a field dirty.
        switch (localFieldId) {
            case 0:
                return onChangeCheckActive((ObservableField) object, fieldId);
            case 1:
                return onChangeImageUrl((ObservableField) object, fieldId);
            case 2:
                return onChangeAudio((ObservableField) object, fieldId);
            case 3:
                return onChangeTitle((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCheckActive(ObservableField ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeImageUrl(ObservableField ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAudio(ObservableField ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 6 is the only one handled; other ids return false.
        if (6 == variableId) {
            setItem((ShowItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(ShowItem item) {
        // Setting 0x10 re-reads all four fields on the next bind and moves observer registration
        // to the new item's fields.
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so changes made during the bind set
            // fresh bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ShowItem item = this.item;
        String imageUrl = null;
        Drawable badgeDrawable = null;
        Drawable overlayDrawable = null;
        String title = null;
        ObservableField<String> titleField = null;
        ObservableField<Boolean> isAudioField = null;
        ObservableField<Boolean> isCheckActiveField = null;

        ObservableField<String> imageUrlField = null;
        boolean isAudio;
        boolean isCheckActive;
        // 0x3f covers bits 0x1 to 0x20; when none is set, every local keeps its null default and
        // only the unguarded checks below run.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (item != null) {
                    isCheckActiveField = item.isCheckActive;
                }
                // Also runs with a null item, which detaches the observer from the previous item's
                // field.
                updateRegistration(0, isCheckActiveField);
                // safeUnbox reads a missing or null Boolean as false.
                isCheckActive = safeUnbox(isCheckActiveField != null ? isCheckActiveField.get() : null);

                if ((dirtyFlags & 0x31L) != 0) {
                    if (isCheckActive) {
                        dirtyFlags |= 512;
                    } else {
                        dirtyFlags |= 256;
                    }
                }
                // Example: isCheckActive true selects ic_favorite_white_24px; false or missing
                // selects ic_favorite_border_white_24px.
                overlayDrawable = AppCompatResources.getDrawable(this.overlay.getContext(), isCheckActive ? R.drawable.ic_favorite_white_24px : R.drawable.ic_favorite_border_white_24px);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (item != null) {
                    imageUrlField = item.imageUrl;
                }
                // A null item or field leaves imageUrl null, and that null is passed on to
                // loadImage.
                updateRegistration(1, imageUrlField);
                if (imageUrlField != null) {
                    imageUrl = imageUrlField.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (item != null) {
                    isAudioField = item.isAudio;
                }
                updateRegistration(2, isAudioField);
                // A missing isAudio field or null value unboxes to false and so selects the video
                // badge.
                isAudio = safeUnbox(isAudioField != null ? isAudioField.get() : null);


                if ((dirtyFlags & 0x34L) != 0) {
                    if (isAudio) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
                // Example: isAudio true gives ic_audio_white_24dp, otherwise ic_video_white_24dp;
                // the drawable is loaded with the badge's own context.
                badgeDrawable = AppCompatResources.getDrawable(this.badge.getContext(), isAudio ? R.drawable.ic_audio_white_24dp : R.drawable.ic_video_white_24dp);
            }
            if ((dirtyFlags & 0x38L) != 0) {

                if (item != null) {
                    titleField = item.title;
                }
                updateRegistration(3, titleField);

                if (titleField != null) {
                    title = titleField.get();
                }
            }
        }
        // The listeners and the info icon never depend on item data, so they are set only on a
        // full rebind.
        if ((dirtyFlags & 0x20L) != 0) {
            this.thumbnail.setOnClickListener(aboutClickListener);

            // The thumbnail always shows the fixed info icon and acts as the about toggle.
            ImageViewBindingAdapter.setImageDrawable(this.thumbnail, AppCompatResources.getDrawable(this.thumbnail.getContext(), R.drawable.ic_info_black_unfilled_24dp));
            this.card.setOnClickListener(showClickListener);
            this.overlay.setOnClickListener(watchClickListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The show's image URL is loaded into playIcon, the view in slot 1.
            BindingUtils.loadImage(playIcon, imageUrl);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // this.title is the text view and the local title is the string read from the field.
            TextViewBindingAdapter.setText(this.title, title);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.badge, badgeDrawable);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Written only when the isCheckActive branch ran, so the drawable is never a leftover
            // null from a skipped branch.
            ImageViewBindingAdapter.setImageDrawable(this.overlay, overlayDrawable);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        // sourceId matches the id each ClickCallback was created with; ids outside 1 to 3 do
        // nothing.
        switch (sourceId) {
            case 1: {

                ShowItem item1 = this.item;
                if (item1 != null) {
                    // Id 1 comes from the card's listener.
                    item1.onShowClick();
                }


                break;
            }
            case 2: {

                ShowItem item2 = this.item;
                if (item2 != null) {
                    // Id 2 comes from the thumbnail's listener.
                    item2.toggleAbout();
                }


                break;
            }
            case 3: {

                ShowItem item3 = this.item;
                if (item3 != null) {
                    // Id 3 comes from the overlay's listener.
                    item3.toggleWatching();
                }


                break;
            }
        }
    }
}
