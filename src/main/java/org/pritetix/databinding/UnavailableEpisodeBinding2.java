/*
 * Binds an unavailable-episode screen to an UnavailableEpisodeViewModel: its observable adapter
 * field goes to the RecyclerView, and isAudio() picks the header text between the more-audios and
 * more-videos strings. Adapter changes set bit 0x1, a new view model 0x2 and invalidateAll 0x4.
 * executeBindings clears the flags under the lock, re-reads the adapter on any of those bits and
 * the header text only on 0x2 or 0x4, since isAudio() is a plain method call with no observer.
 */
package org.pritetix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.voanews.voaru.R;

public class UnavailableEpisodeBinding2 extends UnavailableEpisodeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // episodes_header is found by id and placed in slot 3, which becomes the LinearLayout
        // passed to the parent; the text view in slot 2 is held in the private episodesHeader
        // field.
        sViewsWithIds.put(R.id.episodes_header, 3);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final org.pritetix.view.CustomFontTextView episodesHeader;

    public UnavailableEpisodeBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UnavailableEpisodeBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two parent view parameters are passed null here; one local field slot (0) is reserved
        // for the adapter field.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , null
            , null
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[0]
            );
        this.episodesHeader = (org.pritetix.view.CustomFontTextView) bindings[2];
        this.episodesHeader.setTag(null);
        this.recyclerView.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 falls within both masks tested in executeBindings (0x7 and 0x6), so a full
            // invalidate rebinds the adapter and the header text.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelAdapter((androidx.databinding.ObservableField<org.pritetix.adapter.MediaEpisodesAdapter>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelAdapter(androidx.databinding.ObservableField<org.pritetix.adapter.MediaEpisodesAdapter> ModelAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setUnavailableEpisodeViewModel((org.pritetix.viewmodel.UnavailableEpisodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUnavailableEpisodeViewModel(@Nullable org.pritetix.viewmodel.UnavailableEpisodeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 is in 0x6, so a new model re-evaluates isAudio(); a change inside the same model
            // that alters isAudio() reaches the header only after another set call or invalidate.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together under the lock lets a change made during this
            // pass set new bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsAudio = false;
        java.lang.String viewModelIsAudioEpisodesHeaderResourcesGetStringRStringRelatedContentMoreAudiosEpisodesHeaderResourcesGetStringRStringRelatedContentMoreVideos = null;
        org.pritetix.adapter.MediaEpisodesAdapter viewModelAdapter = null;
        androidx.databinding.ObservableField<org.pritetix.adapter.MediaEpisodesAdapter> viewModelAdapter1 = null;
        org.pritetix.viewmodel.UnavailableEpisodeViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.adapter
                        viewModelAdapter1 = viewModel.adapter;
                    }
                    // Re-registering slot 0 moves the observer to the current model's adapter
                    // field, so its later changes set bit 0x1.
                    updateRegistration(0, viewModelAdapter1);


                    if (viewModelAdapter1 != null) {
                        // read viewModel.adapter.get()
                        viewModelAdapter = viewModelAdapter1.get();
                    }
            }
            // Example: a model whose isAudio() is true gives the related_content_more_audios text;
            // a null model leaves isAudio false and gives related_content_more_videos.
            if (((dirtyFlags & 0x6L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.isAudio()
                        viewModelIsAudio = viewModel.isAudio();
                    }
                if((dirtyFlags & 0x6L) != 0) {
                    if(viewModelIsAudio) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read viewModel.isAudio() ? @string/related_content_more_audios:@string/related_content_more_videos
                    viewModelIsAudioEpisodesHeaderResourcesGetStringRStringRelatedContentMoreAudiosEpisodesHeaderResourcesGetStringRStringRelatedContentMoreVideos = (viewModelIsAudio) ? (episodesHeader.getResources().getString(R.string.related_content_more_audios)) : (episodesHeader.getResources().getString(R.string.related_content_more_videos));
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.episodesHeader, viewModelIsAudioEpisodesHeaderResourcesGetStringRStringRelatedContentMoreAudiosEpisodesHeaderResourcesGetStringRStringRelatedContentMoreVideos);
        }
        // An adapter-only change (0x1) reaches this call but skips the header text above.
        if ((dirtyFlags & 0x7L) != 0) {

            org.pritetix.utils.BindingUtils.setAdapter(this.recyclerView, viewModelAdapter);
        }
    }
}
