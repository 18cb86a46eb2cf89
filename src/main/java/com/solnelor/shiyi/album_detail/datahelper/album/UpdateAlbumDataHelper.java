/*
 * Changes an existing album by sending a PUT to the album's own path with whichever fields are
 * given, then reports the updated album or a failure message. sendRequest stores the listener and
 * builds the parameters. handleResponse parses the album that the server returns in data.
 * handleResponse calls the listener that sendRequest stored, so it must be set before any response
 * arrives.
 */
package com.solnelor.shiyi.album_detail.datahelper.album;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.album_detail.listener.album.OnUpdateAlbumListener;
import com.solnelor.shiyi.common.bean.Album;
import com.solnelor.shiyi.datahelper.BaseDataHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改相册信息接口
 */

public class UpdateAlbumDataHelper extends BaseDataHelper {
    /**
     * Kept across calls when a later sendRequest passes null.
     */
    private OnUpdateAlbumListener mOnUpdateAlbumListener;

    public UpdateAlbumDataHelper(Context context, OnNetworkDataErrorListener onNetworkDataErrorListener) {
        super(context);
        super.setNetworkErrorListener(onNetworkDataErrorListener);
    }

    /**
     * /albums/{id}
     * @param id 更新的相册ID
     * @return
     */
    private String generateURL(long id) {
        StringBuffer url = new StringBuffer();
        // For ID 7 the path is /albums/7, with no query string.
        url.append("https://api.photoalbum.example")
                .append("/albums")
                .append("/")
                .append(id);
        return url.toString();
    }


    /**
     * Here isPublic comes before coverStoreKey, unlike in the publish helper's parameter list, so
     * callers must match this order.
     */
    public void sendRequest(long id, String title, String description, String tags, String isPublic,
                            String coverStoreKey, String allowComment, OnUpdateAlbumListener onUpdateAlbumListener) {
        if (onUpdateAlbumListener != null) {
            this.mOnUpdateAlbumListener = onUpdateAlbumListener;
        }

        String url = generateURL(id);

        // Only non-null fields go into the map. A call with just a new title sends only title and
        // leaves every other key out of the request.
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
        if (isPublic != null) {
            params.put("isPublic", isPublic);
        }
        if (coverStoreKey != null) {
            params.put("coverStoreKey", coverStoreKey);
        }
        if (allowComment != null) {
            params.put("allowComment", allowComment);
        }

        sendPutRequest(url, params);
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

            // Success needs both status 200 and a non-null data object. Otherwise the listener
            // gets the server message if there is one, or else the fixed fallback text.
            if (statusCode == 200) {
                if (!response.isNull("data")) {
                    JSONObject albumJson = response.getJSONObject("data");
                    Album album = new Album().parseJson(albumJson);
                    mOnUpdateAlbumListener.onUpdateAlbumSucceed(album);
                } else {
                    mOnUpdateAlbumListener.onUpdateAlbumFailed("网络出错，请稍候再试～");

                }

            } else {
                if (!response.isNull("message")) {
                    mOnUpdateAlbumListener.onUpdateAlbumFailed(response.getString("message"));
                } else {
                    mOnUpdateAlbumListener.onUpdateAlbumFailed("网络出错，请稍候再试～");
                }

            }
        } catch (JSONException je) {
            // A parse error is only logged, and the listener hears nothing.
            Log.e(tag, je.getMessage());
        }
    }
}
