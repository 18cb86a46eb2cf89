/*
 * Reports unfollowing albums; success and failure both receive a List of AlbumToUserRelationship
 * rather than an error string.
 */
package com.solnelor.shiyi.listener.userlistener;

import com.solnelor.shiyi.bean.AlbumToUserRelationship;

import java.util.List;

/**
 * Description: 删除用户正在关注的相册
 */

public interface OnDeleteAlbumToUserFollowsListener {
    void onDeleteAlbumToUserFollowsSucceed(List<AlbumToUserRelationship> response);

    void onDeleteAlbumToUserFollowsFailed(List<AlbumToUserRelationship> error);
}
