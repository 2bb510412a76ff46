package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

/**
 * Binding of the audio player screen: the views are found by id, and the variable is kept for the screen's code.
 */
public class MediaPlayerBindingImpl extends MediaPlayerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        sIncludes.setIncludes(0, new String[] {"item_media_player_header"}, new int[] {12},
                new int[] {R.layout.item_media_player_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.controls_layout, 1);
        sViewsWithIds.put(R.id.progress_layout, 2);
        sViewsWithIds.put(R.id.player_layout, 3);
        sViewsWithIds.put(R.id.header_text, 4);
        sViewsWithIds.put(R.id.bottom_layout, 5);
        sViewsWithIds.put(R.id.content_layout, 6);
        sViewsWithIds.put(R.id.current_time_text, 7);
        sViewsWithIds.put(R.id.duration_text, 8);
        sViewsWithIds.put(R.id.play_button, 9);
        sViewsWithIds.put(R.id.seek_layout, 10);
        sViewsWithIds.put(R.id.seek_bar, 11);
        sViewsWithIds.put(R.id.speed_layout, 13);
        sViewsWithIds.put(R.id.autoplay_switch, 14);
        sViewsWithIds.put(R.id.cover_image, 15);
        sViewsWithIds.put(R.id.playlist_view, 16);
        sViewsWithIds.put(R.id.episodes_layout, 17);
        sViewsWithIds.put(R.id.share_layout, 18);
        sViewsWithIds.put(R.id.share_text, 19);
        sViewsWithIds.put(R.id.subtitle_layout, 20);
        sViewsWithIds.put(R.id.next_button, 21);
        sViewsWithIds.put(R.id.spacer, 22);
        sViewsWithIds.put(R.id.speed_text, 23);
        sViewsWithIds.put(R.id.prev_button, 24);
        sViewsWithIds.put(R.id.rewind_button, 25);
        sViewsWithIds.put(R.id.forward_button, 26);
        sViewsWithIds.put(R.id.repeat_button, 27);
        sViewsWithIds.put(R.id.shuffle_button, 28);
        sViewsWithIds.put(R.id.volume_bar, 29);
        sViewsWithIds.put(R.id.track_title_text, 30);
        sViewsWithIds.put(R.id.stateful_layout, 31);
    }

    private long mDirtyFlags = -1;

    public MediaPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private MediaPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.RelativeLayout) bindings[3]
                , (org.pritetix.view.CustomFontTextView) bindings[4]
                , (android.widget.LinearLayout) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (org.pritetix.view.CustomFontTextView) bindings[7]
                , (org.pritetix.view.CustomFontTextView) bindings[8]
                , (android.widget.ImageButton) bindings[9]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.SeekBar) bindings[11]
                , (org.pritetix.databinding.ItemMediaPlayerHeaderBinding) bindings[12]
                , (android.widget.LinearLayout) bindings[13]
                , (androidx.appcompat.widget.SwitchCompat) bindings[14]
                , (android.widget.ImageView) bindings[15]
                , (androidx.recyclerview.widget.RecyclerView) bindings[16]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.RelativeLayout) bindings[18]
                , (org.pritetix.view.CustomFontTextView) bindings[19]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.ImageButton) bindings[21]
                , (android.widget.Space) bindings[22]
                , (org.pritetix.view.CustomFontTextView) bindings[23]
                , (android.widget.ImageButton) bindings[24]
                , (android.widget.ImageButton) bindings[25]
                , (android.widget.ImageButton) bindings[26]
                , (android.widget.ImageButton) bindings[27]
                , (android.widget.ImageButton) bindings[28]
                , (android.widget.SeekBar) bindings[29]
                , (org.pritetix.view.CustomFontTextView) bindings[30]
                , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[31]);
        ((View) bindings[0]).setTag(null);
        setContainedBinding(this.headerBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.MediaPlayerViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable org.pritetix.viewmodel.MediaPlayerViewModel value) {
        this.viewModel = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(headerBinding);
    }
}
