/*
 * Publishes a memory by POSTing form parameters to the memories endpoint and hands the created
 * Memory, parsed from the reply, to a callback. The request method stores the callback, builds the
 * parameter map and posts. handleResponse, called later by the base class, reads the stored
 * callback, so the request must come first and the reply second.
 */
package com.solnelor.shiyi.datahelper.memorydata;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.bean.Memory;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.memorylistener.OnPublishMemoryListener;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布回忆
 */

public class PublishMemoryDataHelper extends BaseDataHelper {

    private OnPublishMemoryListener onPublishMemoryListener;

    public PublishMemoryDataHelper(Context context, OnNetworkDataErrorListener networkDataErrorListener) {
        super(context);
        super.setNetworkErrorListener(networkDataErrorListener);
    }

    private String generateURL() {
        StringBuffer url = new StringBuffer();
        url.append("https://api.memories.example")
                .append("/memories");
        return url.toString();
    }


    public void sendPublishMemoryRequest(String content, String gps, String position, String AlbumId, OnPublishMemoryListener onPublishMemoryListener) {
        // A null listener leaves the previously stored one in place.
        if (onPublishMemoryListener != null) {
            this.onPublishMemoryListener = onPublishMemoryListener;
        }
        String url = generateURL();
        // Only non-null arguments become parameters, so a call with just content and AlbumId sends
        // two entries. An empty string is still sent. Key names, including the capitalised
        // AlbumId, are passed exactly as written.
        HashMap<String, String> params = new HashMap<>();
        if (content != null) {
            params.put("content", content);
        }
        if (gps != null) {
            params.put("gps", gps);
        }
        if (position != null) {
            params.put("position", position);
        }
        if (AlbumId != null) {
            params.put("AlbumId", AlbumId);
        }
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
            if (response.getInt("statusCode") == HttpURLConnection.HTTP_OK) {
                // A status of 200 with data absent or JSON null is still reported as a failure,
                // using the fixed fallback text.
                if (!response.isNull("data")) {
                    JSONObject memoryJson = response.getJSONObject("data");
                    Memory memory = new Memory().parseJson(memoryJson);
                    onPublishMemoryListener.onPublishMemorySucceed(memory);
                } else {
                    onPublishMemoryListener.onPublishMemoryFailed("\u7f51\u7edc\u51fa\u9519\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\uff5e");
                }
            } else {
                // Server-supplied message text is preferred, and the fixed fallback is used only
                // when message is absent or null.
                if (!response.isNull("message")) {
                    onPublishMemoryListener.onPublishMemoryFailed(response.getString("message"));
                } else {
                    onPublishMemoryListener.onPublishMemoryFailed("\u7f51\u7edc\u51fa\u9519\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\uff5e");
                }
            }
        } catch (JSONException je) {
            // JSON errors, including a missing statusCode or a data value that is not an object,
            // are logged and produce no callback.
            Log.e(tag, je.getMessage());
        }
    }
}
