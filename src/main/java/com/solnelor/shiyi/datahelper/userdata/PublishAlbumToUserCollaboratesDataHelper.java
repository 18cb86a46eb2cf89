/*
 * Publishes an album to a set of collaborating users with a POST and hands back the resulting
 * album-to-user relationships. sendPublishAlbumToUserCollaboratesRequest stores the listener and
 * packs the album id and a comma-joined id list into form parameters. handleResponse parses the
 * data array into AlbumToUserRelationship objects for the stored listener.
 */
package com.solnelor.shiyi.datahelper.userdata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.bean.AlbumToUserRelationship;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.userlistener.OnPublishAlbumToUserCollaboratesListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishAlbumToUserCollaboratesDataHelper extends BaseDataHelper {

    /**
     * Holds the listener from the latest request. handleResponse reads this field, not a method
     * parameter.
     */
    private OnPublishAlbumToUserCollaboratesListener onPublicAlbumToUserCollaboratesListener;

    public PublishAlbumToUserCollaboratesDataHelper(Context context, OnNetworkDataErrorListener NetworkDataErrorListener) {
        super(context);
        super.setNetworkErrorListener(NetworkDataErrorListener);
    }

    private String generateURL() {
        StringBuffer url = new StringBuffer();
        url.append("https://api.albumapp.example")
                .append("/albumUserCollaborates");
        return url.toString();
    }


    public void sendPublishAlbumToUserCollaboratesRequest(String AlbumId, List<String> UserId,
                                                          OnPublishAlbumToUserCollaboratesListener onPublicAlbumToUserCollaboratesListener) {

        // The parameter has the same name as the field, so this. is what stores it. A null
        // argument keeps the earlier listener.
        if (onPublicAlbumToUserCollaboratesListener != null) {
            this.onPublicAlbumToUserCollaboratesListener = onPublicAlbumToUserCollaboratesListener;
        }
        String url = generateURL();

        HashMap<String, String> params = new HashMap<String, String>();
        if (null != AlbumId) {
            // The AlbumId key is left out when the id is null, rather than sent empty.
            params.put("AlbumId", AlbumId);
        }
        if ((null != UserId) && (UserId.size() > 0)) {
            // comma-separated list of user ids
            StringBuffer UserIdList = new StringBuffer();
            // The first id is appended alone so that no leading comma appears. For example,
            // ["4","8","15"] gives "4,8,15". A null or empty list leaves out UserIds entirely.
            UserIdList.append(UserId.get(0));

            int userIdSize = UserId.size();
            for (int i = 1; i < userIdSize; i++) {
                UserIdList.append("," + UserId.get(i));
            }
            params.put("UserIds", UserIdList.toString());
        }
        // The request is sent even when both parameters were left out and the map is empty.
        sendPostRequest(url, params);
    }

    @Override
    protected void handleErrorResponse() {
        super.handleErrorResponse();
    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);
        try {
            int status;
            status = response.getInt("statusCode");
            // Success needs status 200 and non-null data. A null data field and a non-200 without
            // a message both report the same fixed text.
            if (status == 200) {
                if (!response.isNull("data")) {
                    List<AlbumToUserRelationship> AlbumToUserRelationshipList = new ArrayList<AlbumToUserRelationship>();
                    JSONArray followsJsonArray = response.getJSONArray("data");
                    int followsLength = followsJsonArray.length();
                    for (int i = 0; i < followsLength; i++) {
                        // Each element becomes one relationship in server order. An empty array
                        // gives an empty list on the success callback.
                        AlbumToUserRelationship albumToUserRelationship = new AlbumToUserRelationship().parseJson(followsJsonArray.getJSONObject(i));
                        AlbumToUserRelationshipList.add(albumToUserRelationship);
                    }
                    onPublicAlbumToUserCollaboratesListener.onPublicAlbumToUserCollaboratesSucceed(AlbumToUserRelationshipList);
                } else {
                    onPublicAlbumToUserCollaboratesListener.onPublicAlbumToUserCollaboratesFailed("网络出错，请稍候再试～");
                }
            } else {
                if (!response.isNull("message")) {
                    onPublicAlbumToUserCollaboratesListener.onPublicAlbumToUserCollaboratesFailed(response.getString("message"));
                } else {
                    onPublicAlbumToUserCollaboratesListener.onPublicAlbumToUserCollaboratesFailed("网络出错，请稍候再试～");
                }
            }

        } catch (JSONException je) {
            // A JSON error is only logged, so the listener gets no callback for that reply.
            Log.e(tag, je.getMessage());
        }
    }
}
