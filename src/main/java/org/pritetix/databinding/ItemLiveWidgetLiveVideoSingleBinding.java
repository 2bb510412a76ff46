/*
 * Binding base for a single live video widget row: it exposes the seek bar, play button, image,
 * title and subtitle, holds the current live widget item and leaves setItem to concrete
 * subclasses. Static inflate methods build it from its layout resource.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.adapter.articlelist.live.widget.LiveWidgetItem;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;

public abstract class ItemLiveWidgetLiveVideoSingleBinding extends ViewDataBinding {

    @NonNull
    public final AutoUpdateSeekBar seekBar;
    @NonNull
    public final CustomFontButton playButton;
    @NonNull
    public final ImageView image;
    @NonNull
    public final CustomFontTextView title;
    @NonNull
    public final CustomFontTextView subtitle;
    protected LiveWidgetItem item;

    /**
     * Delegates to the four-argument form with a null binding component.
     */
    public static ItemLiveWidgetLiveVideoSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ItemLiveWidgetLiveVideoSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only if the binding created for that layout extends this type; otherwise
        // it throws ClassCastException.
        return (ItemLiveWidgetLiveVideoSingleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_live_widget_live_video_single, root, attachToRoot, bindingComponent);
    }

    /**
     * Parameter order (playButton, title, image, subtitle, seekBar) differs from field order, and
     * title and subtitle share a type, so callers must follow this parameter list exactly.
     */
    protected ItemLiveWidgetLiveVideoSingleBinding(Object dataBindingComponent, View root, int localFieldCount, CustomFontButton playButton, CustomFontTextView title, ImageView image,
            CustomFontTextView subtitle, AutoUpdateSeekBar seekBar) {
        super(dataBindingComponent, root, localFieldCount);
        this.seekBar = seekBar;
        this.playButton = playButton;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Returns the protected item field, which is null until something assigns it.
     */
    public LiveWidgetItem getItem() {
        return item;
    }

    /**
     * The parameter is Nullable, so implementations have to accept null.
     */
    public abstract void setItem(@Nullable LiveWidgetItem item);
}
