/*
 * Holds one comment record parsed from JSON: its text, timestamps, the album, memory and user ids
 * it belongs to, an optional earlier comment it refers to, and the author as raw text. parseJson
 * fills only the scalar and string fields of the receiver and returns it. The two User fields are
 * never set by parsing, so callers must turn userString (and any original-user data) into User
 * objects themselves and attach them with the setters. Calling parseJson on a reused instance
 * keeps old values for any key the new JSON lacks.
 */
package com.solnelor.shiyi.common.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Comment {

    public static final String tag = Comment.class.getSimpleName();
    /**
     * Unlike AlbumToUserRelationship, both timestamps here are read as strings, so numeric JSON
     * values arrive as their text form.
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
     * Set to -1 by parseJson when the JSON has no usable OrignalCommentId, so -1 means the comment
     * refers to no earlier comment; 0 appears only on an object that was never parsed.
     */
    private long OrignalCommentId;
    /**
     * Filled from the JSON key "OrignalComment" as text; it is not parsed into a Comment.
     */
    private String originComment;
    /**
     * Raw text of the "User" JSON value. It stays separate from user, which parseJson never sets.
     */
    private String userString;
    private User user;
    private User orignalUser;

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

    public User getOrignalUser() {
        return orignalUser;
    }

    public void setOrignalUser(User orignalUser) {
        this.orignalUser = orignalUser;
    }

    public String getOriginComment() {
        return originComment;
    }

    public void setOriginComment(String originComment) {
        this.originComment = originComment;
    }

    /**
     * Returns null when json is null; on a JSONException it returns this with whatever fields were
     * read before the failure.
     */
    public  Comment parseJson(JSONObject json) {
        Comment comment = this;
        if (json == null) {
            Log.e(tag, "parse reporter param is null");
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
            if (!json.isNull("content")) {
                this.content = json.getString("content");
            }
            if (!json.isNull("createdAt")) {
                this.createdAt = json.getString("createdAt");
            }
            if (!json.isNull("updatedAt")) {
                this.updatedAt = json.getString("updatedAt");
            }
            if (!json.isNull("AlbumId")) {
                this.AlbumId = json.getLong("AlbumId");
            }
            if (!json.isNull("MemoryId")) {
                this.MemoryId = json.getLong("MemoryId");
            }
            if (!json.isNull("UserId")) {
                this.UserId = json.getLong("UserId");
            }

            //用这种方法避免json解析报错
            if (json.isNull("OrignalCommentId")) {
                // Unlike the other ids, this one is always reassigned, so reparsing into the same
                // object cannot leave a stale original-comment id behind.
                this.OrignalCommentId = -1;
            } else  {
                this.OrignalCommentId = json.getLong("OrignalCommentId");
            }
            if (!json.isNull("OrignalComment")) {
                this.originComment = json.getString("OrignalComment");
            }
            if (!json.isNull("User")) {
                // Android's getString coerces a non-string value to its text, so a nested user
                // object lands here as JSON text for later parsing.
                this.userString = json.getString("User");
            }

        } catch (JSONException je) {
            // The error is only printed, and the partly filled object is returned, so callers
            // cannot tell a failed parse from a successful one.
            je.printStackTrace();
        }
        return comment;
    }
}
