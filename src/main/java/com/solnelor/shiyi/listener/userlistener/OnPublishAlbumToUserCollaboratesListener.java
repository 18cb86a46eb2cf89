/*
 * Reports adding album collaborators: the resulting AlbumToUserRelationship list on success, an
 * error message on failure.
 */
package com.solnelor.shiyi.listener.userlistener;

import com.solnelor.shiyi.bean.AlbumToUserRelationship;

import java.util.List;

public interface OnPublishAlbumToUserCollaboratesListener {
    void onPublicAlbumToUserCollaboratesSucceed(List<AlbumToUserRelationship> response);

    void onPublicAlbumToUserCollaboratesFailed(String error);
}
