/*
 * Abstract binding for the item_live_feed_video layout. It exposes the root layout, an
 * AutoUpdateSeekBar and a title view, plus a FeedMediaHolder variable, and leaves setItem to a
 * subclass. Its inflate methods pass the fixed layout id to ViewDataBinding.inflateInternal.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.adapter.articlelist.live.feed.FeedMediaHolder;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.view.CustomFontTextView;

public abstract class ItemLiveFeedVideoBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final AutoUpdateSeekBar progressBar;
    public final CustomFontTextView titleText;

    /**
     * Holder variable for the layout; it is protected, so the subclass implementing setItem can
     * store and read it.
     */
    protected FeedMediaHolder mItem;

    /**
     * The parameters come in binding order, with titleText before progressBar, the reverse of the
     * field order. Each has a different type, so a misordered call fails to compile.
     */
    protected ItemLiveFeedVideoBinding(Object bindingComponent, View root, int localFieldCount
            , ConstraintLayout rootLayout
            , CustomFontTextView titleText
            , AutoUpdateSeekBar progressBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.progressBar = progressBar;
    }
    public abstract void setItem(FeedMediaHolder item);

    public static ItemLiveFeedVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // the default component is looked up, but inflation is done without one
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    public static ItemLiveFeedVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_live_feed_video, root, attachToRoot, bindingComponent);
    }
}
