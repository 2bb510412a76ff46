/*
 * Abstract binding for the live-audio widget item layout. It exposes the title and duration text
 * views, the AutoUpdateSeekBar and the root ConstraintLayout as public fields, and holds a
 * LiveAudioWidgetItem that subclasses receive through setItem. Instances come from the inflate
 * overloads.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.adapter.articlelist.live.widget.LiveAudioWidgetItem;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.view.CustomFontTextView;

public abstract class ItemLiveWidgetLiveAudioBinding extends ViewDataBinding {
    public final CustomFontTextView durationText;
    public final AutoUpdateSeekBar seekBar;
    public final CustomFontTextView titleText;
    protected LiveAudioWidgetItem item;
    public final ConstraintLayout rootLayout;

    /**
     * Subclasses must pass the views in this parameter order, which differs from the field order:
     * duration, root, title, then seek bar.
     */
    protected ItemLiveWidgetLiveAudioBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomFontTextView durationText, ConstraintLayout rootLayout, CustomFontTextView titleText, AutoUpdateSeekBar seekBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.durationText = durationText;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.seekBar = seekBar;
    }

    /**
     * Forwards to the four-argument overload, passing null as the component argument.
     */
    public static ItemLiveWidgetLiveAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ItemLiveWidgetLiveAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast throws ClassCastException if the binding created for
        // item_live_widget_live_audio is not this type.
        return (ItemLiveWidgetLiveAudioBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_live_widget_live_audio, root, attachToRoot, component);
    }

    public abstract void setItem(LiveAudioWidgetItem item);
}
