/*
 * Fills an episode header row from a view holder's two observable fields: the category's name goes
 * into the show title, and the media's image, title and introduction into the other three views.
 * setHeader, or a change in either field, sets a dirty bit and requests a rebind. executeBindings
 * then redoes only the part whose bits are set, re-registering on that field as it reads it. The
 * static inflate methods create the row from its layout through DataBindingUtil.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.voanews.voaru.R;

import org.pritetix.adapter.MediaEpisodesAdapter;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontTextView;

/**
 * Header of the unavailable episode list: the episode's image, title and introduction under the
 * name of its show. Dirty bits: 0x1 category, 0x2 media, 0x4 header, 0x8 full rebind.
 */
public class UnavailableEpisodeHeaderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is found by id; mapBindings finds all five through their binding tags,
     * the root at index 0 and the four content views at 1 to 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final ImageView image;

    @NonNull
    public final CustomFontTextView showTitleText;

    @NonNull
    public final CustomFontTextView titleText;

    @NonNull
    public final CustomFontTextView introductionText;

    @Nullable
    protected MediaEpisodesAdapter.UnavailableEpisodeHeaderViewHolder header;

    private long mDirtyFlags = -1;

    public UnavailableEpisodeHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private UnavailableEpisodeHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots: 0 for categoryField and 1 for mediaField.
        super(bindingComponent, root, 2);
        ((LinearLayout) bindings[0]).setTag(null);
        this.image = (ImageView) bindings[1];
        // Clearing each tag removes the binding marker mapBindings used to find the view.
        this.image.setTag(null);
        this.showTitleText = (CustomFontTextView) bindings[2];
        this.showTitleText.setTag(null);
        this.titleText = (CustomFontTextView) bindings[3];
        this.titleText.setTag(null);
        this.introductionText = (CustomFontTextView) bindings[4];
        this.introductionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone is enough because both masks in executeBindings include it.
            mDirtyFlags = 0x8L;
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
            setHeader((MediaEpisodesAdapter.UnavailableEpisodeHeaderViewHolder) variable);
            return true;
        }
        return false;
    }

    public void setHeader(@Nullable MediaEpisodesAdapter.UnavailableEpisodeHeaderViewHolder header) {
        this.header = header;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the whole-value change, field id 0, of slot 0 or 1 counts.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            // Slot 0 sets 0x1 and slot 1 sets 0x2, the category and media bits.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so both parts of the pass use the same view holder.
        final MediaEpisodesAdapter.UnavailableEpisodeHeaderViewHolder header = this.header;
        // 0xd is the category, header and full bits; e.g. a media change sets only 0x2, and 0x2 &
        // 0xd is 0, so the category part is skipped.
        if ((dirtyFlags & 0xdL) != 0) {
            final ObservableField categoryField = header != null ? header.categoryField : null;
            // Re-registers slot 0 on the current field, or clears it when the header or its field
            // is null.
            updateRegistration(0, categoryField);
            final Category category = categoryField != null ? (Category) categoryField.get() : null;
            TextViewBindingAdapter.setText(this.showTitleText, category != null ? category.getName() : null);
        }
        // 0xe is the media, header and full bits; a header change (0x4) matches both masks and
        // redoes both parts.
        if ((dirtyFlags & 0xeL) != 0) {
            final ObservableField mediaField = header != null ? header.mediaField : null;
            updateRegistration(1, mediaField);
            final Media media = mediaField != null ? (Media) mediaField.get() : null;
            // With no media, each of the three views gets null.
            BindingUtils.loadImage(this.image, media != null ? media.getImage() : null);
            TextViewBindingAdapter.setText(this.titleText, media != null ? media.getTitle() : null);
            TextViewBindingAdapter.setText(this.introductionText, media != null ? media.getIntroduction() : null);
        }
    }

    @NonNull
    public static UnavailableEpisodeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app's default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UnavailableEpisodeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<UnavailableEpisodeHeaderBinding>inflateInternal(inflater, R.layout.item_unavailable_episode_header, root, attachToRoot, component);
    }
}
