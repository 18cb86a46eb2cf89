package com.solnelor.shiyi.album_detail.listener.album;

import com.solnelor.shiyi.common.bean.Album;

/**
 * 获取相册详情返回的回调接口
 */
public interface OnGetAlbumDetailListener {

    /**
     * 返回正确的回调方法
     */
    public void onSucceedGetAlbumData(Album album);

    /**
     * 失败的回调方法
     */
    public void onFailedGetAlbumData(String errorMsg);
}
