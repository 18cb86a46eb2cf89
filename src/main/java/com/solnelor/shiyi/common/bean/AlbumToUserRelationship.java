/*
 * Holds one link between an album id and a user id, with creation and update times kept both as
 * long values and as strings, and fills it from a JSON object. parseJson writes into the receiver
 * itself and returns it, so it should be called on a fresh instance; on a reused one, any key
 * missing from the new JSON leaves the earlier value in place. Getters and setters read or
 * override single fields.
 */
package com.solnelor.shiyi.common.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumToUserRelationship {

    public static final String tag = AlbumToUserRelationship.class.getSimpleName();
    private long createdTimestamp;
    private long updatedTimestamp;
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
     * Returns null only when json is null; otherwise it always returns this, even after a parse
     * error. Example: {"AlbumId":3,"UserId":7} sets AlbumId=3 and UserId=7, and both timestamps
     * stay at their previous values (0 on a new object).
     */
    public AlbumToUserRelationship parseJson(JSONObject json) {
        AlbumToUserRelationship albumToUserRelationship = this;
        if (json == null) {
            Log.e(tag, "parse reporter param is null");
            return null;
        }
        try {
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // skips the field rather than throwing.
            if (!json.isNull("createdTimestamp")) {
                this.createdTimestamp = json.getLong("createdTimestamp");
            }
            if (!json.isNull("updatedTimestamp")) {
                this.updatedTimestamp = json.getLong("updatedTimestamp");
            }
            if (!json.isNull("AlbumId")) {
                this.AlbumId = json.getLong("AlbumId");
            }
            if (!json.isNull("UserId")) {
                this.UserId = json.getLong("UserId");
            }
            if (!json.isNull("createdAt")) {
                this.createdAt = json.getString("createdAt");
            }
            if (!json.isNull("updatedAt")) {
                this.updatedAt = json.getString("updatedAt");
            }
        } catch (JSONException e) {
            // A non-numeric value for a long key throws here. Fields assigned before it keep their
            // new values, later ones are not read, and the half-filled object is still returned.
            e.printStackTrace();
        }
        return albumToUserRelationship;
    }
}
