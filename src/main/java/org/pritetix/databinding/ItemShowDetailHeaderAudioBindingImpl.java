/*
 * Binds the audio show header to an IShowDetailHeader. Four observables from the view model
 * (latest episode image, current time, duration, title) are registered in local fields 0 to 3. A
 * change in any of them, or a new view model, sets bit 0x1 and requests a rebind. Each pass hands
 * the view model and five views to DetailDataSource.bindHeader. The header layout's click listener
 * is installed on the pass after invalidateAll and calls onListenClick on the view model held at
 * click time.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

/**
 * Binding of the audio show header: the show's name, the image, title, duration and progress of the latest episode; a click
 * on the header listens to it.
 */
public class ItemShowDetailHeaderAudioBindingImpl extends ItemShowDetailHeaderAudioBinding implements org.pritetix.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views with ids take slots 1 to 4 in the base constructor's order; the three text views
        // without ids take slots 5 to 7.
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.seek_bar, 2);
        sViewsWithIds.put(R.id.header_layout, 3);
        sViewsWithIds.put(R.id.image, 4);
    }

    private long mDirtyFlags = -1;
    private final View.OnClickListener mCallback1;
    /**
     * Kept here instead of in the base class; the constructor fills these from slots 5 to 7, and
     * each pass hands them to bindHeader.
     */
    private final org.pritetix.view.CustomFontTextView showName;
    private final org.pritetix.view.CustomFontTextView episodeTitle;
    private final org.pritetix.view.CustomFontTextView episodeDuration;

    public ItemShowDetailHeaderAudioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemShowDetailHeaderAudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, one for each registered observable.
        super(bindingComponent, root, 4
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.SeekBar) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.ImageView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        this.showName = (org.pritetix.view.CustomFontTextView) bindings[5];
        this.showName.setTag(null);
        this.episodeTitle = (org.pritetix.view.CustomFontTextView) bindings[6];
        this.episodeTitle.setTag(null);
        this.episodeDuration = (org.pritetix.view.CustomFontTextView) bindings[7];
        this.episodeDuration.setTag(null);
        setRootTag(root);
        mCallback1 = new org.pritetix.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 0x2; the pass rebinds the header whatever the bits say,
            // so only the listener depends on this bit.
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
        // Id 6 is the view model variable; other ids are refused.
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.item.IShowDetailHeader) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable org.pritetix.viewmodel.item.IShowDetailHeader value) {
        this.viewModel = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any of the four fields sets the same bit, since every pass calls bindHeader for the
        // whole header.
        if (localFieldId < 4 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock so that a change during the pass triggers another.
            mDirtyFlags = 0;
        }
        final org.pritetix.viewmodel.item.IShowDetailHeader viewModel = this.viewModel;
        // Registrations are re-pointed before bindHeader runs, so they follow the view model being
        // bound; with a null view model all four observe nothing.
        updateRegistration(0, viewModel != null ? viewModel.getLatestEpisodeImage() : null);
        updateRegistration(1, viewModel != null ? viewModel.getCurrentTime() : null);
        updateRegistration(2, viewModel != null ? viewModel.getDuration() : null);
        updateRegistration(3, viewModel != null ? viewModel.getTitle() : null);
        // Called on every pass, even with a null view model, which is passed on as is.
        DetailDataSource.bindHeader(viewModel, this.image, this.seekBar, this.showName, this.episodeTitle, this.episodeDuration);
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only after invalidateAll; onClick reads the current view model, so a new one
            // needs no new listener.
            this.headerLayout.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Source 1 is the header layout; a click with no view model does nothing.
        switch (sourceId) {
            case 1: {
                final org.pritetix.viewmodel.item.IShowDetailHeader value = this.viewModel;
                if (value != null) {
                    value.onListenClick();
                }
                break;
            }
        }
    }
}
