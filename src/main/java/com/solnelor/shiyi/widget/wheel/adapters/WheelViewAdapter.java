package com.solnelor.shiyi.widget.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies item views to a wheel. Indexes passed to getItem are expected to lie between 0 and
 * getItemsCount minus 1. getEmptyItem fills slots that have no item. A convertView may be reused
 * instead of inflating a new view. Registered observers hear about data changes so the wheel can
 * redraw.
 */
public interface WheelViewAdapter {

	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 * 
	 * @param observer
	 *            the object that gets notified when the data set changes.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered.
	 * 
	 * @param observer
	 *            the object to unregister.
	 */
	void unregisterDataSetObserver(DataSetObserver observer);

	/**
	 * Returns an empty view that can be used by the WheelView container to
	 * represent an empty item in the wheel.
	 * 
	 * @param convertView
	 *            The old view to reuse, if possible.
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return An empty view that that will be used by the wheel container
	 *         instead of a regular item view.
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Returns the number of available items to the view adapter.
	 * 
	 * @return The count of items available.
	 */
	int getItemsCount();

	/**
	 * Returns the item view that represents the data at the specified position
	 * 
	 * @param index
	 *            The index of the item view that the adapter is requested to
	 *            return.
	 * @param convertView
	 *            The old view to reuse, if possible.
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return An item view corresponding to the data at the specified position.
	 */
	View getItem(int index, View convertView, ViewGroup parent);
}
