/*
 * Abstract holder of the unavailable episode screen's views, filled in by a subclass's
 * constructor, with two view model fields for that subclass to use; nothing here binds data.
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
 * Unavailable episode screen.
 */
public abstract class UnavailableEpisodeBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout episodesHeader;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout fragmentEpisodeDetailImage;

    @NonNull
    public final android.widget.ImageView episodeImage;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout collapsedHeader;

    /**
     * Neither view model field is written in this class.
     */
    @Nullable
    protected org.pritetix.viewmodel.UnavailableEpisodeViewModel viewModel;

    @Nullable
    protected org.pritetix.viewmodel.UnavailableEpisodeViewModel mViewModel;

    protected UnavailableEpisodeBinding(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout episodesHeader, androidx.constraintlayout.widget.ConstraintLayout fragmentEpisodeDetailImage, android.widget.ImageView episodeImage, androidx.recyclerview.widget.RecyclerView recyclerView, cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout) {
        // localFieldCount is passed straight through and sets how many observables the subclass
        // may register.
        super(bindingComponent, root, localFieldCount);
        this.episodesHeader = episodesHeader;
        this.fragmentEpisodeDetailImage = fragmentEpisodeDetailImage;
        this.episodeImage = episodeImage;
        this.recyclerView = recyclerView;
        this.statefulLayout = statefulLayout;
        // collapsedHeader is not a separate view: it refers to the same ConstraintLayout passed as
        // fragmentEpisodeDetailImage, so changes through one name are seen through the other.
        this.collapsedHeader = fragmentEpisodeDetailImage;
    }
}
