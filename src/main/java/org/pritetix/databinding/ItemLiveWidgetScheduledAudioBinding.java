/*
 * Declares the abstract binding for the item_live_widget_scheduled_audio layout: it keeps final
 * references to the title, time and status texts and the container, plus a
 * LiveWidgetScheduledAudioItem that subclasses bind through setItem. The static inflate methods
 * inflate that layout and cast the created binding to this type.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.voanews.voaru.R;

import org.pritetix.adapter.articlelist.live.widget.LiveWidgetScheduledAudioItem;
import org.pritetix.view.CustomFontTextView;

public abstract class ItemLiveWidgetScheduledAudioBinding extends androidx.databinding.ViewDataBinding {

    public final CustomFontTextView titleText;

    public final ConstraintLayout container;

    public final CustomFontTextView timeText;

    public final CustomFontTextView statusText;

    protected LiveWidgetScheduledAudioItem item;

    /**
     * Each view is assigned once from the constructor arguments; the base constructor receives the
     * root and the observable slot count.
     */
    protected ItemLiveWidgetScheduledAudioBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomFontTextView titleText, ConstraintLayout container, CustomFontTextView timeText, CustomFontTextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.container = container;
        this.timeText = timeText;
        this.statusText = statusText;
    }

    public abstract void setItem(LiveWidgetScheduledAudioItem item);


    public static ItemLiveWidgetScheduledAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }


    /**
     * inflateInternal inflates the layout into root, attaching only if attachToRoot is true, and
     * the result is cast to this binding type.
     */
    public static ItemLiveWidgetScheduledAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemLiveWidgetScheduledAudioBinding) inflateInternal(inflater, R.layout.item_live_widget_scheduled_audio, root, attachToRoot, bindingComponent);
    }

}
