/*
 * Fetches one album together with its pictures over HTTP GET and hands the parsed result to a
 * listener. sendRequest stores the listener and builds the request path from the album ID. The
 * response later arrives in handleResponse, which reads the album from the data object, turns its
 * embedded pictures text into Picture objects, and reports either success or a failure message.
 * The listener field is shared by the two methods, so sendRequest must have received a non-null
 * listener at least once before a response is handled.
 */
package com.solnelor.shiyi.album_detail.datahelper.album;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.album_detail.listener.album.OnGetAlbumDetailListener;
import com.solnelor.shiyi.common.bean.Album;
import com.solnelor.shiyi.common.bean.Picture;
import com.solnelor.shiyi.datahelper.BaseDataHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取相册下的照片的网络接口
 */

public class GetAlbumPicturesDataHelper extends BaseDataHelper {

    /**
     * Set only by sendRequest, and kept across requests when a later call passes null.
     */
    OnGetAlbumDetailListener onGetAlbumDetailListener = null;

    public GetAlbumPicturesDataHelper(Context context, OnNetworkDataErrorListener onNetworkDataErrorListener) {
        super(context);
        super.setNetworkErrorListener(onNetworkDataErrorListener);
    }

    private String generateURL(long albumid) {
        /**
         * /albums/{id}?isWithPictures=true
         */
        StringBuffer url = new StringBuffer();
        // For album ID 42 the result is the base address followed by
        // /albums/42?isWithPictures=true.
        url.append("https://api.photoalbum.example")
                .append("/albums")
                .append("/")
                .append(albumid)
                .append("?")
                .append("isWithPictures=true")
                ;
        return url.toString();

    }

    public void sendRequest(long albumid,OnGetAlbumDetailListener onGetAlbumDetailListener) {
        if (onGetAlbumDetailListener!=null){
            this.onGetAlbumDetailListener = onGetAlbumDetailListener;
        }
        String url = generateURL(albumid);
        sendGetRequest(url);
    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);

        try {
            int statusCode = response.getInt("statusCode");
            // Only a status of exactly 200 counts as success, so 201 or 204 falls through to the
            // message branch.
            if (statusCode == 200) {
                if (!response.isNull("data")) {
                    JSONObject dataJson = response.getJSONObject("data");
                    Album album = new Album().parseJson(dataJson);
                    List<Picture> pictureList =album.getPictureList();
                    String picturesString = album.getPictures();
                    // The pictures arrive as JSON array text. Each element becomes a Picture,
                    // which is added to the list returned by getPictureList before the album goes
                    // to the listener.
                    if (picturesString!=null){
                        final JSONArray picturesJson = new JSONArray(picturesString);
                        int size = picturesJson.length();
                        for (int i = 0; i < size; i++) {
                            Picture picture = new Picture().parseJson(picturesJson.getJSONObject(i));
                            pictureList.add(picture);
                        }
                    }
                    onGetAlbumDetailListener.onSucceedGetAlbumData(album);
                }else {
                    onGetAlbumDetailListener.onFailedGetAlbumData("网络出错，请稍候再试～");
                }
            } else {
                if (!response.isNull("message")) {
                    onGetAlbumDetailListener.onFailedGetAlbumData(response.getString("message"));
                }else {
                    onGetAlbumDetailListener.onFailedGetAlbumData("网络出错，请稍候再试～");
                }

            }

        } catch (JSONException je) {
            // A JSONException here, such as a missing statusCode, is only logged, and no listener
            // callback fires.
            Log.e(tag, je.getMessage());
        }
    }

    @Override
    protected void handleErrorResponse() {
        super.handleErrorResponse();
    }

}
