/*
 * Abstract binding for the item_continue_watching_pager_video layout. It exposes the play button,
 * the root layout, a seek bar and two text views, plus a ContinueWatchingVideoItem variable, and
 * leaves setItem to a subclass. Its inflate methods hand the fixed layout id to
 * ViewDataBinding.inflateInternal.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.adapter.articlelist.media.ContinueWatchingVideoItem;
import org.pritetix.view.CustomFontTextView;

public abstract class ItemContinueWatchingPagerVideoBinding extends ViewDataBinding {
    public final ImageButton playButton;
    public final ConstraintLayout rootLayout;
    public final SeekBar seekBar;
    public final CustomFontTextView subtitleText;
    public final CustomFontTextView titleText;

    /**
     * Item variable for the layout; it is protected, so the subclass implementing setItem can read
     * and write it directly.
     */
    protected ContinueWatchingVideoItem mItem;

    /**
     * The views arrive in the layout's binding order, with subtitleText and titleText before
     * seekBar, which differs from the field order. A subclass has to pass them in exactly this
     * order, since the two text views share a type and could be swapped without a compile error.
     */
    protected ItemContinueWatchingPagerVideoBinding(Object bindingComponent, View root, int localFieldCount
            , ImageButton playButton
            , ConstraintLayout rootLayout
            , CustomFontTextView subtitleText
            , CustomFontTextView titleText
            , SeekBar seekBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.playButton = playButton;
        this.rootLayout = rootLayout;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.seekBar = seekBar;
    }
    public abstract void setItem(ContinueWatchingVideoItem item);

    public static ItemContinueWatchingPagerVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // the default component is looked up, but inflation is done without one
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    public static ItemContinueWatchingPagerVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_continue_watching_pager_video, root, attachToRoot, bindingComponent);
    }
}
