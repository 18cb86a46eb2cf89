package com.solnelor.shiyi.find.listener.userlistener;

/**
 * 获取用户与专辑的关系 “关注/未关注” 接口。
 *
 */
public interface OnGetAlbumUserRelationListener {

    /**
     * 获取用户与专辑的关系 “关注/未关注” 成功后的回调接口。
     *
     * @param status
     */
    void onGetAlbumUserRelationSucceed(int status);


    /**
     * 获取用户与专辑的关系 “关注/未关注” 失败后的回调接口。
     */
    void onGetAlbumUserRelationFailed();

}
