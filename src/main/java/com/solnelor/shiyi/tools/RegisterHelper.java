/*
 * Checks sign-up and login input, one rule per field, without any server call.
 */
package com.solnelor.shiyi.tools;

import android.content.Context;

/**
 * 注册、登录时的输入检查，返回 true 表示合格
 */
public class RegisterHelper {
    public RegisterHelper(Context context) {
    }

    /**
     * 11 位手机号，以 1 开头
     */
    public boolean checkPhone(String phone) {
        // matches must cover the whole string, so a number with spaces, a "+86" prefix or 10
        // digits fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 密码不能小于 6 位
     */
    public boolean checkPassword(String password) {
        return password != null && password.length() >= 6;
    }

    /**
     * 昵称不能为空，不能超过 10 位
     */
    public boolean checkNickName(String nickName) {
        // Length counts UTF-16 units, so each Chinese character counts as one.
        return nickName != null && nickName.length() > 0 && nickName.length() <= 10;
    }

    /**
     * 个性签名不能超过 50 位
     */
    public boolean checkContent(String content) {
        // Null passes, so a signature may be left out entirely.
        return content == null || content.length() <= 50;
    }
}
