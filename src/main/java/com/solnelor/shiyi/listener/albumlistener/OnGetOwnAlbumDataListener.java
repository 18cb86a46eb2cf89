/*
 * Reports fetching the user's own albums: success delivers a List of Album, failure an error
 * message.
 */
package com.solnelor.shiyi.listener.albumlistener;

import com.solnelor.shiyi.bean.Album;

import java.util.List;

/**
 * Description: 获取自己的相册数据的回调
 */

public interface OnGetOwnAlbumDataListener {
    void onGetOwnAlbumDataSucceed(List<Album> albumList);

    void onGetOwnAlbumDataFailed(String error);
}
