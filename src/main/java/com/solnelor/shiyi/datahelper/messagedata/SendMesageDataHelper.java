/*
 * Sends a message to another user by POSTing its content and target id, then returns the stored
 * Message parsed from the reply to a callback. The send method saves the callback, builds the two
 * parameters and posts. handleResponse, called later by the base class, checks the body status and
 * reports through the saved callback.
 */
package com.solnelor.shiyi.datahelper.messagedata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.bean.Message;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.messagelistener.OnSendMessageListener;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送一条消息
 */

public class SendMesageDataHelper extends BaseDataHelper {

    private OnSendMessageListener onSendMessageListener = null;

    public SendMesageDataHelper(Context context, OnNetworkDataErrorListener onNetworkDataErrorListener) {
        super(context);
        super.setNetworkErrorListener(onNetworkDataErrorListener);
    }

    /**
     * Posts to the same /messages path that the single-message lookup extends with an id.
     */
    private String generateURL() {
        StringBuffer url = new StringBuffer();
        url.append("https://api.memories.example")
                .append("/messages");
        return url.toString();
    }

    public void sendSendMessageRequest(String content, Long TargetUserId, OnSendMessageListener onSendMessageListener) {
        if (onSendMessageListener != null) {
            this.onSendMessageListener = onSendMessageListener;
        }
        String url = generateURL();
        // Both parameters are always put, unlike the optional ones used when publishing a memory.
        // A null content is stored as a null map value.
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        // TargetUserId is unboxed here, so a null target throws before any request is sent. A
        // value of 15 becomes the text "15".
        params.put("TargetUserId", Long.toString(TargetUserId));
        sendPostRequest(url, params);
    }


    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);
        try {
            // A 200 status with null data is treated as a failure with the fixed fallback text.
            if (response.getInt("statusCode") == HttpURLConnection.HTTP_OK) {
                if (!response.isNull("data")) {
                    JSONObject dataJson = response.getJSONObject("data");
                    Message message = new Message().parseJson(dataJson);
                    onSendMessageListener.onSendMessageSucceed(message);
                } else {
                    onSendMessageListener.onSendMessageFailed("\u7f51\u7edc\u51fa\u9519\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\uff5e");
                }
            } else {
                if (!response.isNull("message")) {
                    Log.e("devTest", response.getString("message"));
                    onSendMessageListener.onSendMessageFailed(response.getString("message"));
                } else {
                    onSendMessageListener.onSendMessageFailed("\u7f51\u7edc\u51fa\u9519\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\uff5e");
                }
            }
        } catch (JSONException je) {
            // JSON errors are logged and no callback fires.
            Log.e(tag, je.getMessage());
        }
    }

    @Override
    protected void handleErrorResponse() {
        super.handleErrorResponse();
    }
}
