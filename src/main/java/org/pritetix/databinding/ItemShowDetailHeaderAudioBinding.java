/*
 * Abstract binding for the audio variant of a show detail header. It exposes the root constraint
 * layout, seek bar, header layout and image, and holds an IShowDetailHeader view model. The
 * inflate methods build the item_show_detail_header_audio layout through
 * ViewDataBinding.inflateInternal and cast the result, and subclasses supply setViewModel to bind
 * the header data.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.viewmodel.item.IShowDetailHeader;

public abstract class ItemShowDetailHeaderAudioBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final SeekBar seekBar;
    public final LinearLayout headerLayout;
    public final ImageView image;
    /**
     * Typed as the IShowDetailHeader interface, so any implementation can back the header; the
     * constructor leaves it unset.
     */
    protected IShowDetailHeader viewModel;

    protected ItemShowDetailHeaderAudioBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout,
            SeekBar seekBar, LinearLayout headerLayout, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.seekBar = seekBar;
        this.headerLayout = headerLayout;
        this.image = image;
    }

    public abstract void setViewModel(IShowDetailHeader viewModel);

    public static ItemShowDetailHeaderAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ItemShowDetailHeaderAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object component) {
        // The cast relies on the binding created for this layout extending this class.
        return (ItemShowDetailHeaderAudioBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_show_detail_header_audio, root, attachToRoot, component);
    }
}
