/*
 * Abstract binding base for a news list row. It keeps the row's view model and final references to
 * its title, share button, date, thumbnail, logo and relative-time views. Its static inflate
 * methods create the row from item_my_news, while a subclass supplies setViewModel().
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.MyNewsItemViewModel;

public abstract class MyNewsItemBinding extends ViewDataBinding {

    // region Members

    protected MyNewsItemViewModel viewModel;

    public final ImageButton shareButton;

    public final CustomFontTextView dateText;

    public final ImageView thumbnailImage;

    public final CustomFontTextView titleText;

    public final ImageView logoImage;

    public final RelativeTimeTextView timeText;

    // endregion

    protected MyNewsItemBinding(Object bindingComponent, View view, int localFieldCount, CustomFontTextView titleText, ImageButton shareButton, CustomFontTextView dateText, ImageView thumbnailImage, ImageView logoImage, RelativeTimeTextView timeText) {
        super(bindingComponent, view, localFieldCount);
        this.titleText = titleText;
        this.shareButton = shareButton;
        this.dateText = dateText;
        this.thumbnailImage = thumbnailImage;
        this.logoImage = logoImage;
        this.timeText = timeText;
    }

    public abstract void setViewModel(MyNewsItemViewModel viewModel);

    /**
     * Delegates to the four-argument form with a null binding component.
     */
    static public MyNewsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();

        return inflate(inflater, root, attachToRoot, null);
    }

    public static MyNewsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates item_my_news into root, attaching it only when attachToRoot is
        // true, and returns the binding created for that layout; the cast requires that binding to
        // extend this class.
        return (MyNewsItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_my_news, root, attachToRoot, bindingComponent);
    }

}
