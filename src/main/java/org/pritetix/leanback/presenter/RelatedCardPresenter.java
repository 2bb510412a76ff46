package org.pritetix.leanback.presenter;

import android.content.Context;

import androidx.leanback.widget.c1;

import com.voanews.voaru.R;

import org.pritetix.leanback.widget.MediaCardView;

/**
 * Uses RelatedCardStyle width and height and keeps the inherited binding and unbinding.
 */
public class RelatedCardPresenter extends CardPresenter {

    public RelatedCardPresenter(Context context) {
        super(context, R.style.RelatedCardStyle);
    }

    @Override
    public void b(c1.a viewHolder, Object item) {
        super.b(viewHolder, item);
    }

    @Override
    public void e(c1.a viewHolder) {
        super.e(viewHolder);
    }

    @Override
    protected MediaCardView createCardView() {
        return new MediaCardView(getContext());
    }
}
