/*
 * Declares the abstract binding for the media player header item: a root linear layout, title and
 * description text views, and a relative time view. It also holds a Media value that a concrete
 * subclass binds through setMedia. The static inflate methods create
 * R.layout.item_media_player_header through ViewDataBinding.inflateInternal and cast the result to
 * this type.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.model.entity.base.Media;
import org.pritetix.view.CustomFontTextView;

public abstract class ItemMediaPlayerHeaderBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;
    public final CustomFontTextView titleView;
    public final RelativeTimeTextView timeView;
    public final CustomFontTextView descriptionView;
    /**
     * This class only declares the media field and gives it no setter body, so the value is
     * assigned by the subclass's setMedia.
     */
    protected Media media;

    protected ItemMediaPlayerHeaderBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            LinearLayout rootLayout,
            CustomFontTextView titleView,
            RelativeTimeTextView timeView,
            CustomFontTextView descriptionView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.timeView = timeView;
        this.descriptionView = descriptionView;
    }

    public static ItemMediaPlayerHeaderBinding inflate(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot
    ) {
        // The three-argument form forwards DataBindingUtil's default binding component, which is
        // null if none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMediaPlayerHeaderBinding inflate(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot,
            Object bindingComponent
    ) {
        return (ItemMediaPlayerHeaderBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.item_media_player_header, root, attachToRoot, bindingComponent);
    }

    public abstract void setMedia(Media media);

}
