/*
 * Binding type for the dashed divider layout, which declares no views or variables of its own; the
 * two static inflate methods create it from that layout resource.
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

public abstract class ItemArticleDetailDividerDashedBinding extends ViewDataBinding {

    protected ItemArticleDetailDividerDashedBinding(Object bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static ItemArticleDetailDividerDashedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // The three-argument form delegates with a null binding component, so both paths end in
        // the same inflation.
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ItemArticleDetailDividerDashedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal returns the binding made for that layout; the cast throws
        // ClassCastException if that binding is not this type.
        return (ItemArticleDetailDividerDashedBinding) inflateInternal(inflater, R.layout.item_article_detail_divider_dashed, root, attachToRoot, bindingComponent);
    }
}
