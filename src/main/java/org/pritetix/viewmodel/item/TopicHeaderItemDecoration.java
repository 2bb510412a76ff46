package org.pritetix.viewmodel.item;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Sticky section header of the topics list, drawn the given spacing below the top of the list.
 */
public class TopicHeaderItemDecoration extends HeaderItemDecoration {

    public TopicHeaderItemDecoration(RecyclerView recyclerView, @NonNull StickyHeaderInterface listener, float spacing) {
        super(recyclerView, listener, spacing);
    }
}
