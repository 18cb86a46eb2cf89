/*
 * Posts a request that makes a user follow an album, then turns the server reply into a list of
 * relationship objects or a failure message. The caller passes album and user ids with a listener.
 * The ids go into a parameter map sent as the POST body, and the URL has no query string.
 * handleResponse maps status 200 with data to the parsed list and 403 to a fixed message saying
 * the album is not public. Other outcomes map to the server message or a generic retry message.
 * The listener is kept in a field until the reply arrives.
 */
package com.solnelor.shiyi.common.datahelper.relation;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.common.bean.AlbumToUserRelationship;
import com.solnelor.shiyi.datahelper.BaseDataHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishAlbumToUserFollowsDataHelper extends BaseDataHelper {

    //publish
    private OnPublishAlbumToUserFollowsListener onPublishAlbumToUserFollowsListener;

    public PublishAlbumToUserFollowsDataHelper(Context context, OnNetworkDataErrorListener listener) {
        super(context);
        super.setNetworkErrorListener(listener);
    }

    private String generateURL() {
        StringBuffer url = new StringBuffer();
        url.append("https://api.albumservice.example")
                .append("/albumUserFollows");
        return url.toString();
    }

    /**
     * A null listener keeps the one stored by an earlier call, and the request is still sent.
     */
    public void sendPublishAlbumToUserFollowsRequest(long AlbumId, long UserId, OnPublishAlbumToUserFollowsListener onPublishAlbumUserFollowsListener) {
        if (onPublishAlbumUserFollowsListener != null)
            onPublishAlbumToUserFollowsListener = onPublishAlbumUserFollowsListener;

        String url = generateURL();

        HashMap<String, String> params = new HashMap<String, String>();
        // An id of 0 counts as absent and is left out of the params. If both ids are 0 the map is
        // empty, and NetworkRequest then sends no JSON body.
        if (AlbumId != 0)
            params.put("AlbumId", String.valueOf(AlbumId));
        if (UserId != 0)
            params.put("UserIds", String.valueOf(UserId));
        sendPostRequest(url, params);
    }

    /*
    * 访问服务器失败后回调
    * */
    @Override
    protected void handleErrorResponse() {

        // A transport failure sends nothing to the publish listener; only the base handling runs.
        super.handleErrorResponse();

    }

    /*
    * 访问服务器成功后回调
    * */
    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);
        try {
            int resopnseCode = response.getInt("statusCode");
            if (resopnseCode == 200) {
                if (!response.isNull("data")) {
                    List<AlbumToUserRelationship> albumUserRelatedList = new ArrayList<AlbumToUserRelationship>();
                    JSONArray followsJsonArray = response.getJSONArray("data");

                    int followsLength = followsJsonArray.length();
                    // Each element of the data array is parsed, in order, into one
                    // AlbumToUserRelationship. An empty array gives an empty list that still goes
                    // to the success callback. If data is not an array or an element is not an
                    // object, a JSONException is thrown, logged below, and no callback runs.
                    for (int i = 0; i < followsLength; i++) {
                        AlbumToUserRelationship albumUserRelated = new AlbumToUserRelationship().parseJson(followsJsonArray.getJSONObject(i));
                        albumUserRelatedList.add(albumUserRelated);
                    }
                    onPublishAlbumToUserFollowsListener.onPublicAlbumToUserFollowsSucceed(albumUserRelatedList);
                } else {
                    onPublishAlbumToUserFollowsListener.onPublicAlbumToUserFollowsFailed("网络出错，请稍候再试～");
                }
            } else if (resopnseCode == 403) {
                onPublishAlbumToUserFollowsListener.onPublicAlbumToUserFollowsFailed("该相册不是公共相册，不能关注");
            } else if (!response.isNull("message")) {
                onPublishAlbumToUserFollowsListener.onPublicAlbumToUserFollowsFailed(response.getString("message"));
            } else {
                onPublishAlbumToUserFollowsListener.onPublicAlbumToUserFollowsFailed("网络出错，请稍候再试～");
            }
        } catch (JSONException je) {
            Log.e(tag, je.getMessage());
        }
    }

    public interface OnPublishAlbumToUserFollowsListener {
        void onPublicAlbumToUserFollowsSucceed(List<AlbumToUserRelationship> result);
        void onPublicAlbumToUserFollowsFailed(String message);
    }
}
