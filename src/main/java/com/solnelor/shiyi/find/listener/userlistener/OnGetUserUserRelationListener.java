package com.solnelor.shiyi.find.listener.userlistener;

/**
 * 获取用户与用户的关系 “关注/未关注” 接口。
 *
 */
public interface OnGetUserUserRelationListener {

    /**
     * 获取用户与用户的关系 “关注/未关注” 成功后的回调接口。
     *
     * @param status
     */
    void onGetUserUserRelationSucceed(int status);


    /**
     * 获取用户与用户的关系 “关注/未关注” 失败后的回调接口。
     */
    void onGetUserUserRelationFailed();

}
