/*
 * Sends a DELETE request that removes a user's follow of an album and reports the outcome through
 * a listener. The caller passes a listener plus album and user ids. Both ids go into the URL's
 * query string, and the inherited send method queues the request. Replies arrive in handleResponse
 * or handleErrorResponse, which choose the success or failure callback. The listener stays in a
 * field between the send and the reply.
 */
package com.solnelor.shiyi.common.datahelper.relation;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.common.bean.AlbumToUserRelationship;
import com.solnelor.shiyi.datahelper.BaseDataHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteAlbumToUserFollowsDataHelper extends BaseDataHelper {

    private OnDeleteAlbumToUserFollowsListener onDeleteAlbumUserFollowsListener;
    private List<AlbumToUserRelationship> albumToUserRelationshipList;


    public DeleteAlbumToUserFollowsDataHelper(Context context, OnNetworkDataErrorListener listener) {
        super(context);
        super.setNetworkErrorListener(listener);
    }

    /**
     * A null listener leaves the previously stored one in place, so replies go to whichever
     * listener was last passed non-null. The request is sent either way.
     */
    public void sendDeleteFollowsRequest(OnDeleteAlbumToUserFollowsListener onDeleteAlbumUserFollowsListener, long albumId, long userId) {
        if (onDeleteAlbumUserFollowsListener != null)
            this.onDeleteAlbumUserFollowsListener = onDeleteAlbumUserFollowsListener;
        sendDeleteRequest(generateURL(albumId, userId));
    }

    private String generateURL(long albumId, long userId) {
        StringBuffer url = new StringBuffer();
        url.append("https://api.albumservice.example")
                .append("/albumUserFollows");
        // Example: albumId 5 and userId 7 give .../albumUserFollows?UserIds=7&AlbumId=5. Plain
        // decimal longs need no URL encoding.
        url.append("?UserIds=").append(userId);
        url.append("&AlbumId=").append(albumId);
        return url.toString();
    }

    @Override
    protected void handleErrorResponse() {
        // The failure callback fires only when the list field is set, while the base error
        // handling runs in both cases.
        if(albumToUserRelationshipList!=null){
            onDeleteAlbumUserFollowsListener.onDeleteAlbumToUserFollowsFailed(albumToUserRelationshipList);
        }
        super.handleErrorResponse();
    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);

        try {
            int responseCode = response.getInt("statusCode");
            // Only statusCode 200 counts as success. Any other code takes a failure branch, which
            // also logs the server message when one is present. A missing or non-integer
            // statusCode throws JSONException, which is only logged, so no callback runs.
            if (responseCode == 200) {
                onDeleteAlbumUserFollowsListener.onDeleteAlbumToUserFollowsSucceed(albumToUserRelationshipList);
            } else if (!response.isNull("message")) {
                Log.e(tag, response.getString("message"));
                onDeleteAlbumUserFollowsListener.onDeleteAlbumToUserFollowsFailed(albumToUserRelationshipList);
            } else {
                onDeleteAlbumUserFollowsListener.onDeleteAlbumToUserFollowsFailed(albumToUserRelationshipList);
            }
        } catch (JSONException je) {
            Log.e(tag, je.getMessage());
        }
    }

    public interface OnDeleteAlbumToUserFollowsListener {
        void onDeleteAlbumToUserFollowsSucceed(List<AlbumToUserRelationship> result);

        void onDeleteAlbumToUserFollowsFailed(List<AlbumToUserRelationship> result);
    }

}
