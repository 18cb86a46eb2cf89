/*
 * Sends an HTTP DELETE that removes follows between one album and a list of user ids, then reports
 * the outcome to a listener. sendDeleteFollowsRequest stores the listener and builds the query URL
 * with generateURL. It then hands the URL to the inherited sendDeleteRequest. The inherited
 * response path later calls handleResponse or handleErrorResponse. Both read the stored listener
 * and the relationship list field, so a request must be sent before either runs.
 */
package com.solnelor.shiyi.find.datahelper.userdata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.find.bean.AlbumToUserRelationship;
import com.solnelor.shiyi.find.listener.userlistener.OnDeleteAlbumToUserFollowsListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相册的关注删除  DataHelper
 */
public class DeleteAlbumToUserFollowsDataHelper extends BaseDataHelper {
    private List<AlbumToUserRelationship> albumToUserRelationshipList;
    private OnDeleteAlbumToUserFollowsListener onDeleteAlbumUserFollowsListener;

    public DeleteAlbumToUserFollowsDataHelper(Context context, OnNetworkDataErrorListener listener){
        super(context);
        super.setNetworkErrorListener(listener);
    }

    /**
     * Joins the ids with commas into one UserIds value and then appends AlbumId. For ids ["a","b"]
     * and album "7" the query becomes ?UserIds=a,b&AlbumId=7. The first id is read without a
     * check, so the list must hold at least one element, which the caller ensures.
     */
    private String generateURL(String albumId, List<String> userIdList) {
        StringBuffer url = new StringBuffer();
        url.append("https://api.photo-service.example").append("/albumUserFollows");
        url.append("?UserIds=").append(userIdList.get(0));
        for (int i = 1; i < userIdList.size(); i++) {
            url.append(","+userIdList.get(i));
        }
        url.append("&AlbumId=").append(albumId);
        return url.toString();
    }
    /**
     * A null listener keeps any earlier one. A null or empty id list sends nothing, so no callback
     * follows.
     */
    public void sendDeleteFollowsRequest(OnDeleteAlbumToUserFollowsListener onDeleteFollowsListener, String AlbumId, List<String> UserId) {
        if (onDeleteFollowsListener != null) {
            this.onDeleteAlbumUserFollowsListener = onDeleteFollowsListener;
        }
        if (UserId != null && UserId.size() > 0) {
            String url = generateURL(AlbumId,UserId);
            sendDeleteRequest(url);
        }
    }



    @Override
    protected void handleErrorResponse() {
        // The failure callback fires only when the relationship list is set, and the base handler
        // runs afterwards in every case.
        if(albumToUserRelationshipList!=null){
            onDeleteAlbumUserFollowsListener.onDeleteAlbumToUserFollowsFailed(albumToUserRelationshipList);
        }
        super.handleErrorResponse();
    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);
        //格式化Json数据

        try {
            // Only statusCode 200 counts as success. Any other code reports failure, logging the
            // server message first when one is present. A missing statusCode throws JSONException,
            // which is only logged, and then no callback is made.
            int resopnseCode = response.getInt("statusCode");
            if (resopnseCode == 200) {
                onDeleteAlbumUserFollowsListener.onDeleteAlbumToUserFollowsSucceed(albumToUserRelationshipList);
            } else {
                if (!response.isNull("message")) {
                    Log.e(tag, response.getString("message"));
                    onDeleteAlbumUserFollowsListener.onDeleteAlbumToUserFollowsFailed(albumToUserRelationshipList);
                } else{
                    onDeleteAlbumUserFollowsListener.onDeleteAlbumToUserFollowsFailed(albumToUserRelationshipList);
                }
            }
        } catch (JSONException je) {
            Log.e(tag, je.getMessage());
        }
    }

}
