/*
 * Reports removing album collaborator relationships; both success and failure deliver a List of
 * AlbumToUserRelationship.
 */
package com.solnelor.shiyi.listener.userlistener;

import com.solnelor.shiyi.bean.AlbumToUserRelationship;

import java.util.List;

public interface OnDeleteAlbumToUserCollaboratesListener {
    void onDeleteAlbumToUserCollaboratesSucceed(List<AlbumToUserRelationship> response);

    void onDeleteAlbumToUserCollaboratesFailed(List<AlbumToUserRelationship> error);
}
