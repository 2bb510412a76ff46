package org.pritetix.adapter.articlelist.media;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A show row: its image URL (title), its name (caption) and whether the show is followed
 * ("favorite"), as the show layout's binding reads them.
 */
public abstract class MediaItemViewModel extends RecyclerView.ViewHolder {

    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> caption = new ObservableField<>();
    public final ObservableField<Boolean> favorite = new ObservableField<>(false);

    public MediaItemViewModel(View itemView) {
        super(itemView);
    }

    public abstract void onItemClicked();

    public abstract void onFavoriteClicked();
}
