/*
 * Holds one like record parsed from JSON: its id and type string, the memory, album and user ids
 * it targets, timestamps as strings, and the liking user as raw text. parseJson writes into the
 * receiver and returns it; the User object is never set by parsing, so callers build it from
 * userString and attach it with setUser. Only userString is cleared when its key is absent. Every
 * other field keeps its earlier value on a reused instance.
 */
package com.solnelor.shiyi.common.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Like {

    public static final String TAG = Like.class.getSimpleName();
    private String createdTimestamp;
    private String updatedTimestamp;
    private long id;
    private String type;
    private long MemoryId;
    private long AlbumId;
    private long UserId;
    private String updatedAt;
    private String createdAt;
    /**
     * Text of the "User" JSON value. It is null when the key is missing or null in the latest
     * parse.
     */
    private String userString;
    private User user;

    public String getCreatedTimestamp() {
        return createdTimestamp;
    }

    public void setCreatedTimestamp(String createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public String getUpdatedTimestamp() {
        return updatedTimestamp;
    }

    public void setUpdatedTimestamp(String updatedTimestamp) {
        this.updatedTimestamp = updatedTimestamp;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getMemoryId() {
        return MemoryId;
    }

    public void setMemoryId(long memoryId) {
        MemoryId = memoryId;
    }

    public long getAlbumId() {
        return AlbumId;
    }

    public void setAlbumId(long albumId) {
        AlbumId = albumId;
    }

    public long getUserId() {
        return UserId;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUserString() {
        return userString;
    }

    public void setUserString(String userString) {
        this.userString = userString;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Returns null only for a null json; a JSONException is printed and the partially filled
     * receiver is still returned.
     */
    public Like parseJson(JSONObject json) {
        Like like = this;
        if (json == null) {
            Log.e(TAG, "parse reporter param is null");
            return null;
        }
        try {
            if (!json.isNull("createdTimestamp")) {
                this.createdTimestamp = json.getString("createdTimestamp");
            }
            if (!json.isNull("updatedTimestamp")) {
                this.updatedTimestamp = json.getString("updatedTimestamp");
            }
            if (!json.isNull("id")) {
                this.id = json.getLong("id");
            }
            if (!json.isNull("type")) {
                this.type = json.getString("type");
            }
            if (!json.isNull("MemoryId")) {
                this.MemoryId = json.getLong("MemoryId");
            }
            if (!json.isNull("AlbumId")) {
                this.AlbumId = json.getLong("AlbumId");
            }
            if (!json.isNull("UserId")) {
                this.UserId = json.getLong("UserId");
            }
            if (!json.isNull("updatedAt")) {
                this.updatedAt = json.getString("updatedAt");
            }
            if (!json.isNull("createdAt")) {
                this.createdAt = json.getString("createdAt");
            }
            if (!json.isNull("User")) {
                this.userString = json.getString("User");
            } else {
                // Resetting here means a Like reparsed without "User" does not keep the previous
                // user's text, unlike the other fields, which keep old values.
                this.userString = null;
            }


        } catch (JSONException je) {
            // Fields after the failing key are left untouched, so the object may mix new and old
            // data.
            je.printStackTrace();
        }
        return like;
    }
}
