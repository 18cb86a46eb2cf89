/*
 * Holds one link between an album id and a user id, with creation and update times in both numeric
 * and text form. There is no constructor that takes JSON, so callers create an instance and then
 * call parseJson on it.
 */
package com.solnelor.shiyi.find.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumToUserRelationship {

    public static final String tag = AlbumToUserRelationship.class.getSimpleName();


    private long createdTimestamp;

    private long updatedTimestamp;

    /**
     * Read from the JSON key "AlbumId", capitalised the same way as the field.
     */
    private long AlbumId;

    /**
     * Read from the JSON key "UserId"; a payload that sends "userId" instead leaves this
     * unchanged.
     */
    private long UserId;

    private String updatedAt;

    private String createdAt;


    public long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public void setCreatedTimestamp(long createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public long getUpdatedTimestamp() {
        return updatedTimestamp;
    }

    public void setUpdatedTimestamp(long updatedTimestamp) {
        this.updatedTimestamp = updatedTimestamp;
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

    /**
     * Assigns a field only when its key is present and non-null, so an absent key keeps the
     * previous value. On a fresh instance that is 0 for the numbers and null for the strings.
     * Returns null for a null argument, otherwise this.
     */
    public AlbumToUserRelationship parseJson(JSONObject jObj) {

        if (jObj == null) {
            Log.e(tag, "parse reporter param is null");
            return null;
        }
        // A type mismatch, such as a non-numeric "UserId", throws JSONException. The stack trace
        // is printed, fields read before that key stay updated, and later ones such as createdAt
        // and updatedAt are left untouched.
        try {


            if (!jObj.isNull("createdTimestamp")) {
                this.createdTimestamp = jObj.getLong("createdTimestamp");
            }

            if (!jObj.isNull("updatedTimestamp")) {
                this.updatedTimestamp = jObj.getLong("updatedTimestamp");
            }

            if (!jObj.isNull("AlbumId")) {
                this.AlbumId = jObj.getLong("AlbumId");
            }

            if (!jObj.isNull("UserId")) {
                this.UserId = jObj.getLong("UserId");
            }

            if (!jObj.isNull("createdAt")) {
                this.createdAt = jObj.getString("createdAt");
            }

            if (!jObj.isNull("updatedAt")) {
                this.updatedAt = jObj.getString("updatedAt");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

}
