/*
 * Requests the albums a user owns or is related to and delivers them as a list of Album objects.
 * Each album's recent picture, and that picture's author, can be parsed as well. The request
 * method stores the listener and the isWithRecentPicture flag in fields before issuing the GET,
 * and handleResponse reads both when a reply arrives. Both fields therefore describe the most
 * recently sent request.
 */
package com.solnelor.shiyi.datahelper.albumdata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.bean.Album;
import com.solnelor.shiyi.bean.Picture;
import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.constant.Constants;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.albumlistener.OnGetOwnAlbumAndRelatedAlbumsListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOwnAlbumAndRelatedAlbumsDataHelper extends BaseDataHelper {
    private OnGetOwnAlbumAndRelatedAlbumsListener onGetOwnAlbumAndRelatedAlbumsListener;
    /**
     * Set on every request. When false, recent-picture parsing is skipped even if the reply
     * carries a picture string.
     */
    private boolean isWithRecentPicture = false;

	{
		onGetOwnAlbumAndRelatedAlbumsListener = null;
	}

	public GetOwnAlbumAndRelatedAlbumsDataHelper(Context context, OnNetworkDataErrorListener onNetworkDataErrorListener) {
		super(context);
		super.setNetworkErrorListener(onNetworkDataErrorListener);
	}

	private String generateURL(long id, boolean isWithRecentPicture) {
		StringBuffer loginUrl = new StringBuffer();
		// For id 5 with the flag true: SERVER_URL +
		// "/getOwnAndRelatedAlbums?userId=5&isWithRecentPicture=true". With the flag false the
		// parameter is left out entirely.
		loginUrl.append(Constants.URL.SERVER_URL).append(Constants.URL.SUB_URL.GET_OWN_AND_RELATED_ALBUMS).append("?userId=").append(id);
		if (isWithRecentPicture) {
			loginUrl.append("&isWithRecentPicture=true");
		}
		return loginUrl.toString();
	}

	public void sendGetOwnAlbumAndRelatedAlbumsRequest(long id, boolean isWithRecentPicture, OnGetOwnAlbumAndRelatedAlbumsListener onGetOwnAlbumAndRelatedAlbumsListener){
        // A null argument keeps the previously stored listener.
        if (onGetOwnAlbumAndRelatedAlbumsListener != null) {
            this.onGetOwnAlbumAndRelatedAlbumsListener = onGetOwnAlbumAndRelatedAlbumsListener;
        }
        // Must be stored before sendGetRequest, because handleResponse reads this field rather
        // than receiving the flag.
        this.isWithRecentPicture = isWithRecentPicture;
		String url = generateURL(id, isWithRecentPicture);
		sendGetRequest(url);
	}

    /**
     * This method will be invoked when error occurs
     */
    @Override
    protected void handleErrorResponse() {
        super.handleErrorResponse();
    }

    /**
     * This method will be invoked when recive response
     * @param response http returns error which you must handle
     */
    @Override
    protected void handleResponse(JSONObject response) {
        // The base checks report a missing statusCode and clear the login on 401 before parsing
        // starts.
        super.handleResponse(response);
        try {
            // A missing statusCode makes getInt throw, which is reported through the catch below.
            if (response.getInt("statusCode") == 200) {
                if (!response.isNull("data")) {
                    JSONArray albumsJsonArray = response.getJSONArray("data");
                    List<Album> albumsList = new ArrayList<>();
                    int albumsNum = albumsJsonArray.length();
                    for (int i = 0; i < albumsNum; i++) {
                        Album album = new Album().parseJson(albumsJsonArray.getJSONObject(i));
                        String recentPictureString = album.getRecentPicture();
                        // Only a null string skips this branch. Any other string must be valid
                        // JSON object text, or the whole reply is reported as a system error.
                        if (isWithRecentPicture && recentPictureString != null) {
                            JSONObject recentPictureJson = new JSONObject(recentPictureString);
                            Picture recentPicture = new Picture().parseJson(recentPictureJson);
                            String recentPictureAuthorString = recentPicture.getUser();
                            // The author is parsed only when its string is present; otherwise the
                            // picture has no User object set.
                            if (recentPictureAuthorString != null) {
                                JSONObject userJson = new JSONObject(recentPictureAuthorString);
                                recentPicture.setPictureUser(new User().parseJson(userJson));
                            }
                            // The album keeps its raw recent-picture string and also gets the
                            // parsed Picture.
                            album.setmRencentPictureObject(recentPicture);
                        }
                        albumsList.add(album);
                    }
                    // The list follows the server array order. An empty array still counts as
                    // success, with an empty list.
                    onGetOwnAlbumAndRelatedAlbumsListener.onGetOwnAlbumAndRelatedAlbumsDataSucceed(albumsList);
                } else {
                    // A 200 reply with null data is treated as failure.
                    onGetOwnAlbumAndRelatedAlbumsListener.onGetOwnAlbumAndRelatedAlbumsDataFailed("网络出错，请稍候再试");
                }
            } else {
                // Non-200 replies pass on the server message when one exists.
                if (!response.isNull("message")) {
                    onGetOwnAlbumAndRelatedAlbumsListener.onGetOwnAlbumAndRelatedAlbumsDataFailed(response.getString("message"));
                } else {
                    onGetOwnAlbumAndRelatedAlbumsListener.onGetOwnAlbumAndRelatedAlbumsDataFailed("网络出错，请稍候再试");
                }

            }
        } catch (JSONException je) {
            // One bad album in the array discards the whole list, and only this failure message is
            // sent.
            onGetOwnAlbumAndRelatedAlbumsListener.onGetOwnAlbumAndRelatedAlbumsDataFailed("系统出错，请稍候再试");
            Log.e(tag, je.getMessage());
        }
    }
}
