/*
 * Reports removing a user-to-user follow: success delivers the relationship list plus a publisher
 * ID, failure an error message.
 */
package com.solnelor.shiyi.listener.userlistener;

import com.solnelor.shiyi.bean.UserToUserRelationship;

import java.util.List;

public interface OnDeleteUserToUserFollowsListener {
    void onDeleteUserToUserFollowsSucceed(List<UserToUserRelationship> userToUserRelationshipList, String publisherID);

    void onDeleteUserToUserFollowsFailed(String error);
}
