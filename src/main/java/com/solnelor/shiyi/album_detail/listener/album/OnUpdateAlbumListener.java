package com.solnelor.shiyi.album_detail.listener.album;

import com.solnelor.shiyi.common.bean.Album;

/**
 * 更新相册回调
 */
public interface OnUpdateAlbumListener {

    /**
     * 返回正确的回调方法
     */
    public void onUpdateAlbumSucceed(Album responseAlbum);

    /**
     * 失败的回调方法
     */
    public void onUpdateAlbumFailed(String errorMsg);
}
