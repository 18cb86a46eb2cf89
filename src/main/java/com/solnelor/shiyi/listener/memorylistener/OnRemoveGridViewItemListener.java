/*
 * Single callback asking to remove the grid view item at a given position.
 */
package com.solnelor.shiyi.listener.memorylistener;

public interface OnRemoveGridViewItemListener {
    void onRemoveGridViewItem(int position);
}
