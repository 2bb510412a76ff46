/*
 * Binds media cards like CardPresenter, then shows a stored-progress bar on a 0 to 100 scale taken
 * from media.getProgress().
 */
package org.pritetix.leanback.presenter;

import android.content.Context;

import androidx.leanback.widget.Presenter;

import org.pritetix.leanback.widget.MediaCardView;
import org.pritetix.model.entity.base.Media;

public class ProgressCardPresenter extends CardPresenter {

    public ProgressCardPresenter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);
        final Media media = (Media) item;

        MediaCardView cardView = (MediaCardView) viewHolder.view;
        // Runs after the base bind, so it replaces the progress values the base set. For example,
        // a progress of 40 shows the bar 40% full.
        cardView.setProgressValues(100, media.getProgress());
    }
}
