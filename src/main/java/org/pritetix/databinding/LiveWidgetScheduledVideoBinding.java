/*
 * Abstract binding for the item_live_widget_scheduled_video layout. It exposes the layout's three
 * text views and its ConstraintLayout, and keeps a LiveWidgetScheduledVideoItem for a concrete
 * subclass that implements setItem. Both inflate overloads end in inflateInternal, which inflates
 * the layout and returns its registered binding.
 */
package org.pritetix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.voanews.voaru.R;

import org.pritetix.adapter.articlelist.live.widget.LiveWidgetScheduledVideoItem;
import org.pritetix.view.CustomFontTextView;

public abstract class LiveWidgetScheduledVideoBinding extends ViewDataBinding {

    public final CustomFontTextView title;
    /**
     * The layout's ConstraintLayout, separate from the binding's root view passed to the
     * constructor, which is why that parameter is named root1.
     */
    public final ConstraintLayout root;
    public final CustomFontTextView subtitle;
    public final CustomFontTextView detail;
    protected LiveWidgetScheduledVideoItem mItem;

    protected LiveWidgetScheduledVideoBinding(Object bindingComponent, View root, int localFieldCount
            , CustomFontTextView title, ConstraintLayout root1, CustomFontTextView subtitle
            , CustomFontTextView detail
    ) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.root = root1;
        this.subtitle = subtitle;
        this.detail = detail;
    }

    public abstract void setItem(LiveWidgetScheduledVideoItem item);

    public static LiveWidgetScheduledVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component is looked up, but the binding is inflated without one.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static LiveWidgetScheduledVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Here root is the parent ViewGroup, not the root field. The cast requires the layout's
        // binding to be this class or a subclass.
        return (LiveWidgetScheduledVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_live_widget_scheduled_video, root, attachToRoot, bindingComponent);
    }
}
