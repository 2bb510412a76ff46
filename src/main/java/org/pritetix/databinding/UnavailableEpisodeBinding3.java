/*
 * Binds the screen shown for an unavailable episode: the episode's images, title, introduction,
 * relative date and a more-audios or more-videos label, plus a list of other episodes. The list
 * adapter comes from an observable on the view model, which is held in slot 0 and raises bit 1.
 * Setting the view model raises 2, and invalidateAll() sets 4. The episode and its audio flag are
 * read through plain getters, so they are refreshed only when the view model is set or everything
 * is invalidated, not when the adapter changes.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.voanews.voaru.R;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.adapter.MediaEpisodesAdapter;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.UnavailableEpisodeViewModel;

public class UnavailableEpisodeBinding3 extends UnavailableEpisodeBinding {

    // region Members

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the detail image and episodes header ids to indices 8 and 9 of the mapBindings() array,
     * which the constructor hands to the superclass.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    private final ImageView viewImage;

    private final CustomFontTextView titleText;

    private final CustomFontTextView introText;

    private final RelativeTimeTextView dateText;

    private final CustomFontTextView tagText;

    // endregion

    static {
        sViewsWithIds.put(R.id.fragment_episode_detail_image, 8);
        sViewsWithIds.put(R.id.episodes_header, 9);
    }

    public UnavailableEpisodeBinding3(DataBindingComponent bindingComponent, View v) {
        // Asks for 10 entries: indices 0 to 7 are bound views from the layout, and 8 and 9 are the
        // id-mapped ones above.
        this(bindingComponent, v, ViewDataBinding.mapBindings(bindingComponent, v, 10, sIncludes, sViewsWithIds));
    }

    private UnavailableEpisodeBinding3(DataBindingComponent bindingComponent, View v, Object[] objects) {
        // localFieldCount 1 matches the single observable, the adapter, which is registered in
        // slot 0.
        super(bindingComponent, v, 1, (LinearLayout) objects[9], (ConstraintLayout) objects[8], (ImageView) objects[1], (RecyclerView) objects[6], (SimpleStatefulLayout) objects[0]);
        this.episodeImage.setTag(null);
        this.viewImage = (ImageView) objects[2];
        this.viewImage.setTag(null);
        this.titleText = (CustomFontTextView) objects[3];
        this.titleText.setTag(null);
        this.introText = (CustomFontTextView) objects[4];
        this.introText.setTag(null);
        this.dateText = (RelativeTimeTextView) objects[5];
        this.dateText.setTag(null);
        this.tagText = (CustomFontTextView) objects[7];
        this.tagText.setTag(null);
        this.recyclerView.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(v);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, including the 4 from construction, means a bind pass is owed.
            if (mDirtyFlags != 0)
                return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // only the full-rebind bit
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelAdapter((ObservableField) object, fieldId);
        }
        return false;
    }

    // region Listeners

    // fieldId 0 means the whole observable changed
    private boolean onChangeViewModelAdapter(ObservableField adapter, int fieldId) {
        // Returning true makes the runtime schedule a rebind; field ids other than 0 are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    // endregion

    // region Handling

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Only variable id 6 is handled; other ids report false.
        if (6 == variableId) {
            setViewModel((UnavailableEpisodeViewModel) value);
        } else
            variableSet = false;
        return variableSet;
    }

    public void setViewModel(UnavailableEpisodeViewModel viewModel) {
        // Stores the view model, raises bit 2 so both the adapter and episode blocks re-read,
        // announces property 6 and schedules a rebind.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change during the pass raises new bits and
        // triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MediaEpisodesAdapter adapterAdapter = null;
        long viewModelEpisodePubDateTimestamp = 0;
        String viewModelEpisodeIntroduction = null;
        String viewModelEpisodeImage = null;
        boolean viewModelEpisodeVideo = false;
        boolean viewModelEpisodeAudio = false;
        String tagTextResourcesString = null;
        ObservableField<MediaEpisodesAdapter> adapter = null;
        String viewModelEpisodeTitle = null;
        Media episode = null;
        UnavailableEpisodeViewModel viewModel = this.mViewModel;
        boolean viewModelIsAudio = false;
        // 7 is 4 | 2 | 1: the adapter is re-read on a full rebind, on a new view model, or on an
        // adapter change.
        if ((dirtyFlags & 7) != 0) {

            {
                if (viewModel != null) {
                    adapter = viewModel.adapter;
                }
                // Points slot 0 at the current view model's adapter observable; a null view model
                // empties the slot.
                updateRegistration(0, adapter);


                if (adapter != null) {
                    adapterAdapter = adapter.get();
                }
            }
            // 6 is 4 | 2: an adapter change alone (bit 1) skips the episode reads, since they come
            // from getters with no observer.
            if ((dirtyFlags & 6) != 0) {

                {
                    if (viewModel != null) {
                        episode = viewModel.getEpisode();
                        viewModelIsAudio = viewModel.isAudio();
                    }


                }
                if ((dirtyFlags & 6) != 0) {
                    if (viewModelIsAudio) {
                        dirtyFlags |= 16;
                    } else {
                        dirtyFlags |= 8;
                    }
                }
                // With no episode, the defaults stay: null texts and image, timestamp 0, and both
                // type flags false.
                if (episode != null) {
                    viewModelEpisodePubDateTimestamp = episode.getPubDateTimestamp();
                    viewModelEpisodeIntroduction = episode.getIntroduction();
                    viewModelEpisodeVideo = episode.isVideo();
                    viewModelEpisodeImage = episode.getImage();
                    viewModelEpisodeTitle = episode.getTitle();
                    viewModelEpisodeAudio = episode.isAudio();
                }


                // The label depends on the view model's isAudio(), not on the episode's own audio
                // flag; true picks related_content_more_audios, otherwise
                // related_content_more_videos.
                tagTextResourcesString = viewModelIsAudio ? tagText.getResources().getString(R.string.related_content_more_audios) : tagText.getResources().getString(R.string.related_content_more_videos);
            }
        }
        if ((dirtyFlags & 6) != 0) {

            // episodeImage takes its gone flag from the episode's audio flag and viewImage from
            // its video flag, while both load the same image.
            BindingUtils.setGone(this.episodeImage, viewModelEpisodeAudio);
            BindingUtils.loadImage(this.episodeImage, viewModelEpisodeImage);
            BindingUtils.setGone(this.viewImage, viewModelEpisodeVideo);
            BindingUtils.loadImage(this.viewImage, viewModelEpisodeImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelEpisodeTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.introText, viewModelEpisodeIntroduction);
            BindingUtils.setRelativeTime(this.dateText, viewModelEpisodePubDateTimestamp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagText, tagTextResourcesString);
        }
        if ((dirtyFlags & 7) != 0) {

            // A missing view model or an empty observable passes null to setAdapter.
            BindingUtils.setAdapter(this.recyclerView, adapterAdapter);
        }
    }
    // endregion

}
