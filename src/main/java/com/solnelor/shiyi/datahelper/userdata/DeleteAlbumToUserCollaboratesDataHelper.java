/*
 * Removes collaborators from an album with one DELETE request and hands the same relationship list
 * back to an OnDeleteAlbumToUserCollaboratesListener. sendDeleteCollaboratesRequest stores the
 * listener and the list, then builds the query from them. The response and error handlers report
 * that stored list, so it stays shared state between the request and its callbacks.
 */
package com.solnelor.shiyi.datahelper.userdata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.bean.AlbumToUserRelationship;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.userlistener.OnDeleteAlbumToUserCollaboratesListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteAlbumToUserCollaboratesDataHelper extends BaseDataHelper{
	
	private OnDeleteAlbumToUserCollaboratesListener onDeleteAlbumToUserCollaboratesListener;
	
	/**
	 * Holds the list from the most recent non-empty request. Every callback passes it back
	 * unchanged.
	 */
	private List<AlbumToUserRelationship> albumToUserCollaboratesList;

	public DeleteAlbumToUserCollaboratesDataHelper(Context applicationContext,OnNetworkDataErrorListener onNetworkDataErrorListener) {
		super(applicationContext);
		super.setNetworkErrorListener(onNetworkDataErrorListener);
 	}
	
    /**
     * For example, album 7 with users "3,5" gives
     * ".../albumUserCollaborates?UserIds=3,5&AlbumId=7". The values are appended as given, without
     * URL encoding.
     */
    private String generateURL(String AlbumId,String UserId){
 	   StringBuffer addAlbumCollaboratesUrl=new StringBuffer();
 	   addAlbumCollaboratesUrl.append("https://api.photo-memories.example")
 	   						  .append("/albumUserCollaborates");
 	   addAlbumCollaboratesUrl.append("?").append("UserIds").append("=").append(UserId)
 	   						  .append("&").append("AlbumId").append("=").append(AlbumId);
 	   return addAlbumCollaboratesUrl.toString();
    }
    
	public void sendDeleteCollaboratesRequest(OnDeleteAlbumToUserCollaboratesListener onDeleteAlbumToUserCollaboratesListener,List<AlbumToUserRelationship> albumToUserCollaboratesList){
		String UserId = null;
		String AlbumId = null;
		
		if(onDeleteAlbumToUserCollaboratesListener!=null){
			this.onDeleteAlbumToUserCollaboratesListener=onDeleteAlbumToUserCollaboratesListener;
		}
		
		// Only the first relationship supplies the album id, so the list is expected to hold
		// entries for one album.
		if(albumToUserCollaboratesList!=null&&albumToUserCollaboratesList.size()!=0){
			    this.albumToUserCollaboratesList=albumToUserCollaboratesList;
			    AlbumId = Long.toString(albumToUserCollaboratesList.get(0).getAlbumId());
			    // user ids are sent as one comma-separated list
			    StringBuffer userIdList = new StringBuffer();
		    	userIdList.append(albumToUserCollaboratesList.get(0).getUserId());
		    	// Joins the user ids in list order. For example, users 3, 5 and 9 become "3,5,9".
		    	for (int i = 1; i < albumToUserCollaboratesList.size(); i++) {
		    		userIdList.append("," + albumToUserCollaboratesList.get(i).getUserId());
        		}
		    	UserId = userIdList.toString();
		}
		String url=generateURL(AlbumId,UserId);
        sendDeleteRequest(url);
	}
	
	@Override
	protected void handleErrorResponse() {
		// On a network error, the listener is notified only when a list has been stored. Base
		// error handling runs after that.
		if(albumToUserCollaboratesList!=null)
			onDeleteAlbumToUserCollaboratesListener.onDeleteAlbumToUserCollaboratesFailed(albumToUserCollaboratesList);
		super.handleErrorResponse();
	}
	
	@Override
	protected void handleResponse(JSONObject response) {
		super.handleResponse(response);

		try {
			int statusCode=response.getInt("statusCode");
			// Status 200 is reported as success with the stored list. Any other status is a
			// failure with the same list, and the server message, if present, is only logged.
			if(statusCode==200){
			  onDeleteAlbumToUserCollaboratesListener.onDeleteAlbumToUserCollaboratesSucceed(albumToUserCollaboratesList);
			}
			else{
				if(!response.isNull("message")){
					Log.e(tag, response.getString("message"));
					onDeleteAlbumToUserCollaboratesListener.onDeleteAlbumToUserCollaboratesFailed(albumToUserCollaboratesList);
			    }
				else{
					onDeleteAlbumToUserCollaboratesListener.onDeleteAlbumToUserCollaboratesFailed(albumToUserCollaboratesList);
			    }
			}


		} catch (JSONException je) {
			Log.e(tag, je.getMessage());
		}
	}

}
