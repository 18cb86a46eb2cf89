/*
 * Verifies a phone number's security code by POSTing the phone, the code and a system value to the
 * backend, then reports to an OnCheckCodeListener. The listener stored by sendUserCheckCodeRequest
 * is the one handleResponse calls.
 */
package com.solnelor.shiyi.datahelper.userdata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnCheckCodeListener;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeCheckDataHelper extends BaseDataHelper {
	
	private OnCheckCodeListener onCheckCodeListener;

	public CodeCheckDataHelper(Context applicationContext,OnNetworkDataErrorListener onNetworkDataErrorListener) {
		super(applicationContext);
		super.setNetworkErrorListener(onNetworkDataErrorListener);
	}
	
	
	private String generateURL() {
		
		StringBuffer codeCheckUrl = new StringBuffer();
		codeCheckUrl.append("https://api.photo-memories.example")
					.append("/verifyPhone");
		
		return codeCheckUrl.toString();
	}
	
	/**
	 * A null listener keeps the earlier one. The code is sent under the form key "secCode".
	 */
	public void sendUserCheckCodeRequest(String phone,String code,String system,OnCheckCodeListener onCheckCodeListener){
		if (onCheckCodeListener != null) {
			this.onCheckCodeListener = onCheckCodeListener;
		}
		String url = generateURL();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("secCode", code);
		params.put("system", system);
		sendPostRequest(url, params);
	}

	@Override
	protected void handleErrorResponse() {
		super.handleErrorResponse();
	}

	@Override
	protected void handleResponse(JSONObject response) {
		super.handleResponse(response);
		try {
			int statusCode= response.getInt("statusCode");

			// Success needs status 200 and a non-null "data". The content of "data" is not read.
			if (statusCode==200){
				if (!response.isNull("data"))
					onCheckCodeListener.onCheckCodeSucceed();
				else
				    onCheckCodeListener.onCheckCodeFailed("网络出错，请稍候再试～");
			}
			else{
				if(!response.isNull("message")){
					onCheckCodeListener.onCheckCodeFailed(response.getString("message"));
				}
				else{
					onCheckCodeListener.onCheckCodeFailed("网络出错，请稍候再试～");
				}
			}

		} catch (JSONException je) {
			// Here a parse error also notifies the listener, with its own system-error message,
			// before the exception is logged.
			onCheckCodeListener.onCheckCodeFailed("系统出错，请稍候再试～");
			Log.e(tag, je.getMessage());
		}
	}
}
