/*
 * Reports fetching own and related albums together as one List of Album, or failure with an error
 * message.
 */
package com.solnelor.shiyi.listener.albumlistener;

import com.solnelor.shiyi.bean.Album;

import java.util.List;

/**
 * Description: 获取自己的相册和关联相册数据的回调
 */

public interface OnGetOwnAlbumAndRelatedAlbumsListener {
    void onGetOwnAlbumAndRelatedAlbumsDataSucceed(List<Album> albumList);

    void onGetOwnAlbumAndRelatedAlbumsDataFailed(String error);
}
