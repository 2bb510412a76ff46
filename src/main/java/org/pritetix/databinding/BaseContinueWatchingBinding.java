/*
 * Holds the views of one continue-watching row: the bookmark and more buttons, three text views,
 * the image container and a progress SeekBar. Subclasses receive the views through the constructor
 * and implement setViewModel for the row's item view model.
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
 * Continue-watching row.
 */
public abstract class BaseContinueWatchingBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageButton bookmarkButton;

    @NonNull
    public final android.widget.ImageButton moreButton;

    @NonNull
    public final org.pritetix.view.CustomFontTextView introductionText;

    @NonNull
    public final org.pritetix.view.CustomFontTextView showTitleText;

    @NonNull
    public final org.pritetix.view.CustomFontTextView titleText;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout itemVideoImage;

    @NonNull
    public final android.widget.SeekBar progressBar;

    /**
     * Null until a subclass's setViewModel stores a model, since nothing in this class assigns it.
     */
    @Nullable
    protected org.pritetix.viewmodel.item.ContinueWatchingItemViewModel viewModel;

    protected BaseContinueWatchingBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageButton bookmarkButton, android.widget.ImageButton moreButton, org.pritetix.view.CustomFontTextView introductionText, org.pritetix.view.CustomFontTextView showTitleText, org.pritetix.view.CustomFontTextView titleText, androidx.constraintlayout.widget.ConstraintLayout itemVideoImage, android.widget.SeekBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.bookmarkButton = bookmarkButton;
        this.moreButton = moreButton;
        this.introductionText = introductionText;
        this.showTitleText = showTitleText;
        this.titleText = titleText;
        this.itemVideoImage = itemVideoImage;
        this.progressBar = progressBar;
    }

    /**
     * Takes the continue-watching item view model, or null.
     */
    public abstract void setViewModel(@Nullable org.pritetix.viewmodel.item.ContinueWatchingItemViewModel value);
}
