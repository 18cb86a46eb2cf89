/*
 * Holds one action record read from JSON: its ids, type, timestamps and the related memory, album,
 * user and target user. parseJson fills the fields of this instance in place from keys that are
 * present and non-null, and returns this instance, or null when given null. The related records
 * are kept only as raw text in the String fields; the Memory, Album and User object fields are
 * filled only through their setters.
 */
package com.solnelor.shiyi.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Action {
    /**
     * Used as the log tag when parseJson gets a null argument.
     */
    public static final String TAG = Action.class.getSimpleName();
    /**
     * The numeric timestamps are read apart from the createdAt, updatedAt and deletedAt strings,
     * which are stored as text without any parsing.
     */
    private long createdTimestamp;
    private long updatedTimestamp;
    private long id;
    private String type;
    private String createdAt;
    private String updatedAt;
    private String deletedAt;
    /**
     * These capitalized field names match the capitalized JSON keys read in parseJson; each id
     * stays 0 when its key is missing or null.
     */
    private long MemoryId;
    private long AlbumId;
    private long UserId;
    private long TargetUserId;
    /**
     * Holds the "Memory" value as text; getString turns a nested JSON object into its JSON text.
     */
    private String memoryString;
    /**
     * parseJson never sets this, so it stays null unless setMemory is called.
     */
    private Memory memory;
    private String albumString;
    private Album album;
    private String userString;
    private User user;
    private String targetUserString;
    private User targetUser;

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

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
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

    public long getTargetUserId() {
        return TargetUserId;
    }

    public void setTargetUserId(long targetUserId) {
        TargetUserId = targetUserId;
    }

    public String getMemoryString() {
        return memoryString;
    }

    public void setMemoryString(String memoryString) {
        this.memoryString = memoryString;
    }

    public Memory getMemory() {
        return memory;
    }

    public void setMemory(Memory memory) {
        this.memory = memory;
    }

    public String getAlbumString() {
        return albumString;
    }

    public void setAlbumString(String albumString) {
        this.albumString = albumString;
    }

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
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

    public String getTargetUserString() {
        return targetUserString;
    }

    public void setTargetUserString(String targetUserString) {
        this.targetUserString = targetUserString;
    }

    public User getTargetUser() {
        return targetUser;
    }

    public void setTargetUser(User targetUser) {
        this.targetUser = targetUser;
    }

    //解析数据
    public Action parseJson(JSONObject json) {
        // A null input logs an error and returns null instead of this instance, so callers must
        // check the result.
        if (json == null) {
            Log.e(TAG, "parse reporter param is null");
            return null;
        } else {
            try {
                // isNull is true both for a missing key and for a JSON null, so such keys leave
                // the field as it was; for example {"id":5,"type":null} sets id to 5 and keeps the
                // previous type.
                if (!json.isNull("createdTimestamp")) {
                    // getLong also accepts numeric strings, but a non-numeric value throws
                    // JSONException.
                    createdTimestamp = json.getLong("createdTimestamp");
                }
                if (!json.isNull("updatedTimestamp")) {
                    updatedTimestamp = json.getLong("updatedTimestamp");
                }
                if (!json.isNull("id")) {
                        id = json.getLong("id");
                    }
                    if (!json.isNull("type")) {
                        type = json.getString("type");
                    }
                    if (!json.isNull("createdAt")) {
                        createdAt = json.getString("createdAt");
                    }

                    if (!json.isNull("updatedAt")) {
                        updatedAt = json.getString("updatedAt");
                    }
                    if (!json.isNull("deletedAt")) {
                        deletedAt = json.getString("deletedAt");
                    }


                    if (!json.isNull("MemoryId")) {
                        MemoryId = json.getLong("MemoryId");
                    }
                    if (!json.isNull("AlbumId")) {
                        AlbumId = json.getLong("AlbumId");
                    }
                    if (!json.isNull("UserId")) {
                        UserId = json.getLong("UserId");
                    }
                    if (!json.isNull("TargetUserId")) {
                        TargetUserId = json.getLong("TargetUserId");
                    }

                    // The related records are kept as text and are not converted into objects
                    // here.
                    if (!json.isNull("Memory")) {
                        memoryString = json.getString("Memory");
                    }
                    if (!json.isNull("Album")) {
                        albumString = json.getString("Album");
                    }
                    if (!json.isNull("User")) {
                        userString = json.getString("User");
                    }

                    if (!json.isNull("TargetUser")) {
                        targetUserString = json.getString("TargetUser");
                    }

            } catch (JSONException e) {
                // A JSONException stops parsing at the failing key: fields read before it keep
                // their new values, later keys are skipped, and this instance is still returned.
                e.printStackTrace();
            }
        }
        // Returning this lets new Action().parseJson(json) create and fill an instance in one
        // expression.
        return this;
    }

}
