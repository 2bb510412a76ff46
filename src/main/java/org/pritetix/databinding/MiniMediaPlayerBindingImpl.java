/*
 * Binds the mini media player layout. It maps fourteen view ids to fields and builds five
 * ClickCallback objects, each holding the source id that onClick switches on. The first full
 * rebind attaches those callbacks to the buttons and the player areas. setListener only stores the
 * listener and requests a rebind; onClick reads the current listener at click time, so swapping
 * listeners needs no reattachment. Every read and write of the dirty flags synchronizes on the
 * binding, and executeBindings clears them before acting.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.misc.MiniMediaPlayerView;

/**
 * Binding of the mini player: its buttons, the player area and the titles call the listener. The texts, the
 * seek bar and the progress are set by the view itself. Flag bits: 0x1 listener set, 0x2 full
 * invalidate.
 */
public class MiniMediaPlayerBindingImpl extends MiniMediaPlayerBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so ids start at 1, and fourteen ids need an array of 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.draggable_view, 2);
        sViewsWithIds.put(R.id.player_container, 3);
        sViewsWithIds.put(R.id.surface_view, 4);
        sViewsWithIds.put(R.id.controls_container, 5);
        sViewsWithIds.put(R.id.controls_spacer, 6);
        sViewsWithIds.put(R.id.main_title_text, 7);
        sViewsWithIds.put(R.id.previous_button, 8);
        sViewsWithIds.put(R.id.play_button, 9);
        sViewsWithIds.put(R.id.next_button, 10);
        sViewsWithIds.put(R.id.close_button, 11);
        sViewsWithIds.put(R.id.seek_bar, 12);
        sViewsWithIds.put(R.id.secondary_title_text, 13);
        sViewsWithIds.put(R.id.draggable_root_view, 14);
    }

    @Nullable
    private final View.OnClickListener playClickListener;
    @Nullable
    private final View.OnClickListener nextClickListener;
    @Nullable
    private final View.OnClickListener previousClickListener;
    @Nullable
    private final View.OnClickListener closeClickListener;
    @Nullable
    private final View.OnClickListener openPlayerClickListener;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with only the
     * full-invalidate bit 0x2.
     */
    private long mDirtyFlags = -1;

    public MiniMediaPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and places each view found by id at its slot from
        // sViewsWithIds, in an array of 15 entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private MiniMediaPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable slots. This binding watches no observables, which is
        // why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (android.widget.ProgressBar) bindings[1]
                , (org.pritetix.misc.DraggableView) bindings[2]
                , (android.widget.FrameLayout) bindings[3]
                , (org.pritetix.misc.VideoSurfaceView) bindings[4]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.Space) bindings[6]
                , (org.pritetix.view.CustomFontTextView) bindings[7]
                , (android.widget.ImageButton) bindings[8]
                , (android.widget.ImageButton) bindings[9]
                , (android.widget.ImageButton) bindings[10]
                , (android.widget.ImageButton) bindings[11]
                , (android.widget.SeekBar) bindings[12]
                , (org.pritetix.view.CustomFontTextView) bindings[13]
                , (org.pritetix.misc.DraggableView) bindings[14]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // listeners
        playClickListener = new ClickCallback(this, 1);
        nextClickListener = new ClickCallback(this, 2);
        previousClickListener = new ClickCallback(this, 3);
        closeClickListener = new ClickCallback(this, 4);
        openPlayerClickListener = new ClickCallback(this, 5);
        // Must run after the callbacks are built, because the rebind it requests attaches those
        // final fields to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping any pending listener bit, since the full rebind
            // covers that case anyway.
            mDirtyFlags = 0x2L;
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
        // Variable id 6 is the listener; any other id returns false and changes nothing.
        if (6 == variableId) {
            setListener((org.pritetix.misc.MiniMediaPlayerView.Listener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setListener(@Nullable org.pritetix.misc.MiniMediaPlayerView.Listener value) {
        // executeBindings does nothing for bit 0x1 alone; the new listener takes effect because
        // onClick reads this field on every click.
        this.listener = value;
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
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change made while the views are
            // being bound raises a new rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The callbacks read the listener at click time, so they are attached once, on the full
        // invalidate.
        if ((dirtyFlags & 0x2L) != 0) {
            this.playButton.setOnClickListener(playClickListener);
            this.nextButton.setOnClickListener(nextClickListener);
            this.previousButton.setOnClickListener(previousClickListener);
            this.closeButton.setOnClickListener(closeClickListener);
            this.playerContainer.setOnClickListener(openPlayerClickListener);
            // Three views share the open-player callback, so a click on any of them reaches
            // onOpenPlayerClicked.
            this.draggableRootView.setOnClickListener(openPlayerClickListener);
            this.draggableView.setOnClickListener(openPlayerClickListener);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Source ids: 1 play, 2 next, 3 previous, 4 close, 5 open the player. Nothing happens
        // while no listener is set.
        MiniMediaPlayerView.Listener listener = this.listener;
        if (listener == null) {
            return;
        }
        // A source id outside 1 to 5 matches no case and does nothing.
        switch (sourceId) {
            case 1:
                listener.onPlayClicked();
                break;
            case 2:
                listener.onNextClicked();
                break;
            case 3:
                listener.onPreviousClicked();
                break;
            case 4:
                listener.onCloseClicked();
                break;
            case 5:
                listener.onOpenPlayerClicked();
                break;
        }
    }
}
