package com.solnelor.shiyi.listener;

/**
 * Description: 网络请求时，数据解析错误的回调
 */

public interface OnNetworkDataErrorListener extends com.solnelor.shiyi.datahelper.BaseDataHelper.OnNetworkDataErrorListener {

    /**
     * 当网络请求过程中出现Status返回错误时的回调
     *
     * @param simpleInfo “status” 下的“info”字段
     */
    void onNetworkDataError(String simpleInfo);
}
