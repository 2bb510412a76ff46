package org.pritetix.adapter.articlelist.live.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The divider between the live items and today's schedule.
 */
public class LiveDividerViewHolder extends RecyclerView.ViewHolder {

    public LiveDividerViewHolder(View itemView) {
        super(itemView);
    }
}
