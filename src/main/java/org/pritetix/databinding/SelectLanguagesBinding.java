/*
 * Abstract binding for a language-selection layout. It exposes a select button, a content
 * RelativeLayout, a language RecyclerView, a bottom shadow view and a SimpleStatefulLayout as
 * public final fields, plus a protected SelectLanguagesViewModel for subclasses.
 */
package org.pritetix.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.view.CustomFontButton;
import org.pritetix.viewmodel.SelectLanguagesViewModel;

public abstract class SelectLanguagesBinding extends ViewDataBinding {
    public final CustomFontButton selectButton;
    public final RelativeLayout contentLayout;
    public final RecyclerView languageList;
    public final View bottomShadow;
    public final SimpleStatefulLayout statefulLayout;
    protected SelectLanguagesViewModel viewModel;

    /**
     * Forwards the first three arguments to ViewDataBinding, then stores each view argument into
     * the field of the same name without any null check.
     */
    protected SelectLanguagesBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomFontButton selectButton, RelativeLayout contentLayout, RecyclerView languageList, View bottomShadow, SimpleStatefulLayout statefulLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectButton = selectButton;
        this.contentLayout = contentLayout;
        this.languageList = languageList;
        this.bottomShadow = bottomShadow;
        this.statefulLayout = statefulLayout;
    }
}
