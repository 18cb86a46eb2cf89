/*
 * Searches users by keyword and returns the matches through OnGetSearchUsersListener.
 * sendGetSearchUsersRequest stores the listener, builds a URL carrying the URL-encoded keyword and
 * sends a GET request. The overridden handleResponse builds a fresh List<User> from the data array
 * instead of filling a list supplied by the caller. Failures reach the listener as a message
 * string for the user: the server message when one is given, otherwise a fixed text.
 */
package com.solnelor.shiyi.find.datahelper;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.find.bean.User;
import com.solnelor.shiyi.find.constant.Constants;
import com.solnelor.shiyi.find.listener.OnGetSearchUsersListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过关键字搜索用户列表向服务器请求数据
 * 此类从BaseDataHelper继承属性和方法
 *
 */
public class GetSearchUsersDataHelper extends BaseDataHelper {

    private OnGetSearchUsersListener onGetSearchUsersListener;

    public GetSearchUsersDataHelper(
            Context context,
            BaseDataHelper.OnNetworkDataErrorListener networkErrorListener
    ) {
        super(context);
        super.setNetworkErrorListener(networkErrorListener);
    }

    /**
     * 生成请求用户列表的URL
     *
     * @param keyword 要搜索的关键字
     */
    private String generateURL(String keyword) {
        StringBuffer searchUrl = new StringBuffer();
        searchUrl.append(Constants.URL.SERVER_URL)
                .append(Constants.URL.SUB_URL.GET_SEARCH_USERS)
                .append("?keyword=");
        try {
            searchUrl.append(URLEncoder.encode(keyword, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            searchUrl.append(keyword);
        }
        return searchUrl.toString();
    }

    public void sendGetSearchUsersRequest(
            OnGetSearchUsersListener onGetSearchUsersListener, String keyword) {
        // A null listener leaves the previously stored one in place, and the request is still
        // sent.
        if (null != onGetSearchUsersListener) {
            this.onGetSearchUsersListener = onGetSearchUsersListener;
        }
        String url = generateURL(keyword);
        sendGetRequest(url);
    }

    @Override
    protected void handleErrorResponse() {
        // This only delegates to the base class; the listener gets no callback on this path.
        super.handleErrorResponse();
    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);

        try {
            if (response.getInt("statusCode") == 200) {
                // isNull is true both for a missing key and for an explicit JSON null, so either
                // case reports the fixed text instead of throwing.
                if (!response.isNull("data")) {
                    List<User> users = new ArrayList<User>();
                    JSONArray usersJson = response.getJSONArray("data");
                    int fansLength = usersJson.length();
                    for (int i = 0; i < fansLength; i++) {
                        // parseJson is called on a new User, and its return value, not the new
                        // instance itself, is what gets added to the list.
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
            // Parse errors are only logged, with no listener callback.
            Log.e(tag, je.getMessage());
        }
    }
}
