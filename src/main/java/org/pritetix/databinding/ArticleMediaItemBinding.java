/*
 * Binds a media list row to a view model whose three observable fields (title, caption, favorite)
 * feed an image, a text view and a favorite icon, while two click callbacks forward taps to the
 * model. Changes arrive through setViewModel or through onFieldChange from registered fields; each
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings takes and clears the flags
 * under the lock, recomputes only the values whose bits are set and writes them to the views. Bit
 * map: 0x1 title, 0x2 caption, 0x4 favorite, 0x8 view model, 0x10 full invalidate.
 */
package org.pritetix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.voanews.voaru.R;

public class ArticleMediaItemBinding extends org.pritetix.databinding.VideoItemBinding implements org.pritetix.generated.callback.ClickCallback.ClickCallbackListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The media image has an id but no binding tag, so it is placed in slot 5; the count of 6
        // given to mapBindings covers slots 0 to 5.
        sViewsWithIds.put(R.id.item_media_image, 5);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.FrameLayout frameLayout;
    @NonNull
    private final android.widget.RelativeLayout relativeLayout;
    @NonNull
    private final android.widget.ImageView imageView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ArticleMediaItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ArticleMediaItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 gives one observer slot per observable field: 0 title, 1 caption, 2
        // favorite, matching the ids used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (org.pritetix.view.CustomFontTextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        // The tags used to find each view during mapping are cleared once the view is held in a
        // field.
        this.titleView.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.relativeLayout = (android.widget.RelativeLayout) bindings[1];
        this.relativeLayout.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[2];
        this.imageView.setTag(null);
        this.thumbnailView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new org.pritetix.generated.callback.ClickCallback(this, 2);
        mCallback1 = new org.pritetix.generated.callback.ClickCallback(this, 1);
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
            // 0x10 is in every mask executeBindings tests (0x1f, 0x19, 0x1a, 0x1c, 0x10), so a
            // full invalidate recomputes every value and attaches the listeners.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; each handler reacts only to
        // fieldId 0, the whole-value change id, and returns true so a rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelCaption((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelFavorite((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelTitle(androidx.databinding.ObservableField<java.lang.String> ModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCaption(androidx.databinding.ObservableField<java.lang.String> ModelCaption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelFavorite(androidx.databinding.ObservableField<java.lang.Boolean> ModelFavorite, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 6 is the only variable id this binding accepts; other ids return false and leave the
        // model unchanged.
        if (6 == variableId) {
            setViewModel((org.pritetix.adapter.articlelist.media.VideoOnlyBookmarkViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable org.pritetix.adapter.articlelist.media.VideoOnlyBookmarkViewHolder viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 lies in masks 0x19, 0x1a and 0x1c, so a new model makes all three fields be
            // read again and re-registered.
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that variable 6 changed, then schedules executeBindings.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags together under the lock means a change landing during the
        // view writes sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelCaption = null;
        java.lang.Boolean viewModelFavorite = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelFavorite1 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle1 = null;
        // Read once into a local so a concurrent setViewModel cannot switch models partway through
        // this pass.
        org.pritetix.adapter.articlelist.media.MediaItemViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelCaption1 = null;
        boolean viewModelFavoriteBoolean0 = false;
        android.graphics.drawable.Drawable viewModelIsFavoriteBooleanViewModelGetFavoriteIconViewModel1 = null;

        // 0x1f is the union of all five bits; when none is set no value is recomputed.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = title (0x1) | model (0x8) | invalidate (0x10). Example: a title change alone
            // leaves dirtyFlags at 0x1, so only this branch and the loadImage call below run.
            if (((dirtyFlags & 0x19L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle1 = viewModel.title;
                    }
                    // Re-registering slot 0 moves the observer onto the current title field, or
                    // drops it when that is null, so later title changes reach onChangeModelTitle.
                    updateRegistration(0, viewModelTitle1);


                    if (viewModelTitle1 != null) {
                        // read viewModel.title.get()
                        viewModelTitle = viewModelTitle1.get();
                    }
            }
            // 0x1a = caption (0x2) | model | invalidate.
            if (((dirtyFlags & 0x1aL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.caption
                        viewModelCaption1 = viewModel.caption;
                    }
                    updateRegistration(1, viewModelCaption1);


                    if (viewModelCaption1 != null) {
                        // read viewModel.caption.get()
                        viewModelCaption = viewModelCaption1.get();
                    }
            }
            // 0x1c = favorite (0x4) | model | invalidate; a null model or null field leaves
            // viewModelFavorite null, which safeUnbox turns into false.
            if (((dirtyFlags & 0x1cL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.favorite
                        viewModelFavorite1 = viewModel.favorite;
                    }
                    updateRegistration(2, viewModelFavorite1);


                    if (viewModelFavorite1 != null) {
                        // read viewModel.favorite.get()
                        viewModelFavorite = viewModelFavorite1.get();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.favorite.get())
                    viewModelFavoriteBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFavorite);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelFavoriteBoolean0) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(viewModel.favorite.get()) ? @drawable/ic_favorite_white_24px:@drawable/ic_favorite_border_white_24px
                    viewModelIsFavoriteBooleanViewModelGetFavoriteIconViewModel1 = viewModelFavoriteBoolean0 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(thumbnailView.getContext(), R.drawable.ic_favorite_white_24px) : androidx.appcompat.content.res.AppCompatResources.getDrawable(thumbnailView.getContext(), R.drawable.ic_favorite_border_white_24px);
            }
        }

        // The caption string, not the title, is the text placed in titleView.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelCaption);
        }
        // Listeners are attached only on a full invalidate, which the constructor triggers; they
        // read this.viewModel at click time, so a new model needs no reattachment.
        if ((dirtyFlags & 0x10L) != 0) {

            this.relativeLayout.setOnClickListener(mCallback1);
            this.thumbnailView.setOnClickListener(mCallback2);
        }
        // The title string is what loadImage receives for imageView.
        if ((dirtyFlags & 0x19L) != 0) {

            org.pritetix.utils.BindingUtils.loadImage(this.imageView, viewModelTitle);
        }
        // Example: favorite.get() returns TRUE, so thumbnailView gets the filled favorite
        // drawable; FALSE or null gives the bordered one.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.thumbnailView, viewModelIsFavoriteBooleanViewModelGetFavoriteIconViewModel1);
        }
    }

    /**
     * Routes taps from the two ClickCallback instances by source id; the model is copied to a
     * local and null-checked, so a tap while no model is set does nothing.
     */
    @Override
    public final void onCallbackClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        org.pritetix.adapter.articlelist.media.MediaItemViewModel viewModel = this.viewModel;



        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onItemClicked();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onFavoriteClicked();
                }
                break;
            }
        }
    }
}
