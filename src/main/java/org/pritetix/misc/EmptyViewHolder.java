package org.pritetix.misc;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for rows that bind no data (spacers, headers and empty placeholders).
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
