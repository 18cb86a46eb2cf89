/*
 * Reports following an album: the resulting AlbumToUserRelationship list on success, an error
 * message on failure.
 */
package com.solnelor.shiyi.listener.userlistener;

import com.solnelor.shiyi.bean.AlbumToUserRelationship;

import java.util.List;

/**
 * Description: 关注相册
 */

public interface OnPublishAlbumToUserFollowsListener {
    void onPublicAlbumToUserFollowsSucceed(List<AlbumToUserRelationship> response);

    void onPublicAlbumToUserFollowsFailed(String error);
}
