/*
 * Requests the follower list of one user, either paged or in full, and turns the JSON reply into a
 * list of AlbumMember objects for a listener. sendGetFollowsRequest stores the listener, picks one
 * of two URL builders and passes the URL to the inherited sendGetRequest. handleResponse is then
 * run with the parsed reply. The stored listener is the only state shared by the two steps, so a
 * listener must have been stored before a reply is handled.
 */
package com.solnelor.shiyi.datahelper.userdata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.bean.AlbumMember;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.userlistener.OnGetFollowersListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFollowersDataHelper extends BaseDataHelper {

    /**
     * Set in sendGetFollowsRequest and read in handleResponse. Replies for every request on this
     * helper go to the most recently stored listener, and a null argument keeps the earlier one.
     */
    private OnGetFollowersListener onGetFollowersListener;

    public GetFollowersDataHelper(Context context, OnNetworkDataErrorListener listener) {
        super(context);
        super.setNetworkErrorListener(listener);
    }

    /**
     * Builds the paged form. For example, userId 7, offset 20 and limit 10 give
     * /getFollowers?userId=7&offset=20&limit=10 on the fixed host.
     */
    private String generateURL(long userId, int offset, int limit) {
        StringBuffer loginUrl = new StringBuffer();
        loginUrl.append("https://api.albumapp.example")
                .append("/getFollowers")
                .append("?userId=").append(userId)
                .append("&offset=").append(offset)
                .append("&limit=").append(limit);
        return loginUrl.toString();
    }

    /**
     * Builds the same endpoint with only userId, leaving out offset and limit.
     */
    private String generateAllFollowerURL(long userId) {
        StringBuffer loginUrl = new StringBuffer();
        loginUrl.append("https://api.albumapp.example")
                .append("/getFollowers")
                .append("?userId=").append(userId);
        return loginUrl.toString();
    }


    public void sendGetFollowsRequest(OnGetFollowersListener listener, long userId, int offset, int limit) {
        if (listener != null) {
            this.onGetFollowersListener = listener;
        }
        String url;
        // no paging requested: fetch all followers
        if (offset == 0 & limit == 0) {
            url = generateAllFollowerURL(userId);
        } else {
            url = generateURL(userId, offset, limit);
        }
        sendGetRequest(url);
    }

    @Override
    protected void handleErrorResponse() {
        super.handleErrorResponse();
    }

    @Override
    protected void handleResponse(JSONObject response) {
        // The base handling runs before any listener callback.
        super.handleResponse(response);
        try {
            int status;
            status = response.getInt("statusCode");
            // Success requires statusCode 200 and a non-null data array. A 200 with null data
            // reports a fixed message. Any other status reports the server's message when present,
            // otherwise a second fixed message.
            if (status == 200) {
                if (!response.isNull("data")) {
                    List<AlbumMember> followers = new ArrayList<AlbumMember>();
                    JSONArray followersJson = response.getJSONArray("data");
                    int followersLength = followersJson.length();
                    for (int i = 0; i < followersLength; i++) {
                        // Elements are parsed in array order, so the list keeps the server's
                        // ordering. An empty array still reaches the success callback, as an empty
                        // list.
                        AlbumMember user = new AlbumMember().parseJson(followersJson.getJSONObject(i));
                        followers.add(user);
                    }
                    onGetFollowersListener.onGetFollowersDataSucceed(followers);
                } else {
                    onGetFollowersListener.onGetFollowersDataFailed("网络出错,请稍后再试～");
                }
            } else {
                if (!response.isNull("message")) {
                    onGetFollowersListener.onGetFollowersDataFailed(response.getString("message"));
                } else {
                    onGetFollowersListener.onGetFollowersDataFailed("网络出错，请稍候再试～");
                }
            }

        } catch (JSONException je) {
            // A missing statusCode or a malformed element ends up here. The error is only logged,
            // so the listener gets neither callback for that reply.
            Log.e(tag, je.getMessage());
        }
    }
}
