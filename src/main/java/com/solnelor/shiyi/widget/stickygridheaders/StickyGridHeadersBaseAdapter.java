package com.solnelor.shiyi.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter Interface for StickyGridHeaders
 */
public interface StickyGridHeadersBaseAdapter extends ListAdapter {

	/**
	 * Gets the number of headers that will be displayed.
	 * 
	 * @return the number of headers
	 */
	public int getNumHeaders();

	/**
	 * Gets the number of items that are in the specified header.
	 * 
	 * @param header
	 *            the index of the header
	 * @return the number of items in the header
	 */
	public int getCountForHeader(int header);

	/**
	 * Gets a View that displays the data for the specified position in the data
	 * set.
	 * 
	 * @param position
	 *            the position of the item within the adapter's data set of the
	 *            item whose view we want.
	 * @param convertView
	 *            the old view to reuse, if possible. Note: You should check
	 *            that this view is non-null and of an appropriate type before
	 *            using. If it is not possible to convert this view to display
	 *            the correct data, this method can create a new view.
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return a View corresponding to the data at the specified position.
	 */
	public View getHeaderView(int position, View convertView, ViewGroup parent);
}
