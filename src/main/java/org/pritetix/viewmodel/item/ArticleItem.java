package org.pritetix.viewmodel.item;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableLong;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row showing one article: category title, headline, publication time, image and bookmark state.
 * Subclasses fill the fields on bind and handle the clicks.
 */
public abstract class ArticleItem extends RecyclerView.ViewHolder {

    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> body = new ObservableField<>();
    public final ObservableField<String> imageUrl = new ObservableField<>();
    public final ObservableField<String> formattedDuration = new ObservableField<>();
    public final ObservableLong time = new ObservableLong();
    public final ObservableBoolean isBookmarked = new ObservableBoolean();
    public final ObservableBoolean isLastItem = new ObservableBoolean();
    public final ObservableBoolean isVideo = new ObservableBoolean();
    public final ObservableBoolean isPhotogallery = new ObservableBoolean();
    public final ObservableBoolean showCategoryTitle = new ObservableBoolean();
    public final ObservableBoolean clickableCategoryTitle = new ObservableBoolean();

    public ArticleItem(View itemView) {
        super(itemView);
    }

    public abstract void onArticleClick();

    public abstract void onBookmarkClick();

    public abstract void onCategoryClick();

    /**
     * Rows that offer sharing override this; the others have no share button.
     */
    public void onShareClick() {
    }
}
