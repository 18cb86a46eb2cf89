/*
 * Registers an already stored picture with the backend by POSTing its store key, type, album id
 * and memory id, then builds a Picture from the reply for an OnUploadPictureListener. The listener
 * saved in sendUploadPictureRequest is the one handleResponse later calls, so each
 * request/response pair shares that field.
 */
package com.solnelor.shiyi.datahelper.picturedata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.bean.Picture;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.picturelistener.OnUploadPictureListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPictureDataHelper extends BaseDataHelper {
	
	OnUploadPictureListener onUploadPictureListener = null;
	
	public UploadPictureDataHelper(Context applicationContext,OnNetworkDataErrorListener onNetworkDataErrorListener) {
		super(applicationContext);
		super.setNetworkErrorListener(onNetworkDataErrorListener);
 	}
	
	private String generateURL() {

		StringBuffer uploadPciture = new StringBuffer();
		uploadPciture.append("https://api.photo-memories.example")
					 .append("/pictures");
		return uploadPciture.toString();
	}
	
	/**
	 * A null listener leaves the previous one in place. The form keys are case-sensitive, and
	 * "AlbumId" and "MemoryId" begin with capitals.
	 */
	public void sendUploadPictureRequest(String storeKey,String type,String AlbumId,String MemoryId,OnUploadPictureListener onUploadPictureListener){
		if (onUploadPictureListener != null) {
			this.onUploadPictureListener = onUploadPictureListener;
		}
		
		String url = generateURL();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("storeKey", storeKey);
		params.put("type", type);
		params.put("AlbumId", AlbumId);
		params.put("MemoryId", MemoryId);
		sendPostRequest(url, params);
	}

	
	@Override
	protected void handleResponse(JSONObject response) {
		super.handleResponse(response);
		try {
			int statusCode=response.getInt("statusCode");
			if(statusCode==200){
				 // On status 200, "data" must be a JSON object, and Picture.parseJson fills the
				 // new Picture from it. A null "data" is treated as a failure with a fixed
				 // message.
				 if (!response.isNull("data")) {
			         	JSONObject dataJson = response.getJSONObject("data");
			         	Picture picture = new Picture().parseJson(dataJson);
			         	onUploadPictureListener.onUploadPictureSucceed(picture);
				  }else
					  onUploadPictureListener.onUploadPictureFailed("网络出错，请稍候再试～");
			}
			else{
				// For any non-200 status, the server "message" is forwarded when present, and
				// otherwise a fixed fallback text is sent.
				if(!response.isNull("message")){
					onUploadPictureListener.onUploadPictureFailed(response.getString("message"));
			    }
				else{
					onUploadPictureListener.onUploadPictureFailed("网络出错，请稍候再试～");
			    }
			}

		} catch (JSONException je) {
			// Parse errors, such as "data" not being an object, are only logged, and the listener
			// gets no callback.
			Log.e(tag, je.getMessage());
		}
	}

	@Override
	protected void handleErrorResponse() {
		super.handleErrorResponse();
	}

}
