/*
 * Holds typed references to the three views of the layout and the view model the layout reads. A
 * subclass implements setViewModel and performs the actual binding; this base only stores the
 * views that the constructor receives.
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
 * Views of the about screen: a web view in a scroll view inside the stateful layout.
 */
public abstract class AboutBinding extends ViewDataBinding {

    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;

    @NonNull
    public final android.webkit.WebView webView;

    @NonNull
    public final cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout;

    /**
     * Null until setViewModel is called; the layout expressions must cope with a missing view
     * model.
     */
    @Nullable
    protected org.pritetix.viewmodel.AboutViewModel viewModel;

    protected AboutBinding(Object bindingComponent, View root, int localFieldCount, androidx.core.widget.NestedScrollView scrollView, android.webkit.WebView webView, cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout) {
        super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
        this.webView = webView;
        this.statefulLayout = statefulLayout;
    }

    public abstract void setViewModel(@Nullable org.pritetix.viewmodel.AboutViewModel value);
}
