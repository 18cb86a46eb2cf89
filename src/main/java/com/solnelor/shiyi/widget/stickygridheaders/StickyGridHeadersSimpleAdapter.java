package com.solnelor.shiyi.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter Interface for StickyGridHeaders
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

	/**
	 * Get a header view for a given position.
	 * 
	 * @param position
	 *            The position the header is for.
	 * @param convertView
	 * @param parent
	 * @return a View
	 */
	public View getHeaderView(int position, View convertView, ViewGroup parent);

	/**
	 * Get a unique identifier for the header of the given item.
	 * 
	 * @param position
	 *            The index of the item.
	 * @return a header identifier
	 */
	public long getHeaderId(int position);

}
