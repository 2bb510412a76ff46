/*
 * Binds one gallery header item to a GalleryHeaderPresenter. The presenter's title text goes to
 * captionView, its caption string is passed to BindingUtils.setImage for photo, and a click on
 * rootLayout calls presenter.onItemClick. A new presenter or a change to either observable field
 * sets bits in mDirtyFlags and leads to a rebind. executeBindings then snapshots the bits,
 * re-registers listeners on the current fields and pushes only the values whose bits are set.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.adapter.articledetail.GalleryHeaderPresenter;
import org.pritetix.generated.callback.ClickCallback;

public class GalleryItemBinding extends ItemArticleDetailHeaderGalleryBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created once in the constructor; its id 1 comes back as sourceId in onClick, which ignores
     * it because this is the only click source.
     */
    private final View.OnClickListener mCallback1;
    // views
    @NonNull
    private final ConstraintLayout constraintLayout;
    @NonNull
    private final RelativeLayout rootLayout;
    // variables
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // The title header view is placed by id at slot 4 of the five-slot array that mapBindings
        // fills.
        sViewsWithIds.put(R.id.article_detail_media_gallery_title_header, 4);
    }

    public GalleryItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private GalleryItemBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 2 is the number of observable slots: slot 0 watches presenter.title and slot 1 watches
        // presenter.caption, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[2]
            , (org.pritetix.view.CustomFontTextView) bindings[3]
            , (org.pritetix.view.CustomFontTextView) bindings[4]
        );
        this.photo.setTag(null);
        this.captionView.setTag(null);
        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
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
                // 0x8 is the bit no variable owns. It matches the 0xd, 0xe and 0x8 masks in
                // executeBindings, so one pass refreshes both values and attaches the click
                // listener.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
                case 0 :
                    return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
                case 1 :
                    return onChangeCaption((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the id an ObservableField reports when its value is set, marks the
            // title bit. Returning true makes the base class request a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCaption(androidx.databinding.ObservableField<java.lang.String> Caption, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id leaves the presenter untouched and returns
        // false.
        if (6 == variableId) {
            setPresenter((GalleryHeaderPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable GalleryHeaderPresenter Presenter) {
        this.presenter = Presenter;
        // Bit 0x4 falls inside both the 0xd and 0xe masks, so a new presenter re-reads and
        // re-registers both fields.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        GalleryHeaderPresenter presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // The presenter is copied to a local first, so a setPresenter on another thread between
        // the check and the call cannot make it null.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {



            presenter.onItemClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock, so a change arriving mid-pass sets fresh
            // bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterTitleGet = null;
        java.lang.String presenterCaptionGet = null;
        androidx.databinding.ObservableField<java.lang.String> presenterTitle = null;
        GalleryHeaderPresenter presenter = this.presenter;
        androidx.databinding.ObservableField<java.lang.String> presenterCaption = null;

        if ((dirtyFlags & 0xfL) != 0) {



                if (presenter != null) {
                    // read presenter.title
                    presenterTitle = presenter.title;
                    // read presenter.caption
                    presenterCaption = presenter.caption;
                }
            // Example: if only title changed, dirtyFlags is 0x1. 0x1 & 0xd is nonzero and 0x1 &
            // 0xe is zero, so only the title is re-read and only captionView is updated below.
            if ((dirtyFlags & 0xdL) != 0) {

                // Registering slot 0 on the current field moves the listener when the presenter or
                // its field is replaced. With a null presenter the field is null and
                // presenterTitleGet stays null.
                updateRegistration(0, presenterTitle);


                if (presenterTitle != null) {
                    // read presenter.title.get()
                    presenterTitleGet = presenterTitle.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                updateRegistration(1, presenterCaption);


                if (presenterCaption != null) {
                    // read presenter.caption.get()
                    presenterCaptionGet = presenterCaption.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            org.pritetix.utils.BindingUtils.setImage(this.photo, presenterCaptionGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.captionView, presenterTitleGet);
        }
        // Only the 0x8 bit set by invalidateAll reaches here, so the listener is attached on the
        // first pass and not on later field changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.rootLayout.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): presenter.title
        flag 1 (0x2L): presenter.caption
        flag 2 (0x4L): presenter
        flag 3 (0x8L): null
    flag mapping end*/
}
