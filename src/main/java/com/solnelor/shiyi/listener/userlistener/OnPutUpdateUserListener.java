/*
 * Reports a user update: the updated User on success, an error message otherwise.
 */
package com.solnelor.shiyi.listener.userlistener;

import com.solnelor.shiyi.bean.User;

public interface OnPutUpdateUserListener {
    void onUpdateUserSucceed(User user);
    void onUpdateUserFailed(String error);
}
