/*
 * Declares the binding for the onboarding notifications screen. It holds a background view, title
 * and body texts, a next button inside a wrapper layout and a stateful layout, all required and
 * handed in by a subclass. It also holds a nullable view model that subclasses store through
 * setViewModel. The view fields are final and set once in the constructor, so the views stay fixed
 * for the binding's life.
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
 * Onboarding notifications screen.
 */
public abstract class NotificationsBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View fragmentNotificationsBackground;

    @NonNull
    public final org.pritetix.view.CustomFontTextView fragmentNotificationsBody;

    @NonNull
    public final org.pritetix.view.CustomFontButton nextButton;

    @NonNull
    public final android.widget.RelativeLayout fragmentNotificationsNextWrapper;

    @NonNull
    public final org.pritetix.view.CustomFontTextView fragmentNotificationsTitle;

    @NonNull
    public final cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout;

    /**
     * Stays null until a subclass's setViewModel assigns it.
     */
    @Nullable
    protected org.pritetix.viewmodel.NotificationsViewModel viewModel;

    protected NotificationsBinding(Object bindingComponent, View root, int localFieldCount, android.view.View fragmentNotificationsBackground, org.pritetix.view.CustomFontTextView fragmentNotificationsBody, org.pritetix.view.CustomFontButton nextButton, android.widget.RelativeLayout fragmentNotificationsNextWrapper, org.pritetix.view.CustomFontTextView fragmentNotificationsTitle, cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout) {
        // localFieldCount goes straight to ViewDataBinding and fixes how many observable slots the
        // subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.fragmentNotificationsBackground = fragmentNotificationsBackground;
        this.fragmentNotificationsBody = fragmentNotificationsBody;
        this.nextButton = nextButton;
        this.fragmentNotificationsNextWrapper = fragmentNotificationsNextWrapper;
        this.fragmentNotificationsTitle = fragmentNotificationsTitle;
        this.statefulLayout = statefulLayout;
    }

    public abstract void setViewModel(@Nullable org.pritetix.viewmodel.NotificationsViewModel value);
}
