/*
 * Posts a like to the likes endpoint and reports the result to an OnPublishLikeListener.
 * sendRequest stores the listener, builds the form parameters and hands them to the inherited
 * sendPostRequest. The base class later calls handleResponse, which reads statusCode and either
 * parses data into a Like or passes a message to the failure callback. Network errors go to the
 * listener given to the constructor.
 */
package com.solnelor.shiyi.album_detail.datahelper.memory;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.album_detail.listener.memory.OnPublishLikeListener;
import com.solnelor.shiyi.common.bean.Like;
import com.solnelor.shiyi.datahelper.BaseDataHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishLikeDataHelper extends BaseDataHelper {

    public final static String TAG = PublishLikeDataHelper.class.getSimpleName();

    /**
     * Receives the result of the latest request; written by sendRequest and read by
     * handleResponse.
     */
    private OnPublishLikeListener onPublishLikeListener;

    public PublishLikeDataHelper(Context c,OnNetworkDataErrorListener onNetworkDataErrorListener) {
        super(c);
        super.setNetworkErrorListener(onNetworkDataErrorListener);
    }

    private String generateURL() {
        StringBuffer url = new StringBuffer();
        url.append("https://api.albumapp.example").append("/likes");
        return url.toString();
    }

    /**
     * 为 null 的 type 和为 0 的 memoryId、albumId 不会提交
     * **/

    public void sendRequest(OnPublishLikeListener onPublishLikeListener, String type, long memoryId,long albumId) {

        // A null listener does not clear the stored one, so the reply reaches whichever listener
        // was given last.
        if (onPublishLikeListener != null) {
            this.onPublishLikeListener = onPublishLikeListener;
        }
        String url = generateURL();
        Map<String, String> params = new HashMap<>();
        if(type!=null){
            params.put("type",type);
        }
        // Ids are sent as decimal strings; for example memoryId 0 and albumId 7 send only
        // AlbumId="7", plus type when it is non-null.
        if(memoryId!=0){
            params.put("MemoryId",String.valueOf(memoryId));
        }
        if(albumId!=0){
            params.put("AlbumId",String.valueOf(albumId));
        }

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
            int statusCode = response.getInt("statusCode");
            // A 200 status with a non-null data object is the only path to onPublishLikeSucceed; a
            // 200 without data gets the generic message.
            if (statusCode == 200) {
                if (!response.isNull("data")) {
                    JSONObject commentJson = response.getJSONObject("data");
                    Like like = new Like().parseJson(commentJson);
                    onPublishLikeListener.onPublishLikeSucceed(like);
                } else {
                    onPublishLikeListener.onPublishLikeFailed("网络出错,请稍后再试～");
                }
            } else {
                // Other statuses pass the server's message through, or the generic text when
                // message is absent or JSON null.
                if (!response.isNull("message")) {
                    String message = response.getString("message");
                    onPublishLikeListener.onPublishLikeFailed(message);
                } else {
                    onPublishLikeListener.onPublishLikeFailed("网络出错,请稍后再试～");
                }
            }
        } catch (JSONException je) {
            // If statusCode is missing or not an int, getInt throws and the exception is only
            // logged, so neither listener method runs.
            Log.e(tag, je.getMessage());
        }
    }
}
