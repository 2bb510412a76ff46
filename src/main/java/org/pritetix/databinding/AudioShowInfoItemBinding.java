/*
 * Abstract data binding for the media player's audio show info row. It holds the row's image and
 * title views and an AudioShowInfoViewHolder slot. inflate loads
 * R.layout.item_media_player_audio_show_info and casts the result, so the layout must resolve to a
 * subclass of this type.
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

import org.pritetix.adapter.MediaPlayerAdapter.AudioShowInfoViewHolder;
import org.pritetix.view.CustomFontTextView;

public abstract class AudioShowInfoItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final CustomFontTextView titleView;
    /**
     * Item for subclasses to read; this class only declares it.
     */
    protected AudioShowInfoViewHolder mItem;

    protected AudioShowInfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       ImageView imageView, CustomFontTextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.titleView = titleView;
    }

    @NonNull
    public static AudioShowInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null component, so the three-argument form behaves like passing null
        // explicitly.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static AudioShowInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If the layout is bound to another type, this cast throws ClassCastException.
        return (AudioShowInfoItemBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.item_media_player_audio_show_info, root, attachToRoot, component);
    }

    public abstract void setItem(@Nullable AudioShowInfoViewHolder item);

}
