/*
 * Requests only the albums a user owns and delivers them as a list of Album objects, optionally
 * with each album's recent picture and its author parsed. sendRequest stores the listener and the
 * isWithRecentPicture flag in fields and issues a GET. handleResponse, invoked by the network
 * layer, reads both fields, so they reflect the latest request. The base class's checks run before
 * any parsing.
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
import com.solnelor.shiyi.listener.albumlistener.OnGetOwnAlbumDataListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOwnAlbumsDataHelper extends BaseDataHelper {
    private OnGetOwnAlbumDataListener onGetUserOwnAlbumDataListener;
    /**
     * Read in handleResponse, so it must be set by sendRequest before the reply arrives. False
     * skips recent-picture parsing entirely.
     */
    private boolean isWithRecentPicture = false;

	{
		onGetUserOwnAlbumDataListener = null;
	}

	public GetOwnAlbumsDataHelper(Context context, OnNetworkDataErrorListener onNetworkDataErrorListener) {
		super(context);
		super.setNetworkErrorListener(onNetworkDataErrorListener);
	}

	private String generateURL(long id, boolean isWithRecentPicture) {
		StringBuffer loginUrl = new StringBuffer();
		// For id 3 with the flag false this gives SERVER_URL + "/getOwnAlbums?userId=3". True
		// appends "&isWithRecentPicture=true".
		loginUrl.append(Constants.URL.SERVER_URL).append(Constants.URL.SUB_URL.GET_OWN_ALBUMS_URL).append("?userId=").append(id);
		if (isWithRecentPicture) {
			loginUrl.append("&isWithRecentPicture=true");
		}
		return loginUrl.toString();
	}

	public void sendRequest(long id, boolean isWithRecentPicture, OnGetOwnAlbumDataListener onGetUserOwnAlbumDataListener){
        // A null listener argument leaves the earlier listener in place; the field starts as null.
        if (onGetUserOwnAlbumDataListener != null) {
            this.onGetUserOwnAlbumDataListener = onGetUserOwnAlbumDataListener;
        }
        // Stored before the request is sent because the response handler reads the field, not the
        // argument.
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
     * This method will be invoked when receive response
     * @param response http returns error which you must handle
     */
    @Override
    protected void handleResponse(JSONObject response) {
        // Reports a missing statusCode and clears the stored login on 401; parsing continues
        // afterwards.
        super.handleResponse(response);
        try {
            // If statusCode is absent, getInt throws and the catch reports a system error.
            if (response.getInt("statusCode") == 200) {
                if (!response.isNull("data")) {
                    JSONArray albumsJsonArray = response.getJSONArray("data");
                    List<Album> albumsList = new ArrayList<>();
                    Log.v(tag, albumsJsonArray.toString());
                    int albumsLength = albumsJsonArray.length();
                    // Albums are parsed one by one and added in server order. An empty array gives
                    // an empty list and still reports success.
                    for (int i = 0; i < albumsLength ; i++) {
                        Album album = new Album().parseJson(albumsJsonArray.getJSONObject(i));
                        String recentp = album.getRecentPicture();
                        // The recent picture is skipped when its string is null or empty, and the
                        // picture's author is only parsed when its string is present.
                        if (isWithRecentPicture && recentp != null && recentp.length() != 0) {
                            JSONObject pictureJson = new JSONObject(recentp);
                            Picture recentPicture = new Picture().parseJson(pictureJson);
                            if (recentPicture.getUser() != null) {
                                JSONObject userJson = new JSONObject(recentPicture.getUser());
                                User user = new User().parseJson(userJson);
                                recentPicture.setPictureUser(user);
                            }
                            // The parsed Picture is attached alongside the album's raw
                            // recent-picture string.
                            album.setmRencentPictureObject(recentPicture);
                        }
                        albumsList.add(album);
                    }
                    // Called only after every album has parsed without a JSON error.
                    onGetUserOwnAlbumDataListener.onGetOwnAlbumDataSucceed(albumsList);
                } else {
                    // A 200 status with null data is reported as failure with the generic message.
                    onGetUserOwnAlbumDataListener.onGetOwnAlbumDataFailed("网络出错，请稍候再试～");
                }
            } else {
                // Non-200 replies forward the server's message when present, else the generic
                // text.
                if(!response.isNull("message")){
                    onGetUserOwnAlbumDataListener.onGetOwnAlbumDataFailed(response.getString("message"));
                }else{
                    onGetUserOwnAlbumDataListener.onGetOwnAlbumDataFailed("网络出错，请稍候再试～");
                }

            }
        } catch (JSONException je) {
            // Any parse error in any album drops all albums already parsed and reports this
            // message instead.
            onGetUserOwnAlbumDataListener.onGetOwnAlbumDataFailed("系统出错，请稍候再试～");
            Log.e(tag, je.getMessage());
        }
    }
}
