/*
 * Asks the server, with a GET request, how a user relates to an album, and hands the integer
 * answer to a listener. sendRequest stores the listener, builds a query URL from both ids and
 * queues the request. Replies arrive in handleResponse or handleErrorResponse, which call the
 * listener's success or failure method. The RELATION_ constants name the values 0 to 3 that the
 * success callback documents.
 */
package com.solnelor.shiyi.common.datahelper.relation;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.datahelper.BaseDataHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAlbumUserRelationDataHelper extends BaseDataHelper {

    private OnGetAlbumUserRelationListener mListener;
    public static final int RELATION_NO_RELATION = 0;
    public static final int RELATION_MASTER = 1;
    public static final int RELATION_MEMBER = 2;
    public static final int RELATION_FOLLOWER = 3;

    public GetAlbumUserRelationDataHelper(Context context, OnNetworkDataErrorListener listener) {
        super(context);
        super.setNetworkErrorListener(listener);
    }

    /**
     * Nothing is sent when the listener is null, so every request queued here has a listener
     * stored for its reply.
     */
    public void sendRequest(OnGetAlbumUserRelationListener listener, long albumId, long userId) {
        if (listener != null) {
            mListener = listener;
            String url = generateURL(albumId, userId);
            sendGetRequest(url);
        }
    }

    private String generateURL(long albumId, long userId) {
        StringBuffer url = new StringBuffer();
        url.append("https://api.albumservice.example")
                .append("/getAlbumUserRelation");
        url.append("?albumId=").append(albumId);
        url.append("&userId=").append(userId);
        return url.toString();
    }

    @Override
    protected void handleErrorResponse() {
        mListener.onGetAlbumUserRelationFailed();
        super.handleErrorResponse();
    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);

        try {
            int responseCode = response.getInt("statusCode");
            // Success needs both statusCode 200 and a non-null data field. data is read as an int
            // and passed on unchecked; for example, data 3 means RELATION_FOLLOWER. A 200 reply
            // with null data goes to the failure callback. A JSONException is only logged, and the
            // listener gets no callback.
            if (responseCode == 200 && !response.isNull("data")) {
                int relation = response.getInt("data");
                mListener.onGetAlbumUserRelationSucceed(relation);
            } else {
                if (!response.isNull("message")) {
                    Log.e(tag, response.getString("message"));
                }
                mListener.onGetAlbumUserRelationFailed();
            }
        } catch (JSONException je) {
            Log.e(tag, je.getMessage());
        }
    }

    public interface OnGetAlbumUserRelationListener {
        /**
         * 获得用户相册关系成功后回调
         *
         * @param relation RELATION_NO_RELATION 是相册与用户之间没有关系；<br> RELATION_MASTER 是主人；<br>RELATION_MEMBER 是成员; <br>RELATION_FOLLOWER是关注
         */
        void onGetAlbumUserRelationSucceed(int relation);

        /**
         * 获得用户相册关系失败后回调
         */
        void onGetAlbumUserRelationFailed();
    }
}
