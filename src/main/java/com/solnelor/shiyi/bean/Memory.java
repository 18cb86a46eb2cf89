package com.solnelor.shiyi.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A memory as the REST API returns it (an action's "Memory", or the reply to publishing one).
 */
public class Memory {

    public static final String tag = Memory.class.getSimpleName();
    private long id;
    private String content;

    public Memory() {
    }

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    /**
     * Fills this instance and returns it; a null argument logs and returns null. Absent or JSON
     * null keys keep the prior value.
     */
    public Memory parseJson(JSONObject jsonMemory) {
        if (jsonMemory == null) {
            Log.e(tag, "parse reporter param is null");
            return null;
        }
        try {
            if (!jsonMemory.isNull("id")) {
                id = jsonMemory.getLong("id");
            }
            if (!jsonMemory.isNull("content")) {
                content = jsonMemory.getString("content");
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return this;
    }
}
