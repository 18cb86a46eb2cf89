/*
 * Asks for a password reset by posting a phone number and an MD5 hash of the new password to the
 * recover-password endpoint, then parses the returned user and reports the result. The listener
 * given to the send call is stored in a field that handleResponse uses. Transport errors go to the
 * error listener passed to the constructor.
 */
package com.solnelor.shiyi.datahelper.userdata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.OnRecoverPwdListener;
import com.solnelor.shiyi.tools.MD5Getter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RecoverPwdDataHelper extends BaseDataHelper {

    /**
     * Written by sendUserRecoverPwdRequest and read by handleResponse for every result, success or
     * failure.
     */
    private OnRecoverPwdListener onRecoverPwdListener;

    public RecoverPwdDataHelper(Context context, OnNetworkDataErrorListener onNetworkDataErrorListener) {
        super(context);

        super.setNetworkErrorListener(onNetworkDataErrorListener);
    }

    /**
     * 生成Url
     */
    private String generateURL() {
        StringBuffer recoverPwdUrl = new StringBuffer();
        recoverPwdUrl.append("https://api.sample-host.example").append("/recoverPassword");

        return recoverPwdUrl.toString();
    }

    /**
     * 发起网络请求
     */
    public void sendUserRecoverPwdRequest(String phone, String password, OnRecoverPwdListener onRecoverPwdListener) {
        // A null argument keeps the listener stored by an earlier call.
        if (onRecoverPwdListener != null) {
            this.onRecoverPwdListener = onRecoverPwdListener;
        }

        String url = generateURL();
        HashMap<String, String> params = new HashMap<>();
        // The phone is sent as given; only the password goes through MD5Getter, so the plain
        // password never enters the parameters.
        params.put("phone", phone);
        params.put("newPassword", MD5Getter.getMD5(password));
        sendPostRequest(url, params);
    }

    /**
     * 处理错误的Response
     */
    @Override
    protected void handleErrorResponse() {
        super.handleErrorResponse();
    }

    /**
     * 处理Response
     */
    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);

        try {
            int statusCode = response.getInt("statusCode");
            // 200 with non-null data succeeds. 200 with null data, or any other status, fails with
            // the server message when one is present and the fixed network text otherwise.
            if (statusCode == 200) {
                if (!response.isNull("data")) {
                    JSONObject userJson = response.getJSONObject("data");
                    User user = new User().parseJson(userJson);

                    onRecoverPwdListener.onRecoverPwdSucceed(user);
                } else {
                    onRecoverPwdListener.onRecoverPwdFailed("网络出错，请稍候再试～");
                }
            } else {
                if (!response.isNull("message")) {
                    onRecoverPwdListener.onRecoverPwdFailed(response.getString("message"));
                } else {
                    onRecoverPwdListener.onRecoverPwdFailed("网络出错，请稍候再试～");
                }
            }

        } catch (JSONException je) {
            onRecoverPwdListener.onRecoverPwdFailed("系统出错，请稍候再试～");
            Log.e(tag, je.getMessage());
        }
    }
}
