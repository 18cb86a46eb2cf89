/*
 * Logs the current user out with a parameterless GET and tells a listener whether the server
 * accepted it. sendUserLogoutRequest stores the listener and sends the request, and handleResponse
 * reports through that stored listener.
 */
package com.solnelor.shiyi.datahelper.userdata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.OnUserLogoutListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutDataHelper extends BaseDataHelper {

    private OnUserLogoutListener onUserLogoutListener;

    public LogoutDataHelper(Context context, OnNetworkDataErrorListener listener) {
        super(context);
        super.setNetworkErrorListener(listener);
    }

    private String generateURL() {
        StringBuffer logoutUrl = new StringBuffer();
        logoutUrl.append("https://api.albumapp.example")
                .append("/logout");
        return logoutUrl.toString();
    }


    /**
     * Sends no user id or token itself. Whatever identifies the session is left to the base
     * request handling.
     */
    public void sendUserLogoutRequest(OnUserLogoutListener listener) {
        if (listener != null) {
            this.onUserLogoutListener = listener;
        }
        String url = generateURL();

        sendGetRequest(url);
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
            // Any 200 counts as success. The data field is never read.
            if (status == 200) {
                onUserLogoutListener.onLogoutSucceed();
            } else {
                if (!response.isNull("message")) {
                    onUserLogoutListener.onLogoutFailed(response.getString("message"));
                } else {
                    onUserLogoutListener.onLogoutFailed("网络出错，请稍候再试～");
                }
            }

        } catch (JSONException je) {
            // A JSON error, such as a missing statusCode, is reported as a failure with its own
            // fixed text and is also logged.
            onUserLogoutListener.onLogoutFailed("系统出错，请稍候再试～");
            Log.e(tag, je.getMessage());
        }
    }
}
