package com.solnelor.shiyi.find.listener;

import com.solnelor.shiyi.find.bean.User;

import java.util.List;

/**
 * 获得搜索用户的数据回调接口。
 *
 */
public interface OnGetSearchUsersListener {

    /**
     * 获得用户列表数据成功后的回调接口。
     *
     * @param userList
     */
    void onGetSearchUsersDataSucceed(List<User> userList);


    /**
     * 获得用户数据失败的回调接口。
     *
     * @param errorMsg
     */
    void onGetSearchUsersDataFailed(String errorMsg);
}
