/*
 * Binding base for a TV episode row: it holds final references to the title, image, icon and
 * container views, a protected slot for the leanback episode holder, and static inflate methods
 * for its layout.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.leanback.viewmodel.item.EpisodeItemViewHolder;
import org.pritetix.view.CustomFontTextView;

public abstract class TvItemEpisodeBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CustomFontTextView title;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout container;
    // variables
    protected EpisodeItemViewHolder item;

    /**
     * image and icon are both ImageView and are passed by position, so their order must be kept.
     */
    protected TvItemEpisodeBinding(Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull CustomFontTextView title, @NonNull ImageView image,
            @NonNull ImageView icon, @NonNull LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.image = image;
        this.icon = icon;
        this.container = container;
    }

    /**
     * Passes null as the binding component to the four-argument form.
     */
    public static TvItemEpisodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static TvItemEpisodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast fails if the layout's binding is not this type or a subclass.
        return (TvItemEpisodeBinding) inflateInternal(inflater, R.layout.tv_item_episode, root, attachToRoot, bindingComponent);
    }

    /**
     * Takes the leanback EpisodeItemViewHolder, a different class from the
     * org.pritetix.viewmodel.item one used by ItemEpisodeVideoBinding, so the two cannot be
     * swapped.
     */
    public abstract void setItem(EpisodeItemViewHolder item);
}
