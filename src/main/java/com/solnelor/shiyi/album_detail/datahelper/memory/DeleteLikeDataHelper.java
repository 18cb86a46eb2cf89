/*
 * Withdraws a like by sending a DELETE to the like's path, then tells a listener whether it
 * worked. sendRequest stores the listener and sends the request. handleResponse and
 * handleErrorResponse then report to that stored listener, so it must be set before either of them
 * runs.
 */
package com.solnelor.shiyi.album_detail.datahelper.memory;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.album_detail.listener.memory.OnDeleteLikeListener;
import com.solnelor.shiyi.datahelper.BaseDataHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 撤销赞的接口
 */

public class DeleteLikeDataHelper extends BaseDataHelper {


    /**
     * Declared here, so within this class it hides the inherited tag field of the same name.
     */
    public static String tag = DeleteLikeDataHelper.class.getSimpleName();
    OnDeleteLikeListener onDeleteLikeListener;

    public DeleteLikeDataHelper(Context context, OnNetworkDataErrorListener onNetworkDataErrorListener) {
        super(context);
        super.setNetworkErrorListener(onNetworkDataErrorListener);
    }
    // /likes/{id}

    private String generateURL(long id) {

        StringBuffer url = new StringBuffer();

        // For like ID 12 the path is /likes/12.
        url.append("https://api.photoalbum.example")
                .append("/likes")
                .append("/")
                .append(id);
        return url.toString();
    }

    public void sendRequest(OnDeleteLikeListener onDeleteLikeListener, long likeId) {
        if (onDeleteLikeListener != null) {
            this.onDeleteLikeListener = onDeleteLikeListener;
        }
        // A like ID of 0 or less (the caller's -1 for "no like") sends no request, so no callback
        // fires either; the listener is still stored.
        if (likeId > 0) {
            String url = generateURL(likeId);
            sendDeleteRequest(url);
        }
    }


    @Override
    protected void handleErrorResponse() {
        // A network-level failure is reported with a fixed message before the base class's own
        // handling runs.
        onDeleteLikeListener.onDeleteLikeFailed("网络错误");
        super.handleErrorResponse();
    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);
        try {
            int statusCode = response.getInt("statusCode");
            // Status 200 alone counts as success, and no data object is read.
            if (statusCode == 200) {
                onDeleteLikeListener.onDeleteLikeSucceed();
            } else {
                if (!response.isNull("message")) {
                    // The server message is both logged and passed on. Without a message, the
                    // fixed text is used instead.
                    Log.e(tag, response.getString("message"));
                    onDeleteLikeListener.onDeleteLikeFailed(response.getString("message"));
                } else {
                    onDeleteLikeListener.onDeleteLikeFailed("网络错误");
                }

            }
        } catch (JSONException je) {
            // A parse error is only logged, and neither callback fires.
            Log.e(tag, je.getMessage());
        }
    }
}
