/*
 * Binds the photo detail screen to a PhotoDetailViewModel. The expandable layout follows the
 * model's expanded flag, the title text view shows the current photo's title only while collapsed,
 * and the scroll view is hidden when there is no title. Clicks on the root layout expand the text
 * and clicks on the photo image collapse it. The flag is watched in local slot 0 and the current
 * photo in slot 1; their callbacks and setModel only set dirty bits, which executeBindings turns
 * into view updates.
 */
package org.pritetix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.voanews.voaru.R;

import org.pritetix.utils.BindingUtils;

public class PhotoDetailBinding2 extends PhotoDetailBinding
        implements org.pritetix.generated.callback.ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The pager is found by its view id and placed at index 6 of the bindings array that the
        // private constructor reads.
        sViewsWithIds.put(R.id.photos_pager, 6);
    }

    private final android.widget.LinearLayout rootLayout;
    private final org.pritetix.misc.ExpandableLayout expandableLayout;
    private final android.widget.ImageView photoImage;
    @Nullable
    private final android.view.View.OnClickListener collapseClickListener;
    @Nullable
    private final android.view.View.OnClickListener expandClickListener;
    /**
     * Dirty bits are 0x1 for an expanded flag change, 0x2 for a current photo change, 0x4 for a
     * replaced model and 0x8 for a full rebind. executeBindings adds 0x10/0x20 (photo
     * present/absent) and 0x40/0x80 (title present/absent) to its local copy only.
     */
    private long mDirtyFlags = -1L;

    public PhotoDetailBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PhotoDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2,
                (org.pritetix.misc.InterceptingViewPager) bindings[6]
                , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[0]
                , (android.widget.ScrollView) bindings[1]
                , (org.pritetix.misc.ExpandableTextView) bindings[5]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[2];
        this.rootLayout.setTag(null);
        this.expandableLayout = (org.pritetix.misc.ExpandableLayout) bindings[3];
        this.expandableLayout.setTag(null);
        this.photoImage = (android.widget.ImageView) bindings[4];
        this.photoImage.setTag(null);
        this.statefulLayout.setTag(null);
        this.scrollView.setTag(null);
        this.titleTextView.setTag(null);
        setRootTag(root);
        // listeners
        this.collapseClickListener = new org.pritetix.generated.callback.ClickCallback(this, 2);
        this.expandClickListener = new org.pritetix.generated.callback.ClickCallback(this, 1);
        invalidateAll();
    }

    // fieldId 0 stands for a change of the whole observable
    private boolean onChangeModelPhoto(androidx.databinding.ObservableField<org.pritetix.model.entity.Photo> modelPhoto, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeModelExpanded(androidx.databinding.ObservableBoolean modelExpanded, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // These slot numbers match the updateRegistration calls in executeBindings.
            case 0:
                return onChangeModelExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeModelPhoto((androidx.databinding.ObservableField<org.pritetix.model.entity.Photo>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setModel((org.pritetix.viewmodel.PhotoDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Observables are not registered here. Bit 0x4 makes executeBindings reread both fields of the
     * new model and move slots 0 and 1 onto them.
     */
    public void setModel(@Nullable org.pritetix.viewmodel.PhotoDetailViewModel Model) {
        this.model = Model;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int callbackId, android.view.View callbackArg_0) {
        // Each case reads the model once and skips the call when no model is set; any other id
        // does nothing.
        switch (callbackId) {
            case 1: {
                // localize variables for thread safety
                org.pritetix.viewmodel.PhotoDetailViewModel model = this.model;
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.expandText();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                org.pritetix.viewmodel.PhotoDetailViewModel model = this.model;
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.collapseText();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are taken and cleared in one locked step, so bits set during binding wait for
            // the next pass.
            mDirtyFlags = 0;
        }
        org.pritetix.viewmodel.PhotoDetailViewModel model = this.model;
        // model.isTextLayoutExpanded
        androidx.databinding.ObservableBoolean modelIsTextLayoutExpanded = null;
        // model.isTextLayoutExpanded.get()
        boolean modelIsTextLayoutExpandedGet = false;
        // !model.isTextLayoutExpanded.get()
        boolean modelIsTextLayoutExpandedNot = false;
        // model.currentPhoto
        androidx.databinding.ObservableField<org.pritetix.model.entity.Photo> modelCurrentPhoto = null;
        // model.currentPhoto.get()
        org.pritetix.model.entity.Photo modelCurrentPhotoGet = null;
        // model.currentPhoto.get().getTitle()
        java.lang.String modelCurrentPhotoGetTitle = null;
        // model.currentPhoto.get() == null
        boolean modelCurrentPhotoGetNull = false;
        // no photo, or a photo whose title is null or empty
        boolean titleMissing = false;

        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xd covers 0x1, 0x4 and 0x8. A missing model or flag leaves expanded false, so
            // the layout collapses and the title is shown.
            if ((dirtyFlags & 0xdL) != 0) {
                if (model != null) {
                    modelIsTextLayoutExpanded = model.isTextLayoutExpanded;
                }
                updateRegistration(0, modelIsTextLayoutExpanded);

                if (modelIsTextLayoutExpanded != null) {
                    modelIsTextLayoutExpandedGet = modelIsTextLayoutExpanded.get();
                }
                modelIsTextLayoutExpandedNot = !modelIsTextLayoutExpandedGet;
            }
            // The photo part runs on 0x2, 0x4 or 0x8. A null model or null field leaves both the
            // photo and its title null.
            if ((dirtyFlags & 0xeL) != 0) {
                if (model != null) {
                    modelCurrentPhoto = model.currentPhoto;
                }
                updateRegistration(1, modelCurrentPhoto);

                if (modelCurrentPhoto != null) {
                    modelCurrentPhotoGet = modelCurrentPhoto.get();
                }
                if (modelCurrentPhotoGet != null) {
                    modelCurrentPhotoGetTitle = modelCurrentPhotoGet.getTitle();
                }
                // The photo-present and photo-absent bits steer the title checks below.
                modelCurrentPhotoGetNull = (modelCurrentPhotoGet) == (null);
                if ((dirtyFlags & 0xeL) != 0) {
                    if (modelCurrentPhotoGetNull) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
            }
        }
        // no photo, or a photo without a title
        boolean titleNull = (dirtyFlags & 0x10L) != 0 && modelCurrentPhotoGetTitle == null;
        // Before this point titleNull is true only for a present photo with a null title; here an
        // absent photo also makes it true. The result picks bit 0x80 (no title) or 0x40 (title
        // present). When the photo part is not dirty, titleNull is forced false.
        if ((dirtyFlags & 0xeL) != 0) {
            if (modelCurrentPhotoGetNull) {
                titleNull = true;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (titleNull) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        } else {
            titleNull = false;
        }
        // Emptiness is checked only on the 0x40 path, where a title exists. The condition groups
        // as (0x40 set && title non-null) ? isEmpty() : false.
        boolean titleEmpty = (dirtyFlags & 0x40L) != 0 && modelCurrentPhotoGetTitle != null
                ? modelCurrentPhotoGetTitle.isEmpty() : false;
        if ((dirtyFlags & 0xeL) != 0) {
            // With no photo: 0x20 is set, titleNull is true and titleMissing is true. With a photo
            // titled "": 0x10 and 0x40 are set, titleEmpty is true and titleMissing is true. With
            // a photo titled "Harbor": titleMissing is false, so the scroll view shows.
            titleMissing = titleNull ? true : titleEmpty;
        }

        if ((dirtyFlags & 0x8L) != 0) {
            // The listeners never change, so they are attached only on a full rebind.
            this.rootLayout.setOnClickListener(expandClickListener);
            this.photoImage.setOnClickListener(collapseClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingUtils.setExpanded(this.expandableLayout, modelIsTextLayoutExpandedGet);
            // The title text view is visible only while the text layout is collapsed.
            BindingUtils.setVisible(this.titleTextView, modelIsTextLayoutExpandedNot);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The title text is written on the same bits, so a photo change updates both the text
            // and whether the scroll view is hidden.
            BindingUtils.setHidden(this.scrollView, titleMissing);
            TextViewBindingAdapter.setText(this.titleTextView, modelCurrentPhotoGetTitle);
        }
    }
}
