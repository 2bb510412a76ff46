/*
 * Binding base for a show card: seven view references (thumbnail, play icon, card, title, badge,
 * divider and overlay) held as final fields, plus a protected slot for the show item. Instances
 * come only from subclasses, since the class is abstract and its constructor protected.
 */
package org.pritetix.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ShowItem;

public abstract class ItemShowCardBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final CardView card;
    @NonNull
    public final CustomFontTextView title;
    @NonNull
    public final ImageView badge;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView overlay;
    // variables
    protected ShowItem item;

    /**
     * Four parameters are ImageView (thumbnail, playIcon, badge, overlay), so a swapped argument
     * still type-checks; the order must match this list.
     */
    protected ItemShowCardBinding(Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull ImageView thumbnail, @NonNull ImageView playIcon, @NonNull CardView card,
            @NonNull CustomFontTextView title, @NonNull ImageView badge, @NonNull View divider, @NonNull ImageView overlay) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
        this.playIcon = playIcon;
        this.card = card;
        this.title = title;
        this.badge = badge;
        this.divider = divider;
        this.overlay = overlay;
    }
}
