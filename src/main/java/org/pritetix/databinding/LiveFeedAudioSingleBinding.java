/*
 * Abstract binding for the item_live_feed_audio_single layout. It holds the layout's icon, title
 * and auto-updating seek bar plus a FeedPrimaryHolder item, and leaves setItem to a concrete
 * subclass. Both inflate overloads end in inflateInternal, which inflates the layout and returns
 * the binding class registered for it.
 */
package org.pritetix.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.adapter.articlelist.live.feed.FeedPrimaryHolder;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.view.CustomFontTextView;

public abstract class LiveFeedAudioSingleBinding extends ViewDataBinding {

    public final ImageView icon;
    public final CustomFontTextView title;
    public final AutoUpdateSeekBar seekBar;
    protected FeedPrimaryHolder mItem;

    protected LiveFeedAudioSingleBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView icon, CustomFontTextView title, AutoUpdateSeekBar seekBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
        this.seekBar = seekBar;
    }

    public abstract void setItem(org.pritetix.adapter.articlelist.live.feed.FeedPrimaryHolder item);

    public static org.pritetix.databinding.LiveFeedAudioSingleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The default component is looked up, but the binding is inflated without one.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static org.pritetix.databinding.LiveFeedAudioSingleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only if the binding created for item_live_feed_audio_single is this class
        // or a subclass; attachToRoot decides whether the new view is added to root.
        return (org.pritetix.databinding.LiveFeedAudioSingleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_live_feed_audio_single, root, attachToRoot, bindingComponent);
    }
}
