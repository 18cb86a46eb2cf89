/*
 * Reports fetching related albums: a List of Album on success, an error message on failure.
 */
package com.solnelor.shiyi.listener.albumlistener;

import com.solnelor.shiyi.bean.Album;

import java.util.List;

public interface OnGetRelatedAlbumsListener {
    void onGetRelatedAlbumsSucceed(List<Album> albumList);
    void onGetRelatedAlbumsFailed (String error);
}
