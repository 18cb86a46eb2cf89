package com.solnelor.shiyi.find.listener.userlistener;

import com.solnelor.shiyi.find.bean.AlbumToUserRelationship;

import java.util.List;

/**
 * 专辑与用户的之间的 “关注/订阅” 接口。
 *
 */
public interface OnPublishAlbumToUserFollowsListener {

    /**
     * 专辑与用户的之间的 “关注/订阅” 成功后的回调接口。
     *
     * @param albumUserRelatedList
     */
    void onPublicAlbumToUserFollowsSucceed(List<AlbumToUserRelationship> albumUserRelatedList);


    /**
     * 专辑与用户的之间的 “关注/订阅” 失败后的回调接口。
     *
     * @param errorMsg
     */
    void onPublicAlbumToUserFollowsFailed(String errorMsg);

}
