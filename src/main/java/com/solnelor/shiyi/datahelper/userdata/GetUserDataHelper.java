/*
 * Fetches one user's profile by id with a GET request and passes the parsed User, or a failure
 * message, to a listener. sendGetUserRequest stores the listener and sends the request, and
 * handleResponse later uses that stored listener.
 */
package com.solnelor.shiyi.datahelper.userdata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.userlistener.OnGetUserListener;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserDataHelper extends BaseDataHelper {

    private OnGetUserListener onGetUserListener;

    public GetUserDataHelper(Context context, OnNetworkDataErrorListener listener) {
        super(context);
        super.setNetworkErrorListener(listener);
    }

    /**
     * The id is a path segment, not a query parameter. For example, userId 42 gives /users/42.
     */
    private String generateURL(long userId) {
        StringBuffer loginUrl = new StringBuffer();
        loginUrl.append("https://api.albumapp.example")
                .append("/users")
                .append("/").append(userId);
        return loginUrl.toString();
    }

    /**
     * A null listener keeps whichever listener was stored before.
     */
    public void sendGetUserRequest(OnGetUserListener listener, long userId) {
        if (listener != null) {
            this.onGetUserListener = listener;
        }
        String url = generateURL(userId);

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
            int satus;
            satus = response.getInt("statusCode");
            // A 200 reply with null data fails with a fixed message. Other statuses fail with the
            // server's message when present.
            if (satus == 200) {
                if (!response.isNull("data")) {
                    // Here data is a single object, not an array as in the list helpers.
                    JSONObject userJson = response.getJSONObject("data");
                    User user = new User().parseJson(userJson);
                    onGetUserListener.onGetUserSucceed(user);
                } else {
                    onGetUserListener.onGetUserFailed("网络出错,请稍后再试～");
                }
            } else {
                if (!response.isNull("message")) {
                    onGetUserListener.onGetUserFailed(response.getString("message"));
                } else {
                    onGetUserListener.onGetUserFailed("网络出错，请稍候再试～");
                }
            }

        } catch (JSONException je) {
            // A missing key or wrong type is only logged, and no callback runs.
            Log.e(tag, je.getMessage());
        }
    }
}
