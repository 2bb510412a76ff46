/*
 * Abstract binding for the item_media_player_autoplay_header layout. It exposes the header layout,
 * the autoplay SwitchCompat and a label, plus an AutoplayHeaderViewHolder variable, and leaves
 * setAdapter to a subclass. Unlike the other inflate pairs in this package, its three-argument
 * inflate passes the default component on instead of null.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.adapter.MediaPlayerAdapter.AutoplayHeaderViewHolder;
import org.pritetix.view.CustomFontTextView;

public abstract class ItemMediaPlayerAutoplayHeaderBinding extends ViewDataBinding {
    public final SwitchCompat autoplaySwitch;
    public final CustomFontTextView labelText;
    public final LinearLayout headerLayout;

    /**
     * Variable written by setAdapter and typed as AutoplayHeaderViewHolder; it is protected, so
     * the implementing subclass can read it.
     */
    protected AutoplayHeaderViewHolder mAdapter;

    /**
     * The parameters follow binding order: header layout first, then the switch, then the label.
     * Each view type differs, so a misordered call fails to compile.
     */
    protected ItemMediaPlayerAutoplayHeaderBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout headerLayout
            , SwitchCompat autoplaySwitch
            , CustomFontTextView labelText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.autoplaySwitch = autoplaySwitch;
        this.labelText = labelText;
    }
    public abstract void setAdapter(AutoplayHeaderViewHolder adapter);

    public static ItemMediaPlayerAutoplayHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // the default component is looked up and used for inflation
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This inflates item_media_player_autoplay_header. The three-argument overload passes the
     * default component.
     */
    public static ItemMediaPlayerAutoplayHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_media_player_autoplay_header, root, attachToRoot, bindingComponent);
    }
}
