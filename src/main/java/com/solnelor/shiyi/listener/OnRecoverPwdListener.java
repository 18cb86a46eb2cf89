/*
 * Reports password recovery: success delivers the resulting User, failure an error message.
 */
package com.solnelor.shiyi.listener;

import com.solnelor.shiyi.bean.User;

public interface OnRecoverPwdListener {
    void onRecoverPwdSucceed(User user);

    void onRecoverPwdFailed(String error);
}
