/*
 * Fetches one album together with its owner and collaborators and hands the parsed Album to a
 * stored listener. sendRequest stores the listener, builds the album URL and issues a GET; the
 * network layer later calls handleResponse or handleErrorResponse. handleResponse first lets
 * BaseDataHelper report a missing status code and clear the saved login on 401. It then parses the
 * nested JSON strings inside the album into User and AlbumMember objects.
 */
package com.solnelor.shiyi.datahelper.albumdata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.bean.Album;
import com.solnelor.shiyi.bean.AlbumMember;
import com.solnelor.shiyi.bean.AlbumToUserRelationship;
import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.constant.Constants;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.albumlistener.OnGetAlbumMemberListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAlbumMemberDataHelper extends BaseDataHelper {
    /**
     * Replaced only by a non-null argument to sendRequest and null until then, so the first
     * request must pass a listener before any reply arrives.
     */
    private OnGetAlbumMemberListener onGetAlbumMemberListener;

	{
		onGetAlbumMemberListener = null;
	}

	public GetAlbumMemberDataHelper(Context context, OnNetworkDataErrorListener onNetworkDataErrorListener) {
		super(context);
		super.setNetworkErrorListener(onNetworkDataErrorListener);
	}

	private String generateURL(long id) {
		StringBuffer albumUrl = new StringBuffer();
        // For id 7 this gives SERVER_URL + "/albums/7?isWithCollaborators=true&isWithUser=true".
        // The two flags match the user and collaborators fields that handleResponse reads back.
        albumUrl.append(Constants.URL.SERVER_URL).append(Constants.URL.SUB_URL.ALBUMS).append("/").append(id);
        albumUrl.append("?isWithCollaborators=true").append("&isWithUser=true");

		return albumUrl.toString();
	}

	public void sendRequest(long id, OnGetAlbumMemberListener onGetAlbumListener){
        if (onGetAlbumListener != null) {
            onGetAlbumMemberListener = onGetAlbumListener;
        }
		String url = generateURL(id);
        Log.v("looTest", url);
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
        // Runs the shared checks first: a missing statusCode is reported and a 401 clears the
        // stored token. Parsing below still runs afterwards.
        super.handleResponse(response);

        try {
            // A missing statusCode makes getInt throw JSONException, which ends in the catch with
            // the system-error message.
            if (response.getInt("statusCode") == 200) {
                if (!response.isNull("data")) {
                    JSONObject albumsJson = response.getJSONObject("data");
                    Log.v(tag, albumsJson.toString());
                    Album album = new Album().parseJson(albumsJson);

                    /**
                     * Parse userJson file into userObject
                     */
                    JSONObject userJson = new JSONObject(album.getUser());
                    // The owner arrives as a JSON string inside the album, so it is parsed a
                    // second time into a User. A malformed string throws and ends in the catch.
                    User user = new User().parseJson(userJson);
                    album.setUserObject(user);

                    /**
                     * Parse collaborateJson into albumMemberObject
                     */
                    JSONArray collaborateJSONArray = new JSONArray(album.getCollaborators());
                    // Collaborators arrive as one JSON array string. An array of two entries
                    // yields a list of two members, in server order.
                    List<AlbumMember> collaborateList = new ArrayList<>();
                    int length = collaborateJSONArray.length();
                    for (int i = 0; i < length; i++) {
                        // Each element must be a JSON object for this cast, and its
                        // albumUserCollaborate string is parsed again into the relationship
                        // object.
                        AlbumMember collaborater = new AlbumMember().parseJson((JSONObject) collaborateJSONArray.get(i));
                        JSONObject relationship = new JSONObject(collaborater.getAlbumUserCollaborate());
                        AlbumToUserRelationship albumToUserRelationship = new AlbumToUserRelationship().parseJson(relationship);
                        collaborater.setAlbumUserCollaborateObject(albumToUserRelationship);
                        collaborateList.add(collaborater);
                    }
                    album.setCollaboratorList(collaborateList);

                    // Reached only after every collaborator has parsed; a failure partway through
                    // reports failure instead and drops the partial list.
                    onGetAlbumMemberListener.onGetAlbumMemberSucceed(album);

                } else {
                    // A 200 reply with null data counts as failure and gets the generic network
                    // message.
                    onGetAlbumMemberListener.onGetAlbumMemberFailed("网络出错，请稍候再试～");
                }
            } else {
                // For a non-200 status, the server's message is passed on when present; otherwise
                // the generic text is used.
                if(!response.isNull("message")){
                    onGetAlbumMemberListener.onGetAlbumMemberFailed(response.getString("message"));
                }else{
                    onGetAlbumMemberListener.onGetAlbumMemberFailed("网络出错，请稍候再试～");
                }
            }
        } catch (JSONException je) {
            // Any parse error in the nested strings lands here, reported with text distinct from
            // the network-error message.
            onGetAlbumMemberListener.onGetAlbumMemberFailed("系统出错，请稍候再试～");
            Log.e(tag, je.getMessage());
        }
    }
}
