/*
 * Callbacks the touch helper sends when a row is dragged to a new position or dismissed.
 */
package org.pritetix.adapter.touchAdapterHelper;

public interface ItemTouchAdapter {
	void onItemMove(int fromPosition, int toPosition);

	void onItemDismiss(int position);
}
