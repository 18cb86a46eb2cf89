/*
 * Reports a verification code check's success, or its failure with an error message.
 */
package com.solnelor.shiyi.listener;

/**
 * Description: 检验手机验证码的回调
 */

public interface OnCheckCodeListener {
    void onCheckCodeSucceed();

    void onCheckCodeFailed(String error);
}
