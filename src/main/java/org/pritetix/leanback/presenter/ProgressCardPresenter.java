package org.pritetix.leanback.presenter;

import android.content.Context;

import androidx.leanback.widget.c1;

import org.pritetix.leanback.widget.MediaCardView;
import org.pritetix.model.entity.base.Media;

public class ProgressCardPresenter extends CardPresenter {

    public ProgressCardPresenter(Context context) {
        super(context);
    }

    @Override
    public void b(c1.a viewHolder, Object item) {
        super.b(viewHolder, item);
        final Media media = (Media) item;

        MediaCardView cardView = (MediaCardView) viewHolder.view;
        // The maximum is 100 here, so getProgress is read on a 0 to 100 scale. This overrides the
        // values set in super.b.
        cardView.setProgressValues(100, media.getProgress());
    }
}
