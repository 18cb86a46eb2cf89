package com.solnelor.shiyi.find.listener.userlistener;

import com.solnelor.shiyi.find.bean.AlbumToUserRelationship;

import java.util.List;

/**
 * 删除专辑与用户的之间的 “关注/订阅” 接口。
 *
 */
public interface OnDeleteAlbumToUserFollowsListener {

    /**
     * 删除用户与专辑之间的 “关注/订阅” 成功后的回调接口。
     *
     * @param albumUserRelatedList
     */
    void onDeleteAlbumToUserFollowsSucceed(List<AlbumToUserRelationship> albumUserRelatedList);

    /**
     * 删除用户与专辑之间的 “关注/订阅” 失败后的回调接口。
     *
     * @param albumUserRelatedList
     */
    void onDeleteAlbumToUserFollowsFailed(List<AlbumToUserRelationship> albumUserRelatedList);
}
