/*
 * Reports login: success delivers the logged-in User, failure an error message.
 */
package com.solnelor.shiyi.listener;

import com.solnelor.shiyi.bean.User;

/**
 * Description: 用户登录的回调接口
 */

public interface OnUserLoginListener {
    void onLoginSucceed(User user);

    void onLoginFailed(String error);
}
