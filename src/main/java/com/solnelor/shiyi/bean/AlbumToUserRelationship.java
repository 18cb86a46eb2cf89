/*
 * Links one album to one user through their two ids, with creation and update times as both
 * numbers and text. parseJson copies each present, non-null key into this instance through its
 * setters. It returns the same instance, or null when handed null.
 */
package com.solnelor.shiyi.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumToUserRelationship {
    public static final String tag = AlbumToUserRelationship.class.getSimpleName();
    private long createdTimestamp;
    private long updatedTimestamp;
    /**
     * AlbumId and UserId together identify the link; a key that is absent from the JSON leaves its
     * id at the long default of 0 on a new object.
     */
    private long AlbumId;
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
     * Mutates and returns this. Repeated calls overwrite only the keys present in each new JSON
     * object.
     */
    public AlbumToUserRelationship parseJson(JSONObject jsonAlbumToUser) {
        AlbumToUserRelationship bean = this;
        if (jsonAlbumToUser == null) {
            Log.e(tag, "parse reporter param is null");
            bean = null;
        } else {
            try {
                // isNull is true for missing keys and JSON null alike, so either case leaves the
                // field untouched.
                if (!jsonAlbumToUser.isNull("createdTimestamp")) {
                    bean.setCreatedTimestamp(jsonAlbumToUser.getLong("createdTimestamp"));
                }
                if (!jsonAlbumToUser.isNull("updatedTimestamp")) {
                    bean.setUpdatedTimestamp(jsonAlbumToUser.getLong("updatedTimestamp"));
                }
                if (!jsonAlbumToUser.isNull("AlbumId")) {
                    // getLong coerces numeric strings, so "15" becomes 15; a non-numeric value
                    // throws and skips the remaining keys.
                    bean.setAlbumId(jsonAlbumToUser.getLong("AlbumId"));
                }
                if (!jsonAlbumToUser.isNull("UserId")) {
                    bean.setUserId(jsonAlbumToUser.getLong("UserId"));
                }
                if (!jsonAlbumToUser.isNull("createdAt")) {
                    bean.setCreatedAt(jsonAlbumToUser.getString("createdAt"));
                }
                if (!jsonAlbumToUser.isNull("updatedAt")) {
                    bean.setUpdatedAt(jsonAlbumToUser.getString("updatedAt"));
                }

            } catch (JSONException je) {
                // Only prints the exception, so the caller receives a possibly partly filled
                // object with no signal of failure.
                je.printStackTrace();
            }
        }
        return bean;
    }
}
