/*
 * Reports registration: success delivers the registered User, failure an error message.
 */
package com.solnelor.shiyi.listener;

import com.solnelor.shiyi.bean.User;

/**
 * Description: 用户注册的回调接口
 */

public interface OnRegisterListener {
    void onRegisterSucceed(User user);

    void onRegisterFailed(String error);
}
