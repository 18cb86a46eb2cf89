/*
 * Updates a user with a PUT to the update endpoint in one of two modes: a password change that
 * sends the old and new password hashes, or a profile edit that sends the profile fields. The data
 * object in the reply is parsed into a User for the stored listener, which the send method sets
 * before the request goes out. Transport errors go to the error listener given to the constructor.
 */
package com.solnelor.shiyi.datahelper.userdata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.userlistener.OnUpdateUserInfoListener;
import com.solnelor.shiyi.tools.MD5Getter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserInfoDataHelper extends BaseDataHelper {

    private OnUpdateUserInfoListener onUpdateUserInfoListener;

    public UpdateUserInfoDataHelper(Context context, OnNetworkDataErrorListener onNetworkDataErrorListener) {
        super(context);

        super.setNetworkErrorListener(onNetworkDataErrorListener);
    }

    /**
     * 生成Url
     */
    private String generateURL() {
        StringBuffer updateUrl = new StringBuffer();
        // This is the same /update path that PutUpdateUserDataHelper uses; the two differ only in
        // how their parameters are built.
        updateUrl.append("https://api.sample-host.example").append("/update");

        return updateUrl.toString();
    }

    /**
     * 发起网络请求
     */
    public void sendUserUpdateRequest(User muser, boolean isUpdatePwd, OnUpdateUserInfoListener onUpdateUserInfoListener) {
        // A null argument keeps the listener stored by an earlier call.
        if (onUpdateUserInfoListener != null) {
            this.onUpdateUserInfoListener = onUpdateUserInfoListener;
        }

        String url = generateURL();
        HashMap<String, String> params = new HashMap<>();
        // When true, only the phone and the two password hashes are sent, with no profile fields.
        // When false, the phone and six profile fields are sent, with no password.
        if (isUpdatePwd) {
            params.put("phone", muser.getPhone());
            // Both passwords go through the same MD5Getter call, so both values are sent as
            // hashes, as in the register and recover requests.
            params.put("oldPassword", MD5Getter.getMD5(muser.getOldPassword()));
            params.put("password", MD5Getter.getMD5(muser.getPassword()));
        } else {
            params.put("phone", muser.getPhone());
            params.put("nickname", muser.getNickname());
            params.put("birthday", muser.getBirthday());
            params.put("gender", muser.getGender());
            params.put("hometown", muser.getHometown());
            params.put("motto", muser.getMotto());
            params.put("avatarStoreKey", muser.getAvatarStoreKey());
        }
        sendPutRequest(url, params);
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
            // Success needs statusCode 200 and a non-null data object. Any other case reports the
            // server message when present, or the fixed network text.
            if (statusCode == 200) {
                if (!response.isNull("data")) {
                    JSONObject userJson = response.getJSONObject("data");
                    User user = new User().parseJson(userJson);

                    onUpdateUserInfoListener.onUpdateUserInfoSucceed(user);
                } else {
                    onUpdateUserInfoListener.onUpdateUserInfoFailed("网络出错，请稍候再试～");
                }
            } else {
                if (!response.isNull("message")) {
                    onUpdateUserInfoListener.onUpdateUserInfoFailed(response.getString("message"));
                } else {
                    onUpdateUserInfoListener.onUpdateUserInfoFailed("网络出错，请稍候再试～");
                }
            }

        } catch (JSONException je) {
            onUpdateUserInfoListener.onUpdateUserInfoFailed("系统出错，请稍候再试～");
            Log.e(tag, je.getMessage());
        }
    }
}
