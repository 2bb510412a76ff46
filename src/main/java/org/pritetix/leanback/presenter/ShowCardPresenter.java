/*
 * Binds Category items as show cards that show a name and an icon and hide the description. The
 * public constructor uses ShowCardStyle, and createFeatured uses FeaturedShowCardStyle. This bind
 * replaces the base bind entirely, so no live ticker, playing mark or time is set.
 */
package org.pritetix.leanback.presenter;

import android.content.Context;

import androidx.leanback.widget.Presenter;

import com.voanews.voaru.R;

import org.pritetix.leanback.widget.MediaCardView;
import org.pritetix.model.entity.Category;

public class ShowCardPresenter extends CardPresenter {

    public ShowCardPresenter(Context context) {
        super(context, R.style.ShowCardStyle);
    }

    /**
     * Private, so instances with another style come only through createFeatured.
     */
    private ShowCardPresenter(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static ShowCardPresenter createFeatured(Context context) {
        return new ShowCardPresenter(context, R.style.FeaturedShowCardStyle);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        final Category model = (Category) item;
        MediaCardView cardView = (MediaCardView) viewHolder.view;

        // This is where you set what is shown on the card
        cardView.setTitleText(model.getName());
        cardView.setDescriptionVisible(false);
        final String imageUrl = model.getIcon();
        cardView.loadMainImage(imageUrl);
    }
}
