/*
 * Reports fetching follow data as a List of AlbumMember, or an error message on failure.
 */
package com.solnelor.shiyi.listener.userlistener;

import com.solnelor.shiyi.bean.AlbumMember;

import java.util.List;

/**
 * Description: 获取用户关注数据的回调
 */

public interface OnGetFollowersListener {
    void onGetFollowersDataSucceed(List<AlbumMember> followers);

    void onGetFollowersDataFailed(String error);
}
