/*
 * A CardPresenter whose card size comes from RelatedCardStyle. Its overrides only delegate to the
 * base class, so binding, tickers and cleanup behave as in the base.
 */
package org.pritetix.leanback.presenter;

import android.content.Context;

import androidx.leanback.widget.Presenter;

import com.voanews.voaru.R;

import org.pritetix.leanback.widget.MediaCardView;

public class RelatedCardPresenter extends CardPresenter {

    public RelatedCardPresenter(Context context) {
        super(context, R.style.RelatedCardStyle);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        super.onUnbindViewHolder(viewHolder);
    }

    /**
     * Returns the same card class as the base default.
     */
    @Override
    protected MediaCardView createCardView() {
        return new MediaCardView(getContext());
    }
}
