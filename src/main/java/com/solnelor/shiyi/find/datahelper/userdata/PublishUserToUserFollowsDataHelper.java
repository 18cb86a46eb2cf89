/*
 * Creates follows between a target user and a list of users by POSTing form parameters, then turns
 * the returned records into relationship objects for a listener.
 * sendPublishUserToUserFollowsRequest stores the listener, fills the parameter map and calls the
 * inherited sendPostRequest. handleResponse parses the data array into UserToUserRelationship
 * objects on success. On failure it passes a message string instead.
 */
package com.solnelor.shiyi.find.datahelper.userdata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.find.bean.UserToUserRelationship;
import com.solnelor.shiyi.find.listener.userlistener.OnPublishUserToUserFollowsListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishUserToUserFollowsDataHelper extends BaseDataHelper {


    private OnPublishUserToUserFollowsListener onPublishUserToUserFollowsListener;

    public PublishUserToUserFollowsDataHelper(Context context, OnNetworkDataErrorListener listener) {
        super(context);
        super.setNetworkErrorListener(listener);
    }

    /**
     * The ids go in the POST body, so the URL is only the fixed endpoint.
     */
    private String generateURL() {
        StringBuffer url = new StringBuffer();
        url.append("https://api.photo-service.example").append("/userUserFollows");
        return url.toString();
    }

    public void sendPublishUserToUserFollowsRequest(String TargetUserId, List<String> UserId, OnPublishUserToUserFollowsListener onPublishUserToUserFollowsListener) {
        if (onPublishUserToUserFollowsListener != null) {
            this.onPublishUserToUserFollowsListener = onPublishUserToUserFollowsListener;
        }
        String url = generateURL();
        // TargetUserId is added only when non-null, and UserIds only when the list has elements.
        // The POST is sent regardless.
        HashMap<String, String> params = new HashMap<String, String>();
        if (TargetUserId != null) {
            params.put("TargetUserId", TargetUserId);
        }

        if (UserId != null && UserId.size() > 0) {
            // Joins the ids with commas, so ["x","y"] becomes "x,y".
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
        // Only the base handling runs here, and the publish listener is not told of the error.
        super.handleErrorResponse();
    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);

        try {
            int resopnseCode = response.getInt("statusCode");
            // A status of 200 with data gives success with one parsed object per array element. A
            // status of 200 with null data reports the generic "network error, try again later"
            // text. Every other status passes the server message, or that same generic text when
            // no message is present.
            if (resopnseCode == 200) {
                if (!response.isNull("data")) {
                    List<UserToUserRelationship> userToUserRelationshipList = new ArrayList<UserToUserRelationship>();
                    JSONArray followsJsonArray = response.getJSONArray("data");
                    int followsLength = followsJsonArray.length();
                    for (int i = 0; i < followsLength; i++) {
                        UserToUserRelationship userToUserRelationship = new UserToUserRelationship().parseJson(followsJsonArray.getJSONObject(i));
                        userToUserRelationshipList.add(userToUserRelationship);
                    }
                    onPublishUserToUserFollowsListener.onPublicUserToUserFollowsSucceed(userToUserRelationshipList);
                } else {
                    onPublishUserToUserFollowsListener.onPublicUserToUserFollowsFailed("网络出错，请稍候再试～");
                }
            } else {
                if (!response.isNull("message")) {
                    onPublishUserToUserFollowsListener.onPublicUserToUserFollowsFailed(response.getString("message"));
                } else {
                    onPublishUserToUserFollowsListener.onPublicUserToUserFollowsFailed("网络出错，请稍候再试～");
                }
            }
        } catch (JSONException je) {
            // A JSONException, for example when data is not an array of objects, is logged and no
            // callback is made.
            Log.e(tag, je.getMessage());
        }
    }
}
