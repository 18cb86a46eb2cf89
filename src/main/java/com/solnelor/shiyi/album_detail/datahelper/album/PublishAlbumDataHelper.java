/*
 * Creates a new album by POSTing its fields to the albums collection, then reports either the
 * created album or a failure message to a listener. sendPublishAlbumRequest stores the listener,
 * collects only the non-null arguments into form parameters and sends them. handleResponse later
 * parses the returned album from the data object. handleResponse reads the listener field, so an
 * earlier call must have set it.
 */
package com.solnelor.shiyi.album_detail.datahelper.album;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.album_detail.listener.album.OnPublishAlbumListener;
import com.solnelor.shiyi.common.bean.Album;
import com.solnelor.shiyi.datahelper.BaseDataHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布相册的网络接口
 */

public class PublishAlbumDataHelper extends BaseDataHelper {
    /**
     * Replaced only when a non-null listener is passed in.
     */
    private OnPublishAlbumListener onPublishAlbumListener;


    public PublishAlbumDataHelper(Context context, OnNetworkDataErrorListener networkDataErrorListener) {
        super(context);
        super.setNetworkErrorListener(networkDataErrorListener);
    }

    /**
     * 创建url
     *
     * @return /albums
     */
    private String generateURL() {
        StringBuffer url = new StringBuffer();

        url.append("https://api.photoalbum.example")
                .append("/albums");
        return url.toString();
    }

    /**
     * The argument order is title, description, tags, coverStoreKey, isPublic, allowComment, which
     * differs from the update helper, where isPublic comes before coverStoreKey. Flags are passed
     * as strings.
     */
    public void sendPublishAlbumRequest(String title, String description, String tags, String coverStoreKey,
                                        String isPublic, String allowComment,OnPublishAlbumListener onPublishAlbumListener){
        if (onPublishAlbumListener!=null){
            this.onPublishAlbumListener=onPublishAlbumListener;
        }

        String url = generateURL();

        // Null arguments are left out of the map rather than sent empty, so passing only a title
        // sends a single title parameter.
        HashMap<String, String> params = new HashMap<>();
        if (title != null) {
            params.put("title", title);
        }
        if (description != null) {
            params.put("description", description);
        }
        if (tags != null) {
            params.put("tags", tags);

        }
        if(isPublic != null){
            params.put("isPublic",isPublic);
        }
        if(coverStoreKey != null){
            params.put("coverStoreKey",coverStoreKey);
        }
        if(allowComment != null){
            params.put("allowComment",allowComment);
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
            if (statusCode == 200) {
                // A 200 status with a null data field is still reported as a failure, using the
                // fixed fallback message.
                Album album = null;
                if (!response.isNull("data")) {
                    JSONObject albumJson = response.getJSONObject("data");
                    album = new Album().parseJson(albumJson);
                    onPublishAlbumListener.onPublishAlbumSucceed(album);
                }else {
                    onPublishAlbumListener.onPublishAlbumFailed("网络出错，请稍候再试～");
                }
            } else {
                if (!response.isNull("message")) {
                    onPublishAlbumListener.onPublishAlbumFailed(response.getString("message"));
                }else {
                    onPublishAlbumListener.onPublishAlbumFailed("网络出错，请稍候再试～");
                }

            }
        } catch (JSONException je) {
            // A parse error is only logged, and neither listener method is called.
            Log.e(tag, je.getMessage());
        }
    }
}
