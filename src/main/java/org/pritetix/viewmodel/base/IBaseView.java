package org.pritetix.viewmodel.base;

import androidx.annotation.Nullable;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import eu.inloop.viewmodel.IView;

/**
 * View side of a {@link BaseViewModel}: gives the model the stateful layout it switches between
 * content, progress, empty and offline.
 */
public interface IBaseView extends IView {

    @Nullable
    SimpleStatefulLayout getStatefulLayout();

    boolean isTabletLandscape();
}
