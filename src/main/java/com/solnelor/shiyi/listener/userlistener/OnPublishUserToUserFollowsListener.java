/*
 * Reports following a user: the relationship list plus a publisher ID on success, an error message
 * on failure.
 */
package com.solnelor.shiyi.listener.userlistener;

import com.solnelor.shiyi.bean.UserToUserRelationship;

import java.util.List;

public interface OnPublishUserToUserFollowsListener {
    void onPublicUserToUserFollowsSucceed(List<UserToUserRelationship> userToUserRelationshipList, String publisherID);

    void onPublicUserToUserFollowsFailed(String error);
}
