/*
 * Presents EmptyStateItem entries as themed ImageCardViews with a title, an optional description
 * and a drawable resource. The card's info field is painted with the accent color while selected
 * and with the default card color otherwise, by overriding setSelected on the card. Items of any
 * other type are bound without changes.
 */
package org.pritetix.leanback.presenter;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import com.voanews.voaru.R;

import org.pritetix.leanback.model.EmptyStateItem;
import org.pritetix.utils.ResourceUtils;

public class SettingIconCardPresenter extends Presenter {

    private final Context themedContext;
    /**
     * The -1 starting values are always replaced in the constructor.
     */
    private int accentColor = -1;
    private int defaultColor = -1;

    public SettingIconCardPresenter(Context context) {
        // The wrapped context makes the ImageCardView take its style from SettingIconCardTheme.
        themedContext = new ContextThemeWrapper(context, R.style.SettingIconCardTheme);
        defaultColor = androidx.core.content.ContextCompat.getColor(context, R.color.lb_imageCardColor);
        accentColor = androidx.core.content.ContextCompat.getColor(context, R.color.lb_colorAccent);
    }

    private void applyInfoFieldColor(ImageCardView cardView, boolean isSelected) {
        int selectedColor = isSelected ? accentColor : defaultColor;
        View infoField = cardView.findViewById(R.id.info_field);
        // When the card has no info_field view, no color is applied.
        if (infoField != null) {
            infoField.setBackgroundColor(selectedColor);
        }
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if (item instanceof EmptyStateItem) {
            final EmptyStateItem model = (EmptyStateItem) item;
            ImageCardView theCard = (ImageCardView) viewHolder.view;

            theCard.setTitleText(model.getTitle());
            final String contentText = model.getDescription();
            // A null description leaves whatever content text the card already had.
            if (contentText != null) {
                theCard.setContentText(contentText);
            }
            theCard.getMainImageView().setImageResource(model.getImageResId());
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ImageCardView cardView =
                new ImageCardView(themedContext) {

                    @Override
                    public void setSelected(boolean selected) {
                        // The info field's color is updated before the base selection change runs.
                        applyInfoFieldColor(this, selected);
                        super.setSelected(selected);
                    }
                };
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        cardView.setBackgroundColor(
                androidx.core.content.ContextCompat.getColor(ResourceUtils.getAppContext(), R.color.lb_imageCardColor));

        // Paints the unselected color before the card is first shown.
        applyInfoFieldColor(cardView, false);

        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ImageCardView theCard = (ImageCardView) viewHolder.view;
        // Only the image is cleared on unbind; the title and text are overwritten on the next
        // bind.
        theCard.setMainImage(null);
    }
}
