/*
 * Creates follows between an album and a list of users by POSTing form parameters, then turns the
 * returned records into relationship objects for a listener. sendPublishAlbumToUserFollowsRequest
 * stores the listener, builds the parameter map and calls the inherited sendPostRequest.
 * handleResponse parses each element of the data array into an AlbumToUserRelationship and passes
 * the list on. On failure it passes a message string instead.
 */
package com.solnelor.shiyi.find.datahelper.userdata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.find.bean.AlbumToUserRelationship;
import com.solnelor.shiyi.find.listener.userlistener.OnPublishAlbumToUserFollowsListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishAlbumToUserFollowsDataHelper extends BaseDataHelper {

    private OnPublishAlbumToUserFollowsListener onPublishAlbumToUserFollowsListener;

    public PublishAlbumToUserFollowsDataHelper(Context context, OnNetworkDataErrorListener listener) {
        super(context);
        super.setNetworkErrorListener(listener);
    }

    /**
     * The ids travel in the POST body, so the URL is only the fixed endpoint with no query.
     */
    private String generateURL() {
        StringBuffer url = new StringBuffer();
        url.append("https://api.photo-service.example").append("/albumUserFollows");
        return url.toString();
    }

    public void sendPublishAlbumToUserFollowsRequest(String AlbumId, List<String> UserId,  OnPublishAlbumToUserFollowsListener onPublishAlbumUserFollowsListener) {
        if (onPublishAlbumUserFollowsListener != null) {
            this.onPublishAlbumToUserFollowsListener = onPublishAlbumUserFollowsListener;
        }
        String url = generateURL();
        // AlbumId is left out when null, and UserIds is left out when the list is null or empty.
        // The request is still sent in both cases.
        HashMap<String, String> params = new HashMap<String, String>();
        if (AlbumId != null) {
            params.put("AlbumId", AlbumId);
        }

        if (UserId != null && UserId.size() > 0) {
            // Joins the ids with commas. For ["a","b","c"] the UserIds value is "a,b,c".
            StringBuffer userIdList = new StringBuffer();
            userIdList.append(UserId.get(0));
            int userIdSize = UserId.size();
            for (int i = 1; i < userIdSize; i++) {
                userIdList.append("," + UserId.get(i));
            }
            params.put("UserIds", userIdList.toString());
        }
        sendPostRequest(url, params);
    }

    @Override
    protected void handleErrorResponse() {
        // Only delegates to the base handler, so the publish listener gets no callback on this
        // path.
        super.handleErrorResponse();
    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);

        try {
            int resopnseCode = response.getInt("statusCode");
            // A status of 200 with a data array gives success with one parsed object per element.
            // A status of 200 without data reports the generic "network error, try again later"
            // text. A status of 403 reports that the album is not public and cannot be followed.
            // Any other status passes the server message, or the generic text when there is none.
            if (resopnseCode == 200) {
                if (!response.isNull("data")) {
                    List<AlbumToUserRelationship> albumUserRelatedList = new ArrayList<AlbumToUserRelationship>();
                    JSONArray followsJsonArray = response.getJSONArray("data");
                    int followsLength = followsJsonArray.length();
                    for (int i = 0; i < followsLength; i++) {
                        AlbumToUserRelationship albumUserRelated = new AlbumToUserRelationship().parseJson(followsJsonArray.getJSONObject(i));
                        albumUserRelatedList.add(albumUserRelated);
                    }
                    onPublishAlbumToUserFollowsListener.onPublicAlbumToUserFollowsSucceed(albumUserRelatedList);
                } else {
                    onPublishAlbumToUserFollowsListener.onPublicAlbumToUserFollowsFailed("网络出错，请稍候再试～");
                }
            } else if(resopnseCode==403){
                onPublishAlbumToUserFollowsListener.onPublicAlbumToUserFollowsFailed("该相册不是公共相册，不能关注");
            }else {
                if (!response.isNull("message")) {
                    onPublishAlbumToUserFollowsListener.onPublicAlbumToUserFollowsFailed(response.getString("message"));
                } else {
                    onPublishAlbumToUserFollowsListener.onPublicAlbumToUserFollowsFailed("网络出错，请稍候再试～");
                }
            }
        } catch (JSONException je) {
            // A JSONException, for example when data is not an array, is only logged, and the
            // listener gets no callback.
            Log.e(tag, je.getMessage());
        }
    }
}
