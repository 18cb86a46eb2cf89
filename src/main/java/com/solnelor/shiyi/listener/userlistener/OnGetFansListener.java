/*
 * Reports fetching a user's fans: a List of User on success, an error message on failure.
 */
package com.solnelor.shiyi.listener.userlistener;

import com.solnelor.shiyi.bean.User;

import java.util.List;

/**
 * Description: 获取用户粉丝数据的回调
 */

public interface OnGetFansListener {
    void onGetFansDataSucceed(List<User> followers);

    void onGetFansDataFailed(String error);
}
