/*
 * Reports fetching one user: the User on success, an error message otherwise.
 */
package com.solnelor.shiyi.listener.userlistener;

import com.solnelor.shiyi.bean.User;

public interface OnGetUserListener {
    void onGetUserSucceed(User user);

    void onGetUserFailed(String error);


}
