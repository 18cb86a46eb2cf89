/*
 * Builds a GET request for albums related to a user, sends it through the base helper, and turns
 * the JSON reply into a list of Album objects for a callback. sendGetRelatedAlbumsRequest stores
 * the callback in a field and fires the request. The base class later calls handleResponse, which
 * reads that same field, so a callback must have been stored before a reply arrives.
 * Transport-level errors stay with the base class, which receives the network error listener in
 * the constructor.
 */
package com.solnelor.shiyi.datahelper.albumdata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.bean.Album;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.albumlistener.OnGetRelatedAlbumsListener;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取相关相册
 */

public class GetRelatedAlbumsDataHelper extends BaseDataHelper {

    private OnGetRelatedAlbumsListener onGetRelatedAlbumsListener;

    public GetRelatedAlbumsDataHelper(Context context, OnNetworkDataErrorListener onNetworkDataErrorListener) {
        super(context);
        super.setNetworkErrorListener(onNetworkDataErrorListener);
    }

    /**
     * The user id is always appended, but the flag only when it is true. So userId 42 with true
     * gives the base address plus /getRelatedAlbums?userId=42&isWithRecentPicture=true, and with
     * false the last parameter is left off.
     */
    private String generateURL(long userId, boolean isWithRecentPicture) {
        StringBuffer relatedUrl = new StringBuffer();
        relatedUrl.append("https://api.memories.example")
                .append("/getRelatedAlbums")
                .append("?userId=").append(userId);
        if (isWithRecentPicture) {
            relatedUrl.append("&isWithRecentPicture=true");
        }
        return relatedUrl.toString();
    }

    public void sendGetRelatedAlbumsRequest(OnGetRelatedAlbumsListener onGetRelatedAlbumsListener, long userId, boolean isWithRecentPicture) {
        // A null argument keeps whichever listener an earlier call stored instead of clearing it.
        if (onGetRelatedAlbumsListener != null) {
            this.onGetRelatedAlbumsListener = onGetRelatedAlbumsListener;
        }
        String url = generateURL(userId, isWithRecentPicture);
        sendGetRequest(url);
    }

    @Override
    protected void handleErrorResponse() {
        super.handleErrorResponse();
    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);
        try {
            // Success is judged by the statusCode field inside the JSON body, not by the
            // transport. A missing or non-numeric statusCode throws and lands in the catch, so no
            // callback fires.
            if (response.getInt("statusCode") == HttpURLConnection.HTTP_OK) {
                if (!response.isNull("data")) {
                    List<Album> albums = new ArrayList<>();
                    JSONArray relationJson = response.getJSONArray("data");
                    int relationLength = relationJson.length();
                    // One element that is not a JSON object throws out of the loop, which drops
                    // the whole list.
                    for (int i = 0; i < relationLength; i++) {
                        Album album = new Album().parseJson(relationJson.getJSONObject(i));
                        albums.add(album);
                    }
                    onGetRelatedAlbumsListener.onGetRelatedAlbumsSucceed(albums);
                } else {
                    onGetRelatedAlbumsListener.onGetRelatedAlbumsFailed("\u7f51\u7edc\u51fa\u9519,\u8bf7\u7a0d\u540e\u518d\u8bd5\uff5e");
                }
            } else {
                if (!response.isNull("message")) {
                    onGetRelatedAlbumsListener.onGetRelatedAlbumsFailed(response.getString("message"));
                } else {
                    onGetRelatedAlbumsListener.onGetRelatedAlbumsFailed("\u7f51\u7edc\u51fa\u9519\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\uff5e");
                }
            }
        } catch (JSONException je) {
            // Parse failures are only logged, and the listener hears nothing in this case.
            Log.e(tag, je.getMessage());
        }
    }
}
