/*
 * Shows EmptyStateItem entries as text-only TextCardViews with a title and a description. Cards
 * are sized from the card_image dimensions and painted with the image-card background color.
 * Unbinding does nothing, because each bind overwrites both texts.
 */
package org.pritetix.leanback.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.voanews.voaru.R;

import org.pritetix.leanback.model.EmptyStateItem;
import org.pritetix.leanback.widget.TextCardView;

public class TextCardPresenter extends Presenter {

    private final Context context;
    private int cardWidth;
    private int cardHeight;

    public TextCardPresenter(Context context) {
        this.context = context;
        Resources res = context.getResources();
        // Uses the same dimension resources as CardPresenter's default size.
        cardWidth = (int) res.getDimension(R.dimen.card_image_width);
        cardHeight = (int) res.getDimension(R.dimen.card_image_height);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        final EmptyStateItem title = (EmptyStateItem) item;
        TextCardView cardView = (TextCardView) viewHolder.view;

        cardView.setTitleText(title.getTitle());
        cardView.setDescriptionText(title.getDescription());
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextCardView cardView = new TextCardView(getContext());
        cardView.setContentSize(cardWidth, cardHeight);
        // Each new card starts unselected.
        cardView.setSelected(false);
        cardView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.lb_imageCardColor));
        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder holder) {}

    public Context getContext() {
        return context;
    }
}
