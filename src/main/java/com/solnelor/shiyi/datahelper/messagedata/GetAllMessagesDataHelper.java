/*
 * Fetches every message from a fixed endpoint with a GET request and delivers them to a callback
 * as Message objects. sendRequest saves the callback and sends. The base class then passes the
 * JSON reply to handleResponse, which parses the data array element by element and reports success
 * or failure through the saved callback.
 */
package com.solnelor.shiyi.datahelper.messagedata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.bean.Message;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.messagelistener.OnGetAllMessagesListener;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取全部消息
 */

public class GetAllMessagesDataHelper extends BaseDataHelper {

    private static final String TAG = GetAllMessagesDataHelper.class.getSimpleName();

    /**
     * Starts as null and is replaced only by a non-null argument to sendRequest. handleResponse
     * calls it without a check, so sendRequest must have stored one first.
     */
    private OnGetAllMessagesListener onGetAllMessagesListener = null;

    public GetAllMessagesDataHelper(Context context, OnNetworkDataErrorListener onNetworkDataErrorListener) {
        super(context);
        super.setNetworkErrorListener(onNetworkDataErrorListener);
    }

    private String generateURL() {
        StringBuffer url = new StringBuffer();
        url.append("https://api.memories.example")
                .append("/getAllMessages");
        return url.toString();
    }

    public void sendRequest(OnGetAllMessagesListener onGetAllMessagesListener) {
        if (onGetAllMessagesListener != null) {
            this.onGetAllMessagesListener = onGetAllMessagesListener;
        }
        String url = generateURL();
        sendGetRequest(url);
    }


    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);
        try {
            if (response.getInt("statusCode") == HttpURLConnection.HTTP_OK) {
                if (!response.isNull("data")) {
                    List<Message> messages = new ArrayList<>();
                    // The data value is read as text and parsed again as an array, so its text
                    // form must be a JSON array. Otherwise the JSONException skips the callback.
                    JSONArray messagesJson = new JSONArray(response.getString("data"));
                    int size = messagesJson.length();
                    for (int i = 0; i < size; i++) {
                        // Every element is logged at error level under the class-name tag before
                        // it is parsed.
                        Log.e(TAG, "==>message:" + messagesJson.getJSONObject(i));
                        Message message = new Message().parseJson(messagesJson.getJSONObject(i));
                        messages.add(message);
                    }

                    // An empty array still counts as success and yields an empty list.
                    onGetAllMessagesListener.onGetAllMessagesSucceed(messages);
                } else {
                    onGetAllMessagesListener.onGetAllMessagesFailed("\u7f51\u7edc\u51fa\u9519\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\uff5e");
                }
            } else {
                // The server message is logged under a separate fixed tag and then forwarded
                // unchanged.
                if (!response.isNull("message")) {
                    Log.e("devTest", response.getString("message"));
                    onGetAllMessagesListener.onGetAllMessagesFailed(response.getString("message"));
                } else {
                    onGetAllMessagesListener.onGetAllMessagesFailed("\u7f51\u7edc\u51fa\u9519\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\uff5e");
                }
            }
        } catch (JSONException je) {
            Log.e(tag, je.getMessage());
        }
    }

    /**
     * Adds nothing to the base class handling of transport errors.
     */
    @Override
    protected void handleErrorResponse() {
        super.handleErrorResponse();
    }
}
