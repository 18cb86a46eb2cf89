/*
 * Deletes one memory by sending a DELETE to its path, then reports back with the same Memory
 * object that was passed in. sendRequest keeps both the listener and the memory in fields, and the
 * response handlers read them. Every callback, whether success or failure, therefore hands the
 * listener the memory from the most recent request.
 */
package com.solnelor.shiyi.album_detail.datahelper.memory;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.album_detail.listener.memory.OnDeleteMemoryListener;
import com.solnelor.shiyi.common.bean.Memory;
import com.solnelor.shiyi.datahelper.BaseDataHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据ID删除照片
 */

public class DeleteMemoryDataHelper extends BaseDataHelper {


    public static String tag = DeleteMemoryDataHelper.class.getSimpleName();
    private OnDeleteMemoryListener onDeleteMemoryListener;
    /**
     * Set only when sendRequest gets a non-null memory. A null memory sends nothing and leaves the
     * previous value in place.
     */
    private Memory mMemory;

    public DeleteMemoryDataHelper(Context context, OnNetworkDataErrorListener onNetworkDataErrorListener) {
        super(context);
        super.setNetworkErrorListener(onNetworkDataErrorListener);

    }

    /**
     * /memories/{id}
     *
     * @param id 要删除的照片ID
     * @return 根据ID删除照片的URL
     */
    private String generateURL(long id) {
        StringBuffer url = new StringBuffer();

        // A memory whose getId returns 30 gives the path /memories/30.
        url.append("https://api.photoalbum.example")
                .append("/memories")
                .append("/")
                .append(id);
        return url.toString();
    }


    public void sendRequest(OnDeleteMemoryListener onDeleteMemoryListener, Memory memory) {
        if (onDeleteMemoryListener != null) {
            this.onDeleteMemoryListener = onDeleteMemoryListener;
        }
        if (memory != null) {
            mMemory = memory;
            String url = generateURL(memory.getId());
            sendDeleteRequest(url);
        }
    }

    @Override
    protected void handleErrorResponse() {
        // The listener hears of the failure before the base class handles the error.
        onDeleteMemoryListener.onDeleteMemoryFailed(mMemory);
        super.handleErrorResponse();
    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);
        try {
            int statusCode = response.getInt("statusCode");
            if (statusCode == 200) {
                onDeleteMemoryListener.onDeleteMemorySucceed(mMemory);
            } else {
                // The server message is logged but not passed on. Both failure branches report
                // only the memory.
                if (!response.isNull("message")) {
                    Log.e(tag, response.getString("message"));
                    onDeleteMemoryListener.onDeleteMemoryFailed(mMemory);
                } else {
                    onDeleteMemoryListener.onDeleteMemoryFailed(mMemory);
                }

            }
        } catch (JSONException je) {
            // A parse error is only logged, and no callback fires.
            Log.e(tag, je.getMessage());
        }

    }
}
