/*
 * A comment tied to an album, a memory, a user and possibly an earlier comment, with its text and
 * timestamps. parseJson copies each present, non-null key into this instance through its setters.
 * It returns the same instance, or null when handed null. The timestamp fields are held as text,
 * not as numbers.
 */
package com.solnelor.shiyi.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Comment {
    public static final String tag = Comment.class.getSimpleName();
    /**
     * Stored as String: getString on Android coerces a numeric JSON value, so 42 is kept as "42".
     */
    private String createdTimestamp;
    private String updatedTimestamp;
    private long id;
    private String content;
    private String createdAt;
    private String updatedAt;
    private long AlbumId;
    private long MemoryId;
    private long UserId;
    /**
     * Id of another comment this one refers to. It stays 0 on a new object when the key is absent
     * or null.
     */
    private long OrignalCommentId;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getAlbumId() {
        return AlbumId;
    }

    public void setAlbumId(long albumId) {
        AlbumId = albumId;
    }

    public long getMemoryId() {
        return MemoryId;
    }

    public void setMemoryId(long memoryId) {
        MemoryId = memoryId;
    }

    public long getUserId() {
        return UserId;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    public long getOrignalCommentId() {
        return OrignalCommentId;
    }

    public void setOrignalCommentId(long orignalCommentId) {
        OrignalCommentId = orignalCommentId;
    }

    /**
     * Fills this instance in place. A JSON object missing some keys leaves those fields as they
     * were before the call.
     */
    public Comment parseJson(JSONObject jsonComment) {
        Comment bean = this;
        if (jsonComment == null) {
            Log.e(tag, "parse reporter param is null");
            bean = null;
        } else {
            try {
                // isNull is true for a missing key and for JSON null, so neither overwrites the
                // current value.
                if (!jsonComment.isNull("createdTimestamp")) {
                    bean.setCreatedTimestamp(jsonComment.getString("createdTimestamp"));
                }
                if (!jsonComment.isNull("updatedTimestamp")) {
                    bean.setUpdatedTimestamp(jsonComment.getString("updatedTimestamp"));
                }
                if (!jsonComment.isNull("id")) {
                    // getLong also accepts numeric strings; a non-numeric value throws
                    // JSONException and skips every later key.
                    bean.setId(jsonComment.getLong("id"));
                }
                if (!jsonComment.isNull("content")) {
                    bean.setContent(jsonComment.getString("content"));
                }
                if (!jsonComment.isNull("createdAt")) {
                    bean.setCreatedAt(jsonComment.getString("createdAt"));
                }
                if (!jsonComment.isNull("updatedAt")) {
                    bean.setUpdatedAt(jsonComment.getString("updatedAt"));
                }

                // The three owner ids are read independently, so a comment can carry any
                // combination of them as the JSON provides.
                if (!jsonComment.isNull("AlbumId")) {
                    bean.setAlbumId(jsonComment.getLong("AlbumId"));
                }

                if (!jsonComment.isNull("MemoryId")) {
                    bean.setMemoryId(jsonComment.getLong("MemoryId"));
                }
                if (!jsonComment.isNull("UserId")) {
                    bean.setUserId(jsonComment.getLong("UserId"));
                }
                if (!jsonComment.isNull("OrignalCommentId")) {
                    bean.setOrignalCommentId(jsonComment.getLong("OrignalCommentId"));
                }

            } catch (JSONException je) {
                // Printed and swallowed: fields set before the failure remain, and the method
                // still returns this.
                je.printStackTrace();
            }
        }
        // The same instance that was filled, or null when the argument was null.
        return bean;
    }
}
