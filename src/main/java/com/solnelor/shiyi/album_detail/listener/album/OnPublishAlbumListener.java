package com.solnelor.shiyi.album_detail.listener.album;

import com.solnelor.shiyi.common.bean.Album;

/**
 * 发布相册回调
 */
public interface OnPublishAlbumListener {

    /**
     * 返回正确的回调方法
     */
    public void onPublishAlbumSucceed(Album responseAlbum);

    /**
     * 失败的回调方法
     */
    public void onPublishAlbumFailed(String errorMsg);
}
