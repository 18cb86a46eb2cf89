/*
 * Builds a GET URL from a list path and a user id, sends it through the base helper, and turns the
 * JSON reply into Album objects for the listener. sendRequest stores the listener and the
 * recent-picture flag in fields, and handleResponse reads that flag when the reply arrives. When
 * the flag is set, each album's recent-picture string is parsed into a Picture, and that picture's
 * user string into a User attached to it. Success, a non-200 status, null data and a JSONException
 * each end in one of the listener's two callbacks.
 */
package com.solnelor.shiyi.album_detail.datahelper.album;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.common.bean.Album;
import com.solnelor.shiyi.common.bean.Picture;
import com.solnelor.shiyi.common.bean.User;
import com.solnelor.shiyi.datahelper.BaseDataHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户相册列表的网络接口：subUrl 为列表的路径（如 /getPublicAlbums），按 userId 查询，
 * 可带每个相册最近的一张照片及其作者。
 */

public class GetAlbumListDataHelper extends BaseDataHelper {

    /**
     * Set by sendRequest only when a non-null listener is passed, so a null argument keeps the
     * listener from an earlier call.
     */
    OnGetAlbumsListListener mListener = null;
    /**
     * Kept in a field because handleResponse, not sendRequest, decides whether recent pictures are
     * parsed.
     */
    private boolean isWithRecentPicture = false;

    public GetAlbumListDataHelper(Context context, OnNetworkDataErrorListener onNetworkDataErrorListener) {
        super(context);
        super.setNetworkErrorListener(onNetworkDataErrorListener);
    }

    /**
     * {subUrl}?userId={id}[&isWithRecentPicture=true]
     */
    private String generateURL(String subUrl, long userId, boolean isWithRecentPicture) {
        StringBuffer url = new StringBuffer();
        url.append("https://api.photoalbum.example")
                .append(subUrl)
                .append("?userId=")
                .append(userId);
        // Example: subUrl "/getFollowAlbums", userId 7 and flag false give the path
        // /getFollowAlbums?userId=7; with the flag true, &isWithRecentPicture=true is appended.
        if (isWithRecentPicture) {
            url.append("&isWithRecentPicture=true");
        }
        return url.toString();
    }

    public void sendRequest(String subUrl, long userId, boolean isWithRecentPicture, OnGetAlbumsListListener onGetAlbumsListListener) {
        if (onGetAlbumsListListener != null) {
            this.mListener = onGetAlbumsListListener;
        }
        // Stored before sending so the reply is parsed with the same flag the query asked for.
        this.isWithRecentPicture = isWithRecentPicture;
        sendGetRequest(generateURL(subUrl, userId, isWithRecentPicture));
    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);
        try {
            // Success needs statusCode 200 and a non-null data array; a 200 with null data gets
            // the generic network-error text.
            if (response.getInt("statusCode") == 200) {
                if (!response.isNull("data")) {
                    JSONArray albumsJson = response.getJSONArray("data");
                    List<Album> albumList = new ArrayList<Album>();
                    int size = albumsJson.length();
                    for (int i = 0; i < size; i++) {
                        Album album = new Album().parseJson(albumsJson.getJSONObject(i));
                        String recentPictureString = album.getRecentPicture();
                        // Both the flag and a non-null string are needed; the recent picture comes
                        // as a JSON string inside the album and is parsed a second time here.
                        if (isWithRecentPicture && recentPictureString != null) {
                            Picture recentPicture = new Picture().parseJson(new JSONObject(recentPictureString));
                            // The picture's author is also a JSON string; without one the picture
                            // is kept with no pictureUser set.
                            if (recentPicture.getUser() != null) {
                                recentPicture.setPictureUser(new User().parseJson(new JSONObject(recentPicture.getUser())));
                            }
                            album.setmRencentPictureObject(recentPicture);
                        }
                        albumList.add(album);
                    }
                    // An empty data array still counts as success and delivers an empty list.
                    mListener.onGetAlbumListSucceed(albumList);
                } else {
                    mListener.onGetAlbumListFailed("网络出错，请稍候再试～");
                }
            } else {
                // A non-200 reply shows the server's message when present, else the generic
                // network-error text.
                if (!response.isNull("message")) {
                    mListener.onGetAlbumListFailed(response.getString("message"));
                } else {
                    mListener.onGetAlbumListFailed("网络出错，请稍候再试～");
                }
            }
        } catch (JSONException je) {
            // A parse error anywhere, including a missing statusCode, reports the system-error
            // text and logs the exception message.
            mListener.onGetAlbumListFailed("系统出错，请稍候再试～");
            Log.e(tag, je.getMessage());
        }
    }

    /**
     * Callbacks for one request: either the parsed album list or an error text ready to show.
     */
    public interface OnGetAlbumsListListener {
        void onGetAlbumListSucceed(List<Album> albumList);

        void onGetAlbumListFailed(String errorMsg);
    }
}
