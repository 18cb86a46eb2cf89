package com.solnelor.shiyi.find.listener.userlistener;

import com.solnelor.shiyi.find.bean.UserToUserRelationship;

import java.util.List;

/**
 * 用户与用户的之间的 “关注” 接口。
 *
 */
public interface OnPublishUserToUserFollowsListener {

    /**
     * 用户与用户的之间的 “关注” 成功后的回调接口。
     *
     * @param userToUserRelationshipList
     */
    void onPublicUserToUserFollowsSucceed(List<UserToUserRelationship> userToUserRelationshipList);


    /**
     * 用户与用户的之间的 “关注” 失败后的回调接口。
     *
     * @param errorMsg
     */
    void onPublicUserToUserFollowsFailed(String errorMsg);

}
