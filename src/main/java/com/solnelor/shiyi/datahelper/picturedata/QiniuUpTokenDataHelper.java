/*
 * Fetches an upload token from the backend with a GET request and hands it to an
 * OnQiniuUploadListener. sendGetQiniuUpTokenRequest stores the listener and sends the request.
 * BaseDataHelper later calls handleResponse or handleErrorResponse. handleResponse turns the JSON
 * reply into one success or failure callback on the stored listener, unless parsing throws.
 */
package com.solnelor.shiyi.datahelper.picturedata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.picturelistener.OnQiniuUploadListener;

import org.json.JSONException;
import org.json.JSONObject;

public class QiniuUpTokenDataHelper extends BaseDataHelper {

	private static final String TAG = QiniuUpTokenDataHelper.class
			.getSimpleName();


	private OnQiniuUploadListener onQiniuUploadListener;

	public QiniuUpTokenDataHelper(
			Context applicationContext,
			OnNetworkDataErrorListener onNetworkDataListener) {
		super(applicationContext);
		super.setNetworkErrorListener(onNetworkDataListener);
	}


	private String generateURL() {

		StringBuffer qiniutokenUrl = new StringBuffer();
		qiniutokenUrl.append("https://api.photo-memories.example")
			  	  .append("/getQiniuUptoken");
		return qiniutokenUrl.toString();
	}
	
	/**
	 * A null listener keeps any listener stored by an earlier call, so this response is delivered
	 * to that earlier one.
	 */
	public void sendGetQiniuUpTokenRequest(OnQiniuUploadListener onQiniuUploadListener){

		if (onQiniuUploadListener != null) {
			this.onQiniuUploadListener = onQiniuUploadListener;
		}
		String url = generateURL();
		sendGetRequest( url);
	}

	@Override
	protected void handleErrorResponse() {
		super.handleErrorResponse();
	}


	@Override
	protected void handleResponse(JSONObject response) {
		super.handleResponse(response);
		
		// A statusCode of 200 with a non-null "data" gives the token string. A 200 with null data,
		// or any other code, is a failure that uses the server "message" when present and a fixed
		// fallback text otherwise.
		try {
			int statusCode=response.getInt("statusCode");
			if(statusCode==200){
				 if (!response.isNull("data")){
			         	String uptoken = response.getString("data");
			         	onQiniuUploadListener.onGetTokenSucceed(uptoken);
			         }
			         else{
			        	onQiniuUploadListener.onGetTokenFailed("网络出错，请稍候再试～");
			         }
			}else{
				if (!response.isNull("message")){
					Log.e(TAG, response.getString("message"));
					onQiniuUploadListener.onGetTokenFailed(response.getString("message"));
			    }
				else{
					onQiniuUploadListener.onGetTokenFailed("网络出错，请稍候再试～");
			    }
			}

		} catch (JSONException je) {
			// A JSONException, such as a missing "statusCode", is only logged, and the listener
			// receives no callback.
			Log.e(tag, je.getMessage());
		}
	}


}
