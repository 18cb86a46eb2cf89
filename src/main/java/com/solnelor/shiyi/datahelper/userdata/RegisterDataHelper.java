/*
 * Registers a user by posting profile fields from a User bean to the register endpoint, with the
 * password replaced by its MD5 hash, then parses the returned user for a stored listener.
 * sendUserRegisterRequest stores the listener that handleResponse calls, so it has to run before a
 * response is handled. Network errors go to the constructor's error listener.
 */
package com.solnelor.shiyi.datahelper.userdata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.OnRegisterListener;
import com.solnelor.shiyi.tools.MD5Getter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterDataHelper extends BaseDataHelper {

    /**
     * Set by the send method and used by handleResponse for both success and failure callbacks.
     */
    private OnRegisterListener onRegisterListener;

    public RegisterDataHelper(Context context, OnNetworkDataErrorListener onNetworkDataErrorListener) {
        super(context);

        super.setNetworkErrorListener(onNetworkDataErrorListener);
    }

    /**
     * 生成Url
     */
    private String generateURL() {
        StringBuffer registerUrl = new StringBuffer();
        registerUrl.append("https://api.sample-host.example").append("/register");

        return registerUrl.toString();
    }

    /**
     * 发起网络请求
     */
    public void sendUserRegisterRequest(User muser, OnRegisterListener onRegisterListener) {
        // A null argument leaves the earlier listener in place.
        if (onRegisterListener != null) {
            this.onRegisterListener = onRegisterListener;
        }

        String url = generateURL();
        // muser must be non-null because six getters are called on it. The getter values are sent
        // unchanged, apart from the password.
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", muser.getPhone());
        params.put("nickname", muser.getNickname());
        // Only the password is hashed before sending, matching the hashing used by the
        // recover-password request.
        params.put("password", MD5Getter.getMD5(muser.getPassword()));
        params.put("gender", muser.getGender());
        params.put("motto", muser.getMotto());
        params.put("avatarStoreKey", muser.getAvatarStoreKey());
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
            // 200 with a non-null data object yields onRegisterSucceed. A null data object, or any
            // other status, yields onRegisterFailed with the server message or the fixed text.
            if (statusCode == 200) {
                if (!response.isNull("data")) {
                    JSONObject userJson = response.getJSONObject("data");
                    User user = new User().parseJson(userJson);

                    onRegisterListener.onRegisterSucceed(user);
                } else {
                    onRegisterListener.onRegisterFailed("网络出错，请稍候再试～");
                }
            } else {
                if (!response.isNull("message")) {
                    onRegisterListener.onRegisterFailed(response.getString("message"));
                } else {
                    onRegisterListener.onRegisterFailed("网络出错，请稍候再试～");
                }
            }

        } catch (JSONException je) {
            onRegisterListener.onRegisterFailed("系统出错，请稍候再试～");
            Log.e(tag, je.getMessage());
        }
    }
}
