/*
 * Reports fetching an album's cover picture: the Album on success, an error message on failure.
 */
package com.solnelor.shiyi.listener.picturelistener;

import com.solnelor.shiyi.bean.Album;

/**
 * Description: 获取相册封面
 */

public interface OnGetAlbumPictureListener {

    void onGetAlbumPictSuccess(Album album);

    void onGetAlbumPictFailed(String error);

}
