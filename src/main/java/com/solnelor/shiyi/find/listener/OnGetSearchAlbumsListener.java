package com.solnelor.shiyi.find.listener;

import com.solnelor.shiyi.find.bean.Album;

import java.util.List;

/**
 * 获得搜索专辑的数据回调接口。
 *
 */
public interface OnGetSearchAlbumsListener {

    /**
     * 获得专辑列表数据成功后的回调接口。
     *
     * @param albumList
     */
    void onGetSearchAlbumsSucceed(List<Album> albumList);

    /**
     * 获得专辑数据失败的回调接口。
     *
     * @param errorMsg
     */
    void onGetSearchAlbumsDataFailed(String errorMsg);
}
