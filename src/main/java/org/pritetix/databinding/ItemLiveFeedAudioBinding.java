/*
 * Declares the abstract binding for the item_live_feed_audio layout: it holds the container, title
 * text and AutoUpdateSeekBar views captured at construction, plus a FeedSecondaryHolder item that
 * a subclass binds through setItem. The static inflate methods inflate that layout through the
 * data binding library and cast the result to this type.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.voanews.voaru.R;

import org.pritetix.adapter.articlelist.live.feed.FeedSecondaryHolder;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.view.CustomFontTextView;

public abstract class ItemLiveFeedAudioBinding extends androidx.databinding.ViewDataBinding {

    public final ConstraintLayout container;

    public final CustomFontTextView titleText;

    public final AutoUpdateSeekBar progressBar;

    protected FeedSecondaryHolder item;

    /**
     * The three view references are final and assigned once here, so they stay fixed for the life
     * of the binding.
     */
    protected ItemLiveFeedAudioBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, CustomFontTextView titleText, AutoUpdateSeekBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleText = titleText;
        this.progressBar = progressBar;
    }

    public abstract void setItem(FeedSecondaryHolder item);


    public static ItemLiveFeedAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    /**
     * Inflates R.layout.item_live_feed_audio into root, attaching only when attachToRoot is true,
     * and returns the binding created for it cast to this type.
     */
    public static ItemLiveFeedAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemLiveFeedAudioBinding) inflateInternal(inflater, R.layout.item_live_feed_audio, root, attachToRoot, bindingComponent);
    }

}
