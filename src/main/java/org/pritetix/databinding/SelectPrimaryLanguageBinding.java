/*
 * Abstract base holding the views of a primary language selection screen: a select button, a
 * content layout, a RecyclerView of languages, top and bottom shadow views, and a stateful layout.
 * It also holds the SelectPrimaryLanguageViewModel. The constructor stores the views a subclass
 * passes in and leaves the view model unset.
 */
package org.pritetix.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.view.CustomFontButton;
import org.pritetix.viewmodel.SelectPrimaryLanguageViewModel;

public abstract class SelectPrimaryLanguageBinding extends androidx.databinding.ViewDataBinding {
    public final CustomFontButton selectButton;
    public final RelativeLayout contentLayout;
    public final RecyclerView languageList;
    public final View topShadow;
    public final View bottomShadow;
    public final SimpleStatefulLayout statefulLayout;
    protected SelectPrimaryLanguageViewModel viewModel;

    /**
     * topShadow and bottomShadow share the View type, so swapping them at the call site would
     * compile without any warning.
     */
    protected SelectPrimaryLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomFontButton selectButton, RelativeLayout contentLayout, RecyclerView languageList, View topShadow, View bottomShadow, SimpleStatefulLayout statefulLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectButton = selectButton;
        this.contentLayout = contentLayout;
        this.languageList = languageList;
        this.topShadow = topShadow;
        this.bottomShadow = bottomShadow;
        this.statefulLayout = statefulLayout;
    }
}
