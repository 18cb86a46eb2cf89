/*
 * Click and long-click callbacks for album items, each given the item's position.
 */
package com.solnelor.shiyi.listener.albumlistener;

public interface OnClickAlbumMemberListener {
    void onClickAlbumItem(int position);
    void OnLongClickAlbumItem(int position);
}
