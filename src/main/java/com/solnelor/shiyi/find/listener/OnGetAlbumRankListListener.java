package com.solnelor.shiyi.find.listener;

import com.solnelor.shiyi.find.bean.Album;

import java.util.ArrayList;

/**
 * 获得专辑排行榜的数据监听接口。
 *
 */
public interface OnGetAlbumRankListListener {

    /**
     * 获得专辑排行榜的数据失败后的回调接口。
     */
    public void onGetAlbumRankListFail();

    /**
     * 获得专辑排行榜的数据成功后的回调接口。
     *
     * @param albums
     */
    public void onGetAlbumRankListSuccess(ArrayList<Album> albums);
}
