/*
 * Fetches the current unread messages with a GET request and returns them as Message objects with
 * the sender User filled in. The request method saves the callback and sends. handleResponse,
 * invoked by the base class with the JSON reply, parses each element of data, then parses the user
 * text embedded in each message into a User before collecting it. Results and failures both go
 * through the saved callback.
 */
package com.solnelor.shiyi.datahelper.messagedata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.bean.Message;
import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.messagelistener.OnGetAllUnreadMessagesListener;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取所有未读消息
 */

public class GetAllUnreadMessagesDataHelper extends BaseDataHelper {

    private static final String TAG = GetAllUnreadMessagesDataHelper.class.getSimpleName();

    private OnGetAllUnreadMessagesListener onGetAllUnreadMessagesListener = null;

    public GetAllUnreadMessagesDataHelper(Context context, OnNetworkDataErrorListener onNetworkDataErrorListener) {
        super(context);
        super.setNetworkErrorListener(onNetworkDataErrorListener);
    }

    private String generateURL() {
        StringBuffer url = new StringBuffer();
        url.append("https://api.memories.example")
                .append("/getAllUnreadMessages");
        return url.toString();
    }

    public void sendGetAllUnreadMessagesRequest(OnGetAllUnreadMessagesListener onGetAllUnreadMessagesListener) {
        // Passing null keeps the callback from an earlier request.
        if (onGetAllUnreadMessagesListener != null) {
            this.onGetAllUnreadMessagesListener = onGetAllUnreadMessagesListener;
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
                    // data is taken as text and reparsed as an array, so its text must hold a JSON
                    // array.
                    JSONArray messagesJson = new JSONArray(response.getString("data"));
                    int size = messagesJson.length();
                    for (int i = 0; i < size; i++) {
                        Log.e(TAG, "==>message:" + messagesJson.getJSONObject(i));
                        Message message = new Message().parseJson(messagesJson.getJSONObject(i));
                        // The message carries its user as raw JSON text, which is parsed here into
                        // a JSONObject, then into a User, and attached to the message.
                        String userString = message.getUserString();
                        // If that text is not a valid JSON object, the exception escapes the loop
                        // and the whole reply ends in the catch with no callback.
                        message.setUser(new User().parseJson((new JSONObject(userString))));
                        messages.add(message);
                    }

                    // Zero elements give an empty list, which is still reported as success.
                    onGetAllUnreadMessagesListener.onGetAllUnreadMessagesSucceed(messages);
                } else {
                    onGetAllUnreadMessagesListener.onGetAllUnreadMessagesFailed("\u7f51\u7edc\u51fa\u9519\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\uff5e");
                }
            } else {
                // With a non-200 status, the server message is logged and forwarded, and the fixed
                // fallback is used only when message is absent or null.
                if (!response.isNull("message")) {
                    Log.e("devTest", response.getString("message"));
                    onGetAllUnreadMessagesListener.onGetAllUnreadMessagesFailed(response.getString("message"));
                } else {
                    onGetAllUnreadMessagesListener.onGetAllUnreadMessagesFailed("\u7f51\u7edc\u51fa\u9519\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\uff5e");
                }
            }
        } catch (JSONException je) {
            // Any JSON error is only logged.
            Log.e(tag, je.getMessage());
        }
    }

    @Override
    protected void handleErrorResponse() {
        super.handleErrorResponse();
    }
}
