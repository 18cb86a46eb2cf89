/*
 * Turns one memory's JSON object into a Memory by filling this same instance, keeping the nested
 * User, Pictures, Comments and Likes values only as JSON text. A caller then builds user and the
 * three lists from that text, using setUser for the user and adding to the lists that the getters
 * return. No method here fills those typed members itself.
 */
package com.solnelor.shiyi.common.bean;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bean for one memory. parseJson fills the scalar fields and keeps User, Pictures, Comments and
 * Likes as raw JSON text; the caller parses those into user and the three lists.
 */
public class Memory {

    /**
     * Log tag used when parseJson gets a null argument.
     */
    public static final String tag = Memory.class.getSimpleName();
    private long id;
    private String content;
    private long createdTimestamp;
    private long AlbumId;
    private long UserId;
    private int commentsCount;
    private int likesCount;
    /**
     * JSON text of the "User" value, not a parsed User; getUser stays null until setUser is
     * called.
     */
    private String userString;
    /**
     * JSON text of the "Pictures" value; pictureList is not filled from it here.
     */
    private String Pictures;
    private String Comments;
    private String Likes;
    private User user;
    /**
     * The lists start empty rather than null; callers add to them directly.
     */
    private List<Picture> pictureList = new ArrayList<Picture>();
    /**
     * Like pictureList, only the caller fills this list, usually from the Comments text.
     */
    private List<Comment> commentList = new ArrayList<Comment>();
    private List<Like> likeList = new ArrayList<Like>();

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public long getAlbumId() {
        return AlbumId;
    }

    public long getUserId() {
        return UserId;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public String getUserString() {
        return userString;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getPictures() {
        return Pictures;
    }

    public String getComments() {
        return Comments;
    }

    public String getLikes() {
        return Likes;
    }

    public List<Picture> getPictureList() {
        return pictureList;
    }

    public List<Comment> getCommentList() {
        return commentList;
    }

    public List<Like> getLikeList() {
        return likeList;
    }

    /**
     * Fills this instance in place and returns it. A null argument returns null. A type mismatch
     * ends parsing at that key; the partly filled object is still returned.
     */
    public Memory parseJson(JSONObject json) {
        // Null yields null rather than this, so a caller chaining on the result must check for it.
        if (json == null) {
            Log.e(tag, "parse reporter param is null");
            return null;
        }
        // Keys are read in this fixed order, so a failure stops all later ones: if "commentsCount"
        // held "abc", likesCount and the four text fields would keep their earlier values.
        try {
            // isNull is true both for a missing key and for JSON null, so such a field keeps
            // whatever it held before; parsing new JSON into a used instance can therefore leave
            // old values behind.
            if (!json.isNull("id")) {
                this.id = json.getLong("id");
            }
            if (!json.isNull("content")) {
                this.content = json.getString("content");
            }
            if (!json.isNull("createdTimestamp")) {
                this.createdTimestamp = json.getLong("createdTimestamp");
            }
            if (!json.isNull("AlbumId")) {
                this.AlbumId = json.getLong("AlbumId");
            }
            if (!json.isNull("UserId")) {
                this.UserId = json.getLong("UserId");
            }
            if (!json.isNull("commentsCount")) {
                this.commentsCount = json.getInt("commentsCount");
            }
            if (!json.isNull("likesCount")) {
                this.likesCount = json.getInt("likesCount");
            }
            if (!json.isNull("User")) {
                // On Android, getString turns a nested object or array into its JSON text, which
                // is why an object value can be stored in a String field.
                this.userString = json.getString("User");
            }
            if (!json.isNull("Pictures")) {
                this.Pictures = json.getString("Pictures");
            }
            if (!json.isNull("Comments")) {
                this.Comments = json.getString("Comments");
            }
            if (!json.isNull("Likes")) {
                this.Likes = json.getString("Likes");
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        // The exception is only printed, so a caller cannot tell a complete parse from a partial
        // one.
        return this;
    }
}
