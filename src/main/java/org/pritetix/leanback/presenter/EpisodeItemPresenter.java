/*
 * Adapts Leanback's Presenter contract to EpisodeItemViewHolder. The listener, card style and
 * progress/description flags given to the constructor are handed to every new holder. Binding
 * passes each EpisodeWrapper to the holder. Items must be EpisodeWrapper instances and holders
 * must come from this presenter, otherwise the casts fail.
 */
package org.pritetix.leanback.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import org.pritetix.leanback.viewmodel.item.EpisodeItemViewHolder;

public class EpisodeItemPresenter extends Presenter {

    private EpisodeItemViewHolder.EpisodeItemListener listener;
    private int cardStyle;
    private boolean showProgress;
    private boolean showDescription;

    public EpisodeItemPresenter(
            EpisodeItemViewHolder.EpisodeItemListener listener,
            int cardStyle,
            boolean showProgress,
            boolean showDescription) {
        this.listener = listener;
        this.cardStyle = cardStyle;
        this.showProgress = showProgress;
        this.showDescription = showDescription;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object model) {
        final EpisodeItemViewHolder cardHolder = (EpisodeItemViewHolder) viewHolder;
        cardHolder.bindTo((EpisodeItemViewHolder.EpisodeWrapper) model);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        // All configuration is fixed at construction, so every holder this presenter creates
        // shares the same style, listener and flags.
        return EpisodeItemViewHolder.create(
                inflater, parent, cardStyle, listener, showProgress, showDescription);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        final EpisodeItemViewHolder cardHolder = (EpisodeItemViewHolder) viewHolder;
        cardHolder.unbind();
    }
}
