package com.solnelor.shiyi.find.listener.userlistener;

import com.solnelor.shiyi.find.bean.UserToUserRelationship;

import java.util.List;

/**
 * 删除用户与用户之间的 “关注” 接口。
 *
 */
public interface OnDeleteUserToUserFollowsListener {

    /**
     * 删除用户与用户之间的 “关注” 成功后的回调接口。
     *
     * @param userToUserRelationshipList
     */
    void onDeleteUserToUserFollowsSucceed(List<UserToUserRelationship> userToUserRelationshipList);

    /**
     * 删除用户与用户之间的 “关注” 失败后的回调接口。
     *
     * @param userToUserRelationshipList
     */
    void onDeleteUserToUserFollowsFailed(List<UserToUserRelationship> userToUserRelationshipList);
}
