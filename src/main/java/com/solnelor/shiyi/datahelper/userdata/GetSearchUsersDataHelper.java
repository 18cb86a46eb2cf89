/*
 * Searches users by keyword with a GET request and hands the parsed User list, or a failure
 * message, to a listener. sendGetSearchUsersRequest stores the listener and builds the URL from
 * the encoded keyword. The inherited sendGetRequest sends it, and handleResponse later reads the
 * reply through the same stored listener field.
 */
package com.solnelor.shiyi.datahelper.userdata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.userlistener.OnGetSearchUsersListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSearchUsersDataHelper extends BaseDataHelper {

    private OnGetSearchUsersListener onGetSearchUsersListener;

    public GetSearchUsersDataHelper(Context context, OnNetworkDataErrorListener listener) {
        super(context);
        super.setNetworkErrorListener(listener);
    }

    /**
     * The keyword is URL-encoded as UTF-8 so that spaces and non-ASCII characters survive in the
     * query, for example "a b" becomes "a+b". A null keyword skips encoding, and StringBuffer
     * appends it as the text "null". If encoding throws, the raw keyword is used.
     */
    private String generateURL(String keyword) {
        String encodedKeyword = keyword;
        if (keyword != null) {
            try {
                encodedKeyword = URLEncoder.encode(keyword, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                encodedKeyword = keyword;
            }
        }
        StringBuffer loginUrl = new StringBuffer();
        loginUrl.append("https://api.albumapp.example")
                .append("/searchUsers")
                .append("?keyword=").append(encodedKeyword);
        return loginUrl.toString();
    }


    public void sendGetSearchUsersRequest(OnGetSearchUsersListener listener, String keyword) {
        // A null listener leaves the earlier stored one in place, and that listener then receives
        // this request's reply.
        if (listener != null) {
            this.onGetSearchUsersListener = listener;
        }
        String url = generateURL(keyword);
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
            int status;
            status = response.getInt("statusCode");
            // Only status 200 with non-null data succeeds. Null data and non-200 replies go to the
            // failure callback, which prefers the server's message over the fixed fallback text.
            if (status == 200) {
                if (!response.isNull("data")) {
                    List<User> users = new ArrayList<User>();
                    JSONArray usersJson = response.getJSONArray("data");
                    int fansLength = usersJson.length();
                    for (int i = 0; i < fansLength; i++) {
                        // Each array element becomes one User in server order. An empty array
                        // gives an empty list on the success callback.
                        User user = new User().parseJson(usersJson.getJSONObject(i));
                        users.add(user);
                    }
                    onGetSearchUsersListener.onGetSearchUsersDataSucceed(users);
                } else {
                    onGetSearchUsersListener.onGetSearchUsersDataFailed("网络出错,请稍后再试～");
                }
            } else {
                if (!response.isNull("message")) {
                    onGetSearchUsersListener.onGetSearchUsersDataFailed(response.getString("message"));
                } else {
                    onGetSearchUsersListener.onGetSearchUsersDataFailed("网络出错，请稍候再试～");
                }
            }

        } catch (JSONException je) {
            // JSON errors are only logged, so the listener hears nothing for that reply.
            Log.e(tag, je.getMessage());
        }
    }
}
