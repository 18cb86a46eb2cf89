/*
 * Logs a user in with a POST of phone and password and passes the returned User, or a failure
 * message, to a listener. sendUserLoginRequest stores the listener, builds the parameter map and
 * calls the inherited sendPostRequest. handleResponse later reports through the stored listener,
 * including when the reply is malformed.
 */
package com.solnelor.shiyi.datahelper.userdata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.OnUserLoginListener;
import com.solnelor.shiyi.tools.MD5Getter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDataHelper extends BaseDataHelper {

    private OnUserLoginListener onUserLoginListener;

    public LoginDataHelper(Context context, OnNetworkDataErrorListener listener) {
        super(context);
        super.setNetworkErrorListener(listener);
    }

    private String generateURL() {
        StringBuffer loginUrl = new StringBuffer();
        loginUrl.append("https://api.albumapp.example")
                .append("/login");
        return loginUrl.toString();
    }

    /**
     * A null listener keeps any earlier listener, which then receives this login's result.
     */
    public void sendUserLoginRequest(String userPhone, String pwd, OnUserLoginListener listener) {
        if (listener != null) {
            this.onUserLoginListener = listener;
        }
        String url = generateURL();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", userPhone);
        // The password parameter carries the value of MD5Getter.getMD5(pwd), not pwd itself. The
        // phone is sent unchanged.
        params.put("password", MD5Getter.getMD5(pwd));

        sendPostRequest(url, params);
    }

    @Override
    protected void handleErrorResponse() {
        super.handleErrorResponse();
    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);
        int status;
        try {
            status = response.getInt("statusCode");
            // Success needs status 200 and non-null data. A 200 with null data and a non-200
            // without a message both use the same fixed text.
            if (status == 200) {
                if (!response.isNull("data")) {
                    JSONObject userJson = response.getJSONObject("data");
                    User user = new User().parseJson(userJson);
                    Log.v("user", userJson.toString());
                    onUserLoginListener.onLoginSucceed(user);
                } else {
                    onUserLoginListener.onLoginFailed("网络出错，请稍候再试～");
                }
            } else {
                if (!response.isNull("message")) {
                    onUserLoginListener.onLoginFailed(response.getString("message"));
                } else {
                    onUserLoginListener.onLoginFailed("网络出错，请稍候再试～");
                }
            }

        } catch (JSONException je) {
            // Unlike the lookup helpers, a JSON error here is reported to the listener, with its
            // own fixed message, as well as being logged.
            onUserLoginListener.onLoginFailed("系统出错，请稍候再试～");
            Log.e(tag, je.getMessage());
        }
    }
}
