package com.solnelor.shiyi.listener.userlistener;

import com.solnelor.shiyi.bean.User;

/**
 * Callback pair for updating user info; distinct from OnPutUpdateUserListener.
 */
public interface OnUpdateUserInfoListener {
    /**
     * 更新用户信息成功后的回调
     *
     * @param user 更新成功的用户模型类
     */
    void onUpdateUserInfoSucceed(User user);

    /**
     * 更新用户信息失败后的回调
     *
     * @param error 错误信息
     */
    void onUpdateUserInfoFailed(String error);
}
