/*
 * Removes follow relations from a list of users to one target user with one DELETE request, then
 * reports to an OnDeleteUserToUserFollowsListener. sendDeleteFollowsRequest stores the listener
 * and the list and builds the query. The response and error handlers then use those stored fields.
 */
package com.solnelor.shiyi.datahelper.userdata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.bean.UserToUserRelationship;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.userlistener.OnDeleteUserToUserFollowsListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteUserToUserFollowsDataHelper extends BaseDataHelper {
	
	private OnDeleteUserToUserFollowsListener onDeleteUserToUserFollowsListener;
	
	/**
	 * Holds the list from the last non-empty request. On success it is passed back to the
	 * listener.
	 */
	private List<UserToUserRelationship> userToUserRelationshipList;

	public DeleteUserToUserFollowsDataHelper(Context applicationContext,OnNetworkDataErrorListener onNetworkDataErrorListener) {
		super(applicationContext);
		super.setNetworkErrorListener(onNetworkDataErrorListener);
	}
	
    /**
     * For example, target 12 with users "3,5" gives
     * ".../userUserFollows?UserIds=3,5&TargetUserId=12".
     */
    private String generateURL(String TargetUserId,String UserId){
 	   StringBuffer deleteUserFollowsUrl=new StringBuffer();
 	   deleteUserFollowsUrl.append("https://api.photo-memories.example")
					   	 	 .append("/userUserFollows");
 	   deleteUserFollowsUrl.append("?").append("UserIds").append("=").append(UserId)
 	   					   .append("&").append("TargetUserId").append("=").append(TargetUserId);
 	   return deleteUserFollowsUrl.toString();
    }
    
   public void sendDeleteFollowsRequest(OnDeleteUserToUserFollowsListener onDeleteUserUserFollowsListener,List<UserToUserRelationship> userUserRelateds){
	    String TargetUserId = null;
	    String UserId = null;
	    
	    if(onDeleteUserUserFollowsListener!=null)
	    	this.onDeleteUserToUserFollowsListener=onDeleteUserUserFollowsListener;
	    // The target id comes from the first relationship only. The user ids of all entries are
	    // joined with commas in list order.
	    if(userUserRelateds!=null&&userUserRelateds.size()>0){
	    	this.userToUserRelationshipList=userUserRelateds;
	    	TargetUserId = Long.toString(userUserRelateds.get(0).getTargetUserId());
	    	// user ids are sent as one comma-separated list
		    StringBuffer userIdList = new StringBuffer();
	    	userIdList.append(userUserRelateds.get(0).getUserId());
	    	for (int i = 1; i < userUserRelateds.size(); i++) {
	    		userIdList.append("," + userUserRelateds.get(i).getUserId());
    		}
	    	UserId = userIdList.toString();
	    }
	    
	    String url=generateURL(TargetUserId, UserId);
        sendDeleteRequest(url);
   }

	@Override
	protected void handleErrorResponse() {
			
		// On a network error, a fixed message is sent only when a list has been stored. Base error
		// handling runs after that.
		if(userToUserRelationshipList!=null)
			onDeleteUserToUserFollowsListener.onDeleteUserToUserFollowsFailed("网络出错，请稍候再试～");
		super.handleErrorResponse();
	}

	@Override
	protected void handleResponse(JSONObject response) {
		super.handleResponse(response);
		try {
			int statusCode=response.getInt("statusCode");
			if(statusCode==200){
			    // Success passes the stored list together with the string "0".
			    onDeleteUserToUserFollowsListener.onDeleteUserToUserFollowsSucceed(userToUserRelationshipList, "0");
			}
			else{
				if(!response.isNull("message")){
					Log.e(tag, response.getString("message"));
					// For non-200 statuses, the server message is logged and then forwarded.
					// Without a message, a fixed fallback text is sent.
					onDeleteUserToUserFollowsListener.onDeleteUserToUserFollowsFailed(response.getString("message"));
			    }
				else{
					onDeleteUserToUserFollowsListener.onDeleteUserToUserFollowsFailed("网络出错，请稍候再试～");
			    }
			}
		} catch (JSONException je) {
			// Parse errors are only logged, and no callback follows.
			Log.e(tag, je.getMessage());
		}
	}

}
