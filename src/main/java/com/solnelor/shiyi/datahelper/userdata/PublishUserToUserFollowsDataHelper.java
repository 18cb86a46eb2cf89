/*
 * Sends a follow request naming a target user and a list of user ids to the user-follows endpoint,
 * then turns the JSON reply into a list of relationship beans for a stored listener.
 * sendPublishUserToUserFollowsRequest saves the listener before the request goes out, and
 * handleResponse later reads that same field. Network failures go to the error listener given to
 * the constructor, while status and data outcomes go to the follows listener.
 */
package com.solnelor.shiyi.datahelper.userdata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.bean.UserToUserRelationship;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.userlistener.OnPublishUserToUserFollowsListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishUserToUserFollowsDataHelper extends BaseDataHelper{
    /**
     * Set by the send method and read by handleResponse; a later send with a non-null listener
     * replaces it.
     */
    private OnPublishUserToUserFollowsListener onPublishUserToUserFollowsListener;

    public PublishUserToUserFollowsDataHelper(Context context, OnNetworkDataErrorListener onNetworkDataErrorListener) {
        super(context);

        super.setNetworkErrorListener(onNetworkDataErrorListener);
    }

    /**
     * 生成Url
     */
    private String generateURL() {
        StringBuffer url = new StringBuffer();
        url.append("https://api.sample-host.example")
                .append("/userUserFollows");

        return url.toString();
    }

    /**
     * 发起网络请求
     */
    public void sendPublishUserToUserFollowsRequest(String TargetUserId,List<String> UserId, OnPublishUserToUserFollowsListener onPublishUserToUserFollowsListener) {
        // A null argument leaves the previously stored listener in place rather than clearing it.
        if (onPublishUserToUserFollowsListener != null) {
            this.onPublishUserToUserFollowsListener = onPublishUserToUserFollowsListener;
        }

        String url = generateURL();
        HashMap<String, String> params = new HashMap<>();
        // When null, the TargetUserId key is left out entirely instead of being sent empty.
        if (null != TargetUserId){
            params.put("TargetUserId", TargetUserId);
        }
        // Joins the ids into one comma-separated value: ["a","b","c"] gives "a,b,c", and a single
        // id has no comma. A null or empty list sends no UserIds key.
        if (null != UserId && UserId.size() > 0) {
            StringBuffer userIdList = new StringBuffer();
            userIdList.append(UserId.get(0));//先加进去第一个
            int userIdSize = UserId.size();
            for (int i = 1; i < userIdSize; i++) {
                userIdList.append(","+UserId.get(i));
            }
            params.put("UserIds", userIdList.toString());
        }
        sendPostRequest(url, params);
    }

    /**
     * 处理错误的Response
     */
    @Override
    protected void handleErrorResponse() {
        super.handleErrorResponse();
    }

    /**
     * 处理Response
     */
    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);

        try {
            int statusCode = response.getInt("statusCode");
            // Only statusCode 200 with a non-null data array counts as success; every other branch
            // calls onPublicUserToUserFollowsFailed with a message.
            if (statusCode == 200) {
                if (!response.isNull("data")) {
                    List<UserToUserRelationship> userToUserRelationshipList = new ArrayList<>();
                    JSONArray followsJsonArray = response.getJSONArray("data");
                    int followsLength = followsJsonArray.length();
                    for (int i = 0; i< followsLength; i++ ){
                        UserToUserRelationship userToUserRelationship = new UserToUserRelationship().parseJson(followsJsonArray.getJSONObject(i));
                        userToUserRelationshipList.add(userToUserRelationship);
                    }
                    onPublishUserToUserFollowsListener.onPublicUserToUserFollowsSucceed(userToUserRelationshipList,"1");
                } else {
                    onPublishUserToUserFollowsListener.onPublicUserToUserFollowsFailed("网络出错，请稍候再试～");
                }
            } else {
                // Prefers the server's own message; a missing or JSON-null message falls back to
                // the fixed text.
                if (!response.isNull("message")) {
                    onPublishUserToUserFollowsListener.onPublicUserToUserFollowsFailed(response.getString("message"));
                } else {
                    onPublishUserToUserFollowsListener.onPublicUserToUserFollowsFailed("网络出错，请稍候再试～");
                }
            }

        } catch (JSONException je) {
            Log.e(tag, je.getMessage());
        }
    }
}
