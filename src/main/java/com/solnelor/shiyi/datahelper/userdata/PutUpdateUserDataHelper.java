/*
 * Sends a PUT to the update endpoint with parameters taken from a map keyed by update fields, then
 * parses the returned user object and reports it to a stored listener. The send method stores the
 * listener that handleResponse later calls. Network errors go to the error listener passed to the
 * constructor.
 */
package com.solnelor.shiyi.datahelper.userdata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.bean.UserUpdateDate;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.userlistener.OnPutUpdateUserListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PutUpdateUserDataHelper extends BaseDataHelper {

    /**
     * Assigned in sendUpdateUserRequest; handleResponse calls it on every outcome, including parse
     * failures.
     */
    private OnPutUpdateUserListener onUpdateUserListener;

    public PutUpdateUserDataHelper(Context context, OnNetworkDataErrorListener onNetworkDataErrorListener) {
        super(context);

        super.setNetworkErrorListener(onNetworkDataErrorListener);
    }

    /**
     * 生成Url
     */
    private String generateURL() {
        StringBuffer updateUrl = new StringBuffer();
        updateUrl.append("https://api.sample-host.example").append("/update");

        return updateUrl.toString();
    }

    /**
     * 发起网络请求
     */
    public void sendUpdateUserRequest(Map<UserUpdateDate,String> updateData, OnPutUpdateUserListener onUpdateUserListener) {
        // A null argument keeps whatever listener an earlier call stored.
        if (onUpdateUserListener != null) {
            this.onUpdateUserListener = onUpdateUserListener;
        }

        String url = generateURL();
        HashMap<String, String> params = new HashMap<>();
        // Each key's name() becomes the parameter name, so a key whose name() is A with value "x"
        // gives A=x. A null or empty map still sends the PUT with no parameters.
        if (null != updateData && updateData.size() > 0) {
            for (UserUpdateDate key:updateData.keySet()) {
                params.put(key.name(),updateData.get(key));
            }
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
            // Success needs statusCode 200 and a non-null data object; a 200 with null data is
            // reported as a failure with the fixed network text.
            if (statusCode == 200) {
                if (!response.isNull("data")) {
                    JSONObject userJson = response.getJSONObject("data");
                    User user = new User().parseJson(userJson);

                    onUpdateUserListener.onUpdateUserSucceed(user);
                } else {
                    onUpdateUserListener.onUpdateUserFailed("网络出错，请稍候再试～");
                }
            } else {
                if (!response.isNull("message")) {
                    onUpdateUserListener.onUpdateUserFailed(response.getString("message"));
                } else {
                    onUpdateUserListener.onUpdateUserFailed("网络出错，请稍候再试～");
                }
            }

        } catch (JSONException je) {
            onUpdateUserListener.onUpdateUserFailed("系统出错，请稍候再试～");
            Log.e(tag, je.getMessage());
        }
    }
}
