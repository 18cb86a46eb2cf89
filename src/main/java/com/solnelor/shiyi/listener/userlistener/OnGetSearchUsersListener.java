/*
 * Reports a user search: a List of User on success, an error message on failure.
 */
package com.solnelor.shiyi.listener.userlistener;

import com.solnelor.shiyi.bean.User;

import java.util.List;

public interface OnGetSearchUsersListener {
    void onGetSearchUsersDataSucceed(List<User> followers);
    void onGetSearchUsersDataFailed(String error);
}
