/*
 * Connects the RecyclerView touch helper to an ItemTouchAdapter. Long-press drags move rows
 * through onItemMove, and the first row is pinned in place.
 */
package org.pritetix.adapter.touchAdapterHelper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemTouchCallback extends ItemTouchHelper.Callback {
	private final ItemTouchAdapter listener;

	public ItemTouchCallback(ItemTouchAdapter listener) {
		this.listener = listener;
	}

	@Override
	public boolean isItemViewSwipeEnabled() {
		return false;
	}

	@Override
	public boolean isLongPressDragEnabled() {
		return true;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		// Zero flags keep the row at position 0 from being dragged or swiped.
		if (viewHolder.getAdapterPosition() == 0) {
			return 0;
		} else {
			// drag up/down, swipe start/end
			final int movementFlags = ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
			return movementFlags;
		}
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
		// Dropping onto position 0 is also refused, so no dragged row can displace the first one.
		if (target.getAdapterPosition() == 0) {
			return false;
		}
		listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
		return true;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		listener.onItemDismiss(viewHolder.getAdapterPosition());
	}
}
