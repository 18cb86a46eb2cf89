/*
 * Loads one message by id with a GET request and passes the parsed Message to a callback. The
 * request method stores the callback and sends. The base class later hands the JSON reply to
 * handleResponse, which reads the stored callback to report the result.
 */
package com.solnelor.shiyi.datahelper.messagedata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.bean.Message;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.messagelistener.OnGetMessageListener;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取单条消息
 */

public class GetMessageDataHelper extends BaseDataHelper {

    /**
     * Has package access rather than private. It holds the callback from the latest request that
     * supplied a non-null one.
     */
    OnGetMessageListener onGetMessageListener = null;

    public GetMessageDataHelper(Context context, OnNetworkDataErrorListener onNetworkDataErrorListener) {
        super(context);
        super.setNetworkErrorListener(onNetworkDataErrorListener);
    }

    /**
     * The id becomes a path segment, so id 7 gives /messages/7 after the base address. A negative
     * id such as -3 is appended as /messages/-3 without a check.
     */
    private String generateURL(long id) {
        StringBuffer url = new StringBuffer();
        url.append("https://api.memories.example")
                .append("/messages")
                .append("/")
                .append(id);
        return url.toString();
    }

    public void sendGetMessageRequest(long id, OnGetMessageListener onGetMessageListener) {
        if (onGetMessageListener != null) {
            this.onGetMessageListener = onGetMessageListener;
        }
        String url = generateURL(id);
        sendGetRequest(url);
    }


    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);
        try {
            // Success needs statusCode 200 in the body and a non-null data object. Otherwise the
            // server message, or the fixed fallback if there is none, is sent to
            // onGetMessageFailed.
            if (response.getInt("statusCode") == HttpURLConnection.HTTP_OK) {
                if (!response.isNull("data")) {
                    JSONObject dataJson = response.getJSONObject("data");
                    Message message = new Message().parseJson(dataJson);
                    onGetMessageListener.onGetMessageSucceed(message);
                } else {
                    onGetMessageListener.onGetMessageFailed("\u7f51\u7edc\u51fa\u9519\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\uff5e");
                }
            } else {
                if (!response.isNull("message")) {
                    Log.e("devTest", response.getString("message"));
                    onGetMessageListener.onGetMessageFailed(response.getString("message"));
                } else {
                    onGetMessageListener.onGetMessageFailed("\u7f51\u7edc\u51fa\u9519\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\uff5e");
                }
            }
        } catch (JSONException je) {
            // A missing statusCode or a data value that is not an object is only logged.
            Log.e(tag, je.getMessage());
        }
    }

    @Override
    protected void handleErrorResponse() {
        super.handleErrorResponse();
    }
}
