package com.solnelor.shiyi.album_detail.listener.album;

/**
 * 删除相册的回调接口
 */
public interface OnDeleteAlbumListener {

    /**
     * 返回正确的回调方法
     */
    public void onDeleteSucceed();

    /**
     * 失败的回调方法
     */
    public void onDeleteFailed(String errorMsg);
}
