/*
 * Holds one link from a user id to a target user id, with creation and update times in numeric and
 * text form. It is filled from JSON by calling parseJson on an instance made with the default
 * constructor, and each value also has a plain getter and setter.
 */
package com.solnelor.shiyi.find.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class UserToUserRelationship {

    public static final String tag = UserToUserRelationship.class.getSimpleName();


    private long createdTimestamp;

    private long updatedTimestamp;

    /**
     * Read from the JSON key "TargetUserId", which matches the field's capitalisation.
     */
    private long TargetUserId;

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

    public long getTargetUserId() {
        return TargetUserId;
    }

    public void setTargetUserId(long targetUserId) {
        TargetUserId = targetUserId;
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
     * Only present, non-null keys overwrite fields, and missing keys keep their earlier values,
     * which are 0 or null on a fresh instance. For example, {"UserId": 3} sets UserId to 3 and
     * leaves TargetUserId at 0. A null argument logs an error and returns null; otherwise the
     * result is this.
     */
    public UserToUserRelationship parseJson(JSONObject jObj) {

        if (jObj == null) {
            Log.e(tag, "parse reporter param is null");
            return null;
        }
        try {


            if (!jObj.isNull("createdTimestamp")) {
                this.createdTimestamp = jObj.getLong("createdTimestamp");
            }

            if (!jObj.isNull("updatedTimestamp")) {
                this.updatedTimestamp = jObj.getLong("updatedTimestamp");
            }

            if (!jObj.isNull("TargetUserId")) {
                this.TargetUserId = jObj.getLong("TargetUserId");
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
            // On a value that will not convert, the parse stops at that key. Keys before it are
            // applied and later ones are skipped, yet the caller still gets this with no signal of
            // the failure.
            e.printStackTrace();
        }

        return this;
    }

}
