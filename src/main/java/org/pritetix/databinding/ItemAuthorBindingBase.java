/*
 * Abstract base for the author row binding: it keeps the description, email, name and avatar card
 * views given by a subclass constructor, and declares setters through which a subclass stores the
 * author and the divider flag in the protected fields.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

/**
 * Author row of the article detail.
 */
public abstract class ItemAuthorBindingBase extends ViewDataBinding {

    @NonNull
    public final org.pritetix.view.CustomFontTextView description;

    @NonNull
    public final org.pritetix.view.CustomFontTextView email;

    @NonNull
    public final org.pritetix.view.CustomFontTextView name;

    @NonNull
    public final androidx.cardview.widget.CardView avatarCard;

    /**
     * Stays null until setAuthor stores a value.
     */
    @Nullable
    protected org.pritetix.model.entity.Author author;

    /**
     * A boxed Boolean, so it can be null as well as true or false; how null is shown is left to
     * the subclass.
     */
    @Nullable
    protected Boolean dividerVisible;

    /**
     * The first three views share one type, so the compiler cannot catch a swapped order; callers
     * must pass description, email, name, then the avatar card.
     */
    protected ItemAuthorBindingBase(Object bindingComponent, View root, int localFieldCount, org.pritetix.view.CustomFontTextView description, org.pritetix.view.CustomFontTextView email, org.pritetix.view.CustomFontTextView name, androidx.cardview.widget.CardView avatarCard) {
        super(bindingComponent, root, localFieldCount);
        this.description = description;
        this.email = email;
        this.name = name;
        this.avatarCard = avatarCard;
    }

    public abstract void setAuthor(@Nullable org.pritetix.model.entity.Author value);

    public abstract void setDividerVisible(@Nullable Boolean value);
}
