/*
 * Loads one page of a user's fans with a GET request and turns the "data" array into User objects
 * for an OnGetFansListener. sendGetFansRequest stores the listener, and handleResponse calls it
 * with either the parsed list or an error message.
 */
package com.solnelor.shiyi.datahelper.userdata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.userlistener.OnGetFansListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFansDataHelper extends BaseDataHelper {
	
	private OnGetFansListener onGetFansListener;

	public GetFansDataHelper(Context applicationContext,OnNetworkDataErrorListener onNetworkDataErrorListener) {
		super(applicationContext);
		super.setNetworkErrorListener(onNetworkDataErrorListener);
	}

	/**
	 * For example, userId 42, offset 20 and limit 10 give
	 * ".../getFans?userId=42&offset=20&limit=10".
	 */
	private String generateURL(long userId,int offset,int limit) {

		StringBuffer loginUrl = new StringBuffer();
		loginUrl.append("https://api.photo-memories.example")
				.append("/getFans")
				.append("?userId=").append(userId)
				.append("&offset=").append(offset)
				.append("&limit=").append(limit);
		
		return loginUrl.toString();
	}
	
	public void sendGetFansRequest(OnGetFansListener onGetFansListener,long userId,int offset,int limit){
		
		// A null listener keeps the earlier one.
		if(onGetFansListener!=null){
			this.onGetFansListener = onGetFansListener;
		}
		
		String url = generateURL(userId, offset, limit);
		sendGetRequest( url);
	}

	@Override
	protected void handleErrorResponse() {
		super.handleErrorResponse();
	}

	@Override
	protected void handleResponse(JSONObject response) {
		super.handleResponse(response);
		try {
			int statusCode=response.getInt("statusCode");
			if (statusCode==200) {
		         // Each array element is parsed by User.parseJson in order. An empty array still
		         // counts as success and yields an empty list.
		         if (!response.isNull("data")) {
		 		    List<User> fans = new ArrayList<User>();
		 		    JSONArray fansJson = response.getJSONArray("data");
		 		    int fansLength = fansJson.length();
		 		    for (int i = 0; i < fansLength; i++) {
		 			   User user = new User().parseJson(fansJson.getJSONObject(i));
		 			   fans.add(user); 
		 		    }
		 		  onGetFansListener.onGetFansDataSucceed(fans);
		         }
		         else
		        	onGetFansListener.onGetFansDataFailed("网络出错,请稍后再试～");
		     }
			else{
					// For non-200 statuses, the server message is forwarded when present, and
					// otherwise a fixed fallback text is sent.
					if (!response.isNull("message")){
						onGetFansListener.onGetFansDataFailed(response.getString("message"));
			        }
					else{
						onGetFansListener.onGetFansDataFailed("网络出错，请稍候再试～");
			        }
			}
			
		} catch (JSONException je) {
			// If any element fails to parse, the whole page is dropped, and only the log records
			// it.
			Log.e(tag, je.getMessage());
		}
	}

}
