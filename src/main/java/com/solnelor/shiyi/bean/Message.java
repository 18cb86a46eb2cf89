package com.solnelor.shiyi.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A private message as the REST API returns it. The sender arrives as raw JSON text in
 * userString; the caller parses it and sets user.
 */
public class Message {

    public static final String tag = Message.class.getSimpleName();
    private String userString;
    private User user;

    public Message() {
    }

    public String getUserString() {
        return userString;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Fills this instance and returns it; a null argument logs and returns null. Absent or JSON
     * null keys keep the prior value.
     */
    public Message parseJson(JSONObject jsonMessage) {
        if (jsonMessage == null) {
            Log.e(tag, "parse reporter param is null");
            return null;
        }
        try {
            if (!jsonMessage.isNull("User")) {
                // getString gives a nested object as its JSON text; the sender is parsed from that
                // text later.
                userString = jsonMessage.getString("User");
            }
        } catch (JSONException je) {
            // Only logged; the instance is still returned, with userString unchanged.
            je.printStackTrace();
        }
        return this;
    }
}
