package com.solnelor.shiyi.widget.wheel.views;

/**
 * Interface for an adapter that provides data to be used for displaying
 * {@link WheelView}s
 * 
 */
public interface WheelAdapter {

	/**
	 * Returns the longest possible item length in characters
	 * 
	 * @return The maximum length of the longest item.
	 */
	public int getMaximumLength();

	/**
	 * Returns the number of available items to the view adapter.
	 * 
	 * @return The count of items available.
	 */
	public int getItemsCount();

	/**
	 * Returns the item text at the specified position
	 * 
	 * @param index
	 *            The index of the item that the adapter is requested to
	 *            return.
	 * @return The item text at the given position.
	 */
	public String getItem(int index);
}
