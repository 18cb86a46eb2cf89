/*
 * Fetches, with a GET, the relationship between a user and a target user, and passes the integer
 * result to a listener. sendRequest stores the listener and sends the URL from generateURL. The
 * later handleResponse or handleErrorResponse then call back through that listener.
 */
package com.solnelor.shiyi.find.datahelper.userdata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.find.listener.userlistener.OnGetUserUserRelationListener;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserUserRelationDataHelper extends BaseDataHelper {
    OnGetUserUserRelationListener mListener;
    public GetUserUserRelationDataHelper(Context context, OnNetworkDataErrorListener listener){
        super(context);
        super.setNetworkErrorListener(listener);
    }

    /**
     * A null listener means no request is sent, so each response has a stored listener to report
     * to.
     */
    public void sendRequest(OnGetUserUserRelationListener listner, String tUserId,String userId){
        if(listner!=null){
            mListener = listner;
            sendGetRequest(generateURL(tUserId,userId));
        }
    }

    private String generateURL(String tuserid,String userid){
        return "https://api.photo-service.example/getUserUserRelation?userId="+userid+"&targetUserId="+tuserid;
    }
    @Override
    protected void handleErrorResponse() {
        mListener.onGetUserUserRelationFailed();
        super.handleErrorResponse();
    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);
        //格式化Json数据

        try {
            int resopnseCode = response.getInt("statusCode");
            // Status 200 with a non-null data field yields success with data read as an int. Any
            // other case logs the message when present and reports failure. JSONException, for
            // example from a missing statusCode, is logged with no callback.
            if (resopnseCode == 200 && !response.isNull("data")) {

                mListener.onGetUserUserRelationSucceed(response.getInt("data"));
            } else {
                if (!response.isNull("message")) {
                    Log.e(tag, response.getString("message"));
                }
                mListener.onGetUserUserRelationFailed();
            }
        } catch (JSONException je) {
            Log.e(tag, je.getMessage());
        }
    }
}
