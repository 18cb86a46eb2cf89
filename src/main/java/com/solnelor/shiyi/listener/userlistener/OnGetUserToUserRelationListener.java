/*
 * Reports a user-to-user relation lookup; the follow state arrives as a String.
 */
package com.solnelor.shiyi.listener.userlistener;

public interface OnGetUserToUserRelationListener {
    void onGetUserToUserRelationSucceed(String isFollowed);

    void onGetUserToUserRelationFailed(String error);
}
