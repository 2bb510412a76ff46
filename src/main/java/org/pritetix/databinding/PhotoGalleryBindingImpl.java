/*
 * Binds a photo gallery screen to its view model. The article's introduction, title, category and
 * publication date fill text views, one observable boolean expands or collapses the text blocks,
 * and a second one drives the swipe-refresh indicator. Four dirty bits divide the work: 0x1 for
 * the expanded flag, 0x2 for the refreshing flag, 0x4 for a new view model and 0x8 for
 * invalidateAll. executeBindings masks these bits so that each change updates only the views that
 * depend on it. Taps on the text layout and on the thumbnail reach onClick, which calls expandText
 * and collapseText respectively.
 */
package org.pritetix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import java.util.Date;

import org.pritetix.generated.callback.ClickCallback;
import org.pritetix.misc.ExpandableLayout;
import org.pritetix.misc.ExpandableTextView;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.BindingUtils;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.PhotoGalleryViewModel;

public class PhotoGalleryBindingImpl extends PhotoGalleryBinding implements org.pritetix.generated.callback.ClickCallback.ClickCallbackListener {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Only the gallery list and the article text scroll view have resource ids, in slots 11 and
     * 12; slots 0 to 10 are found by their tags.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.voanews.voaru.R.id.fragment_gallery_view, 11);
                VIEWS_WITH_IDS.put(com.voanews.voaru.R.id.article_text_container, 12);
            }
    @NonNull
    private final LinearLayout textLayout;
    @NonNull
    private final ExpandableLayout introductionLayout;
    @NonNull
    private final ImageView thumbnail;
    @NonNull
    private final ExpandableLayout pubDateLayout;
    @NonNull
    private final CustomFontTextView categoryText;
    @NonNull
    private final ExpandableLayout articleTextLayout;
    @NonNull
    private final CustomFontTextView pubDateText;

    /**
     * Callback id 2, attached to the thumbnail; a tap there calls collapseText.
     */
    @Nullable
    private final View.OnClickListener collapseClickListener;
    /**
     * Callback id 1, attached to the text layout; a tap there calls expandText.
     */
    @Nullable
    private final View.OnClickListener expandClickListener;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x8.
     */
    private long dirtyFlags = -1;

    public PhotoGalleryBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, INCLUDES, VIEWS_WITH_IDS));
    }

    private PhotoGalleryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots: 0 for isTextLayoutExpanded and 1 for isRefreshing, matching the
        // updateRegistration calls in executeBindings.
        super(bindingComponent, root, 2, (ExpandableTextView) bindings[10]
            , (ScrollView) bindings[12], (ExpandableTextView) bindings[7], (SwipeRefreshLayout) bindings[1]
            , (RecyclerView) bindings[11], (SimpleStatefulLayout) bindings[0]);
        this.introductionText.setTag(null);
        this.descriptionText.setTag(null);
        this.refreshLayout.setTag(null);
        this.textLayout = (LinearLayout) bindings[2];
        this.textLayout.setTag(null);
        this.introductionLayout = (ExpandableLayout) bindings[3];
        this.introductionLayout.setTag(null);
        this.thumbnail = (ImageView) bindings[4];
        this.thumbnail.setTag(null);
        this.pubDateLayout = (ExpandableLayout) bindings[5];
        this.pubDateLayout.setTag(null);
        this.categoryText = (CustomFontTextView) bindings[6];
        this.categoryText.setTag(null);
        this.articleTextLayout = (ExpandableLayout) bindings[8];
        this.articleTextLayout.setTag(null);
        this.pubDateText = (CustomFontTextView) bindings[9];
        this.pubDateText.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.collapseClickListener = new ClickCallback(this, 2);
        this.expandClickListener = new ClickCallback(this, 1);
        invalidateAll();
    }

    /**
     * Handles slot 1. Bit 0x2 passes only the 0xe mask; for example, 0x2 & 0xc is 0, so the
     * article texts are not rewritten when refreshing toggles.
     */
    private boolean onRefreshingChanged(ObservableBoolean refreshing, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Handles slot 0. Bit 0x1 passes only the 0xd mask, so the expanded state is reapplied while
     * the texts and the refresh indicator are left alone.
     */
    private boolean onExpandedChanged(ObservableBoolean expanded, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone passes the 0xc, 0xd and 0xe masks, so a full invalidate rebinds every view
            // and also attaches the click listeners.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot numbers match the updateRegistration calls in executeBindings; fieldId 0
                // means the boolean's value changed.
                return onExpandedChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onRefreshingChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((PhotoGalleryViewModel) variable);
        }
        else  {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 passes the 0xc, 0xd and 0xe masks, so the next pass reloads the article fields and
     * re-registers both booleans on the new model; the click listeners, which need 0x8, are not
     * reattached.
     */
    public void setViewModel(@Nullable PhotoGalleryViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // Reports the change of variable id 6 before scheduling the pass.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change made while the views update
        // marks a new pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PhotoGalleryViewModel viewModel = this.viewModel;
        java.lang.String viewModelArticleIntroduction = null;
        java.lang.String viewModelArticleTitle = null;
        boolean viewModelIsTextLayoutExpanded = false;
        boolean viewModelIsTextLayoutCollapsed = false;
        Date viewModelArticlePubDate = null;
        boolean viewModelIsRefreshing = false;
        java.lang.String viewModelArticleCategoryTitle = null;
        ObservableBoolean isTextLayoutExpanded = null;
        ObservableBoolean isRefreshing = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // The article fields stay null when the model or its article is null, and the setters
            // below then receive null.
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getArticle()
                    Article viewModelArticle = viewModel.getArticle();


                    if (viewModelArticle != null) {
                        // read viewModel.article.introduction
                        viewModelArticleIntroduction = viewModelArticle.getIntroduction();
                        // read viewModel.article.title
                        viewModelArticleTitle = viewModelArticle.getTitle();
                        // read viewModel.article.pubDate
                        viewModelArticlePubDate = viewModelArticle.getPubDate();
                        // read viewModel.article.categoryTitle
                        viewModelArticleCategoryTitle = viewModelArticle.getCategoryTitle();
                    }
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isTextLayoutExpanded
                        isTextLayoutExpanded = viewModel.isTextLayoutExpanded;
                    }
                    // Re-registering moves the listener from a previous model's boolean to this
                    // one's; with no model the argument is null and slot 0 watches nothing.
                    updateRegistration(0, isTextLayoutExpanded);

                    if (isTextLayoutExpanded != null) {
                        viewModelIsTextLayoutExpanded = isTextLayoutExpanded.get();
                    }
                    // Derived from the expanded flag rather than observed: a null model or field
                    // gives expanded false and collapsed true.
                    viewModelIsTextLayoutCollapsed = !viewModelIsTextLayoutExpanded;
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isRefreshing
                        isRefreshing = viewModel.isRefreshing;
                    }
                    // Same re-registration for slot 1; with no model the refreshing flag falls
                    // back to false.
                    updateRegistration(1, isRefreshing);

                    if (isRefreshing != null) {
                        viewModelIsRefreshing = isRefreshing.get();
                    }

                viewModelIsRefreshing = ViewDataBinding.safeUnbox(viewModelIsRefreshing);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.introductionText, viewModelArticleIntroduction);
            TextViewBindingAdapter.setText(this.descriptionText, viewModelArticleTitle);
            TextViewBindingAdapter.setText(this.categoryText, viewModelArticleCategoryTitle);
            BindingUtils.setDate(this.pubDateText, viewModelArticlePubDate);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The texts collapse exactly when the layouts are not expanded; for example, expanded
            // true passes false to setCollapsed on both texts and true to setExpanded on all three
            // layouts.
            BindingUtils.setCollapsed(this.introductionText, viewModelIsTextLayoutCollapsed);
            BindingUtils.setCollapsed(this.descriptionText, viewModelIsTextLayoutCollapsed);
            BindingUtils.setExpanded(this.introductionLayout, viewModelIsTextLayoutExpanded);
            BindingUtils.setExpanded(this.pubDateLayout, viewModelIsTextLayoutExpanded);
            BindingUtils.setExpanded(this.articleTextLayout, viewModelIsTextLayoutExpanded);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            BindingUtils.setRefreshing(this.refreshLayout, viewModelIsRefreshing);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener objects are created once, so they are attached only on a full
            // invalidate (bit 0x8).
            this.textLayout.setOnClickListener(expandClickListener);
            this.thumbnail.setOnClickListener(collapseClickListener);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, View view) {
        // localize variables for thread safety
        // viewModel.collapseText()
        org.pritetix.viewmodel.PhotoGalleryViewModel viewModelCollapseText = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.expandText()
        org.pritetix.viewmodel.PhotoGalleryViewModel viewModelExpandText = null;
        // viewModel
        org.pritetix.viewmodel.PhotoGalleryViewModel viewModel = this.viewModel;



        // sourceId tells which ClickCallback fired: 1 comes from the text layout and 2 from the
        // thumbnail; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel.expandText()
                viewModelExpandText = viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModelExpandText) != (null);
                // A tap while no model is bound is ignored.
                if (viewModelJavaLangObjectNull) {




                    viewModel.expandText();
                }
                break;
            }
            case 2: {
                // viewModel.collapseText()
                viewModelCollapseText = viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModelCollapseText) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.collapseText();
                }
                break;
            }
        }
    }
}
