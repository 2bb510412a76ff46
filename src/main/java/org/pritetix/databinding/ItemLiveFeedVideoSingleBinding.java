/*
 * Declares the abstract binding for a single live-feed video item: a root constraint layout, a
 * title text view and an AutoUpdateSeekBar. It also holds a FeedLiveHolder presenter that a
 * concrete subclass binds through setPresenter. Instances come from the static inflate methods,
 * which create R.layout.item_live_feed_video_single through ViewDataBinding.inflateInternal.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.adapter.articlelist.live.feed.FeedLiveHolder;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.view.CustomFontTextView;

public abstract class ItemLiveFeedVideoSingleBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final CustomFontTextView titleView;
    public final AutoUpdateSeekBar seekBar;
    protected FeedLiveHolder presenter;

    protected ItemLiveFeedVideoSingleBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ConstraintLayout rootLayout,
            CustomFontTextView titleView,
            AutoUpdateSeekBar seekBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.seekBar = seekBar;
    }

    public static ItemLiveFeedVideoSingleBinding inflate(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot
    ) {
        // The three-argument form always hands a null binding component to the four-argument
        // overload.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ItemLiveFeedVideoSingleBinding inflate(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot,
            Object bindingComponent
    ) {
        // The cast assumes the binding class created for this layout extends this type; any other
        // binding class causes a ClassCastException.
        return (ItemLiveFeedVideoSingleBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.item_live_feed_video_single, root, attachToRoot, bindingComponent);
    }

    public abstract void setPresenter(FeedLiveHolder presenter);

}
