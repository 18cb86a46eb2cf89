/*
 * Sends an HTTP DELETE that removes follows between a target user and a list of user ids, and
 * reports the outcome to a listener. sendDeleteFollowsRequest stores the listener and builds the
 * query URL. It then calls the inherited sendDeleteRequest. The inherited response path then calls
 * handleResponse or handleErrorResponse. Both read the stored listener and the relationship list
 * field, so the request method has to run first.
 */
package com.solnelor.shiyi.find.datahelper.userdata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.find.bean.UserToUserRelationship;
import com.solnelor.shiyi.find.listener.userlistener.OnDeleteUserToUserFollowsListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteUserToUserFollowsDataHelper extends BaseDataHelper {

    private List<UserToUserRelationship> userToUserRelationshipList;
    private OnDeleteUserToUserFollowsListener onDeleteUserToUserFollowsListener;

    public DeleteUserToUserFollowsDataHelper(Context context, OnNetworkDataErrorListener listener){
        super(context);
        super.setNetworkErrorListener(listener);
    }

    /**
     * Puts every id into one comma-separated UserIds value and then appends TargetUserId. For ids
     * ["u1","u2","u3"] and target "9" the query is ?UserIds=u1,u2,u3&TargetUserId=9. Index 0 is
     * read directly, so the list must not be empty.
     */
    private String generateURL(String tUserId, List<String> userIdList) {
        StringBuffer url = new StringBuffer();
        url.append("https://api.photo-service.example").append("/userUserFollows");
        url.append("?UserIds=").append(userIdList.get(0));
        for (int i = 1; i < userIdList.size(); i++) {
            url.append(","+userIdList.get(i));
        }
        url.append("&TargetUserId=").append(tUserId);
        return url.toString();
    }

    /**
     * The listener is replaced only when a non-null one is given. No request goes out for a null
     * or empty id list.
     */
    public void sendDeleteFollowsRequest(OnDeleteUserToUserFollowsListener onDeleteFollowsListener, String TargetUserId, List<String> UserId) {
        if (onDeleteFollowsListener != null) {
            this.onDeleteUserToUserFollowsListener = onDeleteFollowsListener;
        }
        if (UserId != null && UserId.size() > 0) {
            String url = generateURL(TargetUserId,UserId);
            sendDeleteRequest(url);
        }
    }



    @Override
    protected void handleErrorResponse() {
        // Failure is reported to the listener only when the relationship list is non-null, and the
        // base error handling follows either way.
        if(userToUserRelationshipList!=null){
            onDeleteUserToUserFollowsListener.onDeleteUserToUserFollowsFailed(userToUserRelationshipList);
        }
        super.handleErrorResponse();
    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);
        //格式化Json数据

        try {
            // A statusCode of 200 is success. Every other code is a failure, and the server
            // message is logged first if present. JSONException, for example from a missing
            // statusCode, is logged and no callback is made.
            int resopnseCode = response.getInt("statusCode");
            if (resopnseCode == 200) {
                onDeleteUserToUserFollowsListener.onDeleteUserToUserFollowsSucceed(userToUserRelationshipList);
            } else {
                if (!response.isNull("message")) {
                    Log.e(tag, response.getString("message"));
                    onDeleteUserToUserFollowsListener.onDeleteUserToUserFollowsFailed(userToUserRelationshipList);
                } else{
                    onDeleteUserToUserFollowsListener.onDeleteUserToUserFollowsFailed(userToUserRelationshipList);
                }
            }
        } catch (JSONException je) {
            Log.e(tag, je.getMessage());
        }
    }

}
