/*
 * Holds the live widget row of a list and the adapter its layout shows. The first bind creates a
 * LiveWidgetAdapter with the data and the listener. Later binds, such as after recycling, hand the
 * new data to that same adapter through setData.
 */
package org.pritetix.adapter.articlelist.live.widget;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import org.pritetix.databinding.ArticleListWidgetBindingBase;
import org.pritetix.model.entity.LiveDataWrapper;

/**
 * The live widget row of a category feed: a list of the live items and today's schedule.
 */
public class ArticleListItemViewModel extends RecyclerView.ViewHolder {

    /**
     * Observable, so the layout picks up the adapter once the first bind sets it.
     */
    public final ObservableField<LiveWidgetAdapter> adapter = new ObservableField<>();

    private final LiveWidgetAdapter.Listener listener;

    public ArticleListItemViewModel(ArticleListWidgetBindingBase binding, LiveWidgetAdapter.Listener listener) {
        super(binding.getRoot());
        this.listener = listener;
        binding.setModel(this);
    }

    public void bind(LiveDataWrapper data) {
        if (adapter.get() == null) {
            adapter.set(new LiveWidgetAdapter(data, listener));
        } else {
            adapter.get().setData(data);
        }
    }
}
