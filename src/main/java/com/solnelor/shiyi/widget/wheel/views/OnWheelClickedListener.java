package com.solnelor.shiyi.widget.wheel.views;

/**
 * Notified with the index of the item the user tapped on the wheel.
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method to be invoked when an item in the wheelview has been
	 * clicked.
	 * 
	 * @param wheel
	 *            the wheel view
	 * @param itemIndex
	 *            the index of the item that was clicked
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
