/*
 * Asks the server for the relation between two users and hands the relation value, as a string, to
 * a listener. sendGetUserToUserRelationRequest takes both ids from a UserToUserRelationship bean,
 * builds a GET URL and sends it. handleResponse passes the data field to the success callback
 * without parsing it.
 */
package com.solnelor.shiyi.datahelper.userdata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.bean.UserToUserRelationship;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.userlistener.OnGetUserToUserRelationListener;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserToUserRelationDataHelper extends BaseDataHelper {

    private OnGetUserToUserRelationListener onGetUserToUserRelationListener;

    public GetUserToUserRelationDataHelper(Context context, OnNetworkDataErrorListener listener) {
        super(context);
        super.setNetworkErrorListener(listener);
    }

    /**
     * Takes the target first, but the query puts userId first. For example, userId 3 and target 9
     * give ?userId=3&targetUserId=9.
     */
    private String generateURL(String TargetUserId, String UserId) {
        StringBuffer url = new StringBuffer();
        url.append("https://api.albumapp.example")
                .append("/getUserUserRelation");
        url.append("?userId=").append(UserId);
        url.append("&targetUserId=").append(TargetUserId);
        return url.toString();
    }

    public void sendGetUserToUserRelationRequest(OnGetUserToUserRelationListener listener, UserToUserRelationship UserToUserRelationship) {
        if (listener != null) {
            this.onGetUserToUserRelationListener = listener;
        }
        // With a null relationship both ids stay null, and StringBuffer appends each as the text
        // "null".
        String TargetUserId = null;
        String UserId = null;
        if (UserToUserRelationship != null) {
            TargetUserId = Long.toString(UserToUserRelationship.getTargetUserId());
            UserId = Long.toString(UserToUserRelationship.getUserId());
        }

        String url = generateURL(TargetUserId, UserId);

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
            if (satus == 200) {
                // On 200 the data field is forwarded as a string. If data is missing, getString
                // throws and the reply goes to the catch block, not to a callback.
                String status = response.getString("data");
                Log.v("user Status", status);
                onGetUserToUserRelationListener.onGetUserToUserRelationSucceed(status);
            } else {
                if (!response.isNull("message")) {
                    Log.e(tag, response.getString("message"));
                    onGetUserToUserRelationListener.onGetUserToUserRelationFailed(response.getString("message"));
                } else {
                    onGetUserToUserRelationListener.onGetUserToUserRelationFailed("网络出错，请稍候再试～");
                }
            }

        } catch (JSONException je) {
            // JSON errors are logged only, and neither callback runs.
            Log.e(tag, je.getMessage());
        }
    }
}
