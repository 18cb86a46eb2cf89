/*
 * Holds one album as received in JSON, plus the related pictures, memories, owner and
 * collaborators. The constructor starts every list empty and the recent picture text as null.
 * parseJson copies each present, non-null key into this same instance through its setters and
 * returns it. Nested sections ("Memories", "Pictures", "User", "collaborators") are kept as raw
 * text from getString. Only "User" is also turned into a User object. The typed lists are never
 * filled by parseJson; they change only through their setters.
 */
package com.solnelor.shiyi.bean;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Album {
    /**
     * Log tag used when parseJson receives a null object.
     */
    public static final String tag = Album.class.getSimpleName();
    private String coverDownloadUrl;
    private long createdTimestamp;
    private long updatedTimestamp;
    private long id;
    private String title;
    private String coverStoreKey;
    private String description;
    private String tags;
    /**
     * The constructor sets this to 0. parseJson replaces it only when "memoriesCount" is present
     * and not JSON null.
     */
    private int memoriesCount;
    private int picturesCount;
    private long fansCount;
    private int collaboratorsCount;
    private int likesCount;
    private int commentsCount;
    private int RecentPictureId;
    /**
     * Kept as text because parseJson reads it with getString, which on Android coerces scalars, so
     * a JSON true arrives as "true".
     */
    private String isPublic;
    private String allowComment;
    private boolean isShowRawInfo;
    private String createdAt;
    private String updatedAt;
    private String deletedAt;

    private long UserId;

    /**
     * Raw JSON text of the "Memories" key. getString turns a nested array into its serialized
     * form; memoryList is not derived from it.
     */
    private String Memories;

    /**
     * This and the other two lists are created empty by the constructor. The setters store the
     * caller's list reference as given.
     */
    private List<Memory> memoryList;
    private List<Picture> pictureList;
    /**
     * Only setmRencentPictureObject writes this field; parseJson fills the separate
     * mRecentPictureString instead.
     */
    private Picture mRencentPictureObject;
    private String mRecentPictureString;
    private String Pictures;

    /**
     * Both this text and UserObject come from the same "User" key in parseJson: one as serialized
     * JSON, the other as a parsed User.
     */
    private String User;
    private User UserObject;

    /**
     * Raw text of the "collaborators" key; collaboratorList is kept separately and is not built
     * from it.
     */
    private String collaborators;
    private List<AlbumMember> collaboratorList;

    public Picture getmRencentPictureObject() {
        return mRencentPictureObject;
    }

    public void setmRencentPictureObject(Picture mRencentPictureObject) {
        this.mRencentPictureObject = mRencentPictureObject;
    }

    public String getRecentPicture() {
        return mRecentPictureString;
    }

    public void setRecentPicture(String recentPicture) {
        mRecentPictureString = recentPicture;
    }

    public String getCoverDownloadUrl() {
        return coverDownloadUrl;
    }


    public void setCoverDownloadUrl(String coverDownloadUrl) {
        this.coverDownloadUrl = coverDownloadUrl;
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverStoreKey() {
        return coverStoreKey;
    }

    public void setCoverStoreKey(String coverStoreKey) {
        this.coverStoreKey = coverStoreKey;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getMemoriesCount() {
        return memoriesCount;
    }

    public void setMemoriesCount(int memoriesCount) {
        this.memoriesCount = memoriesCount;
    }

    public int getPicturesCount() {
        return picturesCount;
    }

    public void setPicturesCount(int picturesCount) {
        this.picturesCount = picturesCount;
    }

    public long getFansCount() {
        return fansCount;
    }

    public void setFansCount(long fansCount) {
        this.fansCount = fansCount;
    }

    public int getCollaboratorsCount() {
        return collaboratorsCount;
    }

    public void setCollaboratorsCount(int collaboratorsCount) {
        this.collaboratorsCount = collaboratorsCount;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public int getRecentPictureId() {
        return RecentPictureId;
    }

    public void setRecentPictureId(int recentPictureId) {
        RecentPictureId = recentPictureId;
    }

    public String getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    public String getAllowComment() {
        return allowComment;
    }

    public void setAllowComment(String allowComment) {
        this.allowComment = allowComment;
    }

    public boolean isShowRawInfo() {
        return isShowRawInfo;
    }

    public void setIsShowRawInfo(boolean isShowRawInfo) {
        this.isShowRawInfo = isShowRawInfo;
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

    public long getUserId() {
        return UserId;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    public String getMemories() {
        return Memories;
    }

    public void setMemories(String memories) {
        Memories = memories;
    }

    public List<Memory> getMemoryList() {
        return memoryList;
    }

    public void setMemoryList(List<Memory> memoryList) {
        this.memoryList = memoryList;
    }

    public String getPictures() {
        return Pictures;
    }

    public void setPictures(String pictures) {
        Pictures = pictures;
    }

    public List<Picture> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<Picture> pictureList) {
        this.pictureList = pictureList;
    }

    public String getUser() {
        return User;
    }

    public void setUser(String user) {
        User = user;
    }

    public User getUserObject() {
        return UserObject;
    }

    public void setUserObject(User userObject) {
        UserObject = userObject;
    }

    public String getCollaborators() {
        return collaborators;
    }

    public void setCollaborators(String collaborators) {
        this.collaborators = collaborators;
    }

    public List<AlbumMember> getCollaboratorList() {
        return collaboratorList;
    }

    public void setCollaboratorList(List<AlbumMember> collaboratorList) {
        this.collaboratorList = collaboratorList;
    }


    /**
     * Starting the lists empty lets getters return a usable list until a setter stores something
     * else.
     */
    public Album() {
        memoriesCount = 0;
        memoryList = new ArrayList<Memory>();
        pictureList = new ArrayList<Picture>();
        mRecentPictureString = null;
        collaboratorList = new ArrayList<AlbumMember>();
    }

    /**
     * Fills this instance in place and returns it, or returns null when the argument is null.
     * Repeated calls on one Album layer new values over old ones, because absent keys leave fields
     * as they were.
     */
    public Album parseJson(JSONObject jsonAlbums) {
        Album bean = this;
        if (jsonAlbums == null) {
            Log.e(tag, "parse reporter param is null");
            bean = null;
        } else {
            try {
                // isNull is true both for a missing key and for JSON null, so each guarded field
                // keeps its previous value in either case.
                if (!jsonAlbums.isNull("coverDownloadUrl")) {
                    bean.setCoverDownloadUrl(jsonAlbums.getString("coverDownloadUrl"));
                }
                if (!jsonAlbums.isNull("createdTimestamp")) {
                    bean.setCreatedTimestamp(jsonAlbums.getLong("createdTimestamp"));
                }
                if (!jsonAlbums.isNull("updatedTimestamp")) {
                    bean.setUpdatedTimestamp(jsonAlbums.getLong("updatedTimestamp"));
                }
                if (!jsonAlbums.isNull("id")) {
                    bean.setId(jsonAlbums.getLong("id"));
                }
                if (!jsonAlbums.isNull("title")) {
                    bean.setTitle(jsonAlbums.getString("title"));
                }
                if (!jsonAlbums.isNull("coverStoreKey")) {
                    bean.setCoverStoreKey(jsonAlbums.getString("coverStoreKey"));
                }
                if (!jsonAlbums.isNull("description")) {
                    bean.setDescription(jsonAlbums.getString("description"));
                }

                if (!jsonAlbums.isNull("tags")) {
                    bean.setTags(jsonAlbums.getString("tags"));
                }

                // getInt coerces numeric strings, so "12" gives 12. A non-numeric value throws
                // JSONException, which skips every later key.
                if (!jsonAlbums.isNull("memoriesCount")) {
                    bean.setMemoriesCount((int) jsonAlbums.getInt("memoriesCount"));
                }
                if (!jsonAlbums.isNull("picturesCount")) {
                    bean.setPicturesCount((int) jsonAlbums.getInt("picturesCount"));
                }
                if (!jsonAlbums.isNull("fansCount")) {
                    bean.setFansCount((int) jsonAlbums.getInt("fansCount"));
                }
                if (!jsonAlbums.isNull("collaboratorsCount")) {
                    bean.setCollaboratorsCount((int) jsonAlbums.getInt("collaboratorsCount"));
                }
                if (!jsonAlbums.isNull("likesCount")) {
                    bean.setLikesCount((int) jsonAlbums.getInt("likesCount"));
                }
                if (!jsonAlbums.isNull("commentsCount")) {
                    bean.setCommentsCount((int) jsonAlbums.getInt("commentsCount"));
                }
                if (!jsonAlbums.isNull("RecentPictureId")) {
                    bean.setRecentPictureId((int) jsonAlbums.getInt("RecentPictureId"));
                }
                if (!jsonAlbums.isNull("isPublic")) {
                    bean.setIsPublic(jsonAlbums.getString("isPublic"));
                }
                if (!jsonAlbums.isNull("allowComment")) {
                    bean.setAllowComment(jsonAlbums.getString("allowComment"));
                }
                if (!jsonAlbums.isNull("isShowRawInfo")) {
                    bean.setIsShowRawInfo(jsonAlbums.getBoolean("isShowRawInfo"));
                }
                if (!jsonAlbums.isNull("createdAt")) {
                    bean.setCreatedAt(jsonAlbums.getString("createdAt"));
                }
                if (!jsonAlbums.isNull("updatedAt")) {
                    bean.setUpdatedAt(jsonAlbums.getString("updatedAt"));
                }
                if (!jsonAlbums.isNull("deletedAt")) {
                    bean.setDeletedAt(jsonAlbums.getString("deletedAt"));
                }
                if (!jsonAlbums.isNull("UserId")) {
                    bean.setUserId((long) jsonAlbums.getLong("UserId"));
                }
                if (!jsonAlbums.isNull("Memories")) {
                    bean.setMemories(jsonAlbums.getString("Memories"));
                }
                if (!jsonAlbums.isNull("Pictures")) {
                    bean.setPictures(jsonAlbums.getString("Pictures"));
                }
                // getJSONObject throws if "User" is not a JSON object. That jumps to the catch, so
                // RecentPicture and collaborators are then never read.
                if (!jsonAlbums.isNull("User")) {
                    bean.setUserObject(new User(jsonAlbums.getJSONObject("User")));
                }
                // Unlike the other fields, an absent or null "RecentPicture" clears the stored
                // text. A reused Album therefore never shows the previous album's recent picture.
                if (!jsonAlbums.isNull("RecentPicture")) {
                    bean.setRecentPicture(jsonAlbums.getString("RecentPicture"));
                } else {
                    mRecentPictureString = null;
                }


                // Reads "User" a second time, storing its JSON text alongside the object already
                // built above.
                if (!jsonAlbums.isNull("User")) {
                    bean.setUser(jsonAlbums.getString("User"));
                }

                if (!jsonAlbums.isNull("collaborators")) {
                    bean.setCollaborators(jsonAlbums.getString("collaborators"));
                }

            } catch (JSONException je) {
                // The exception is only printed. Fields set before the failing key stay set and
                // the method still returns this, so a partial parse looks like a complete one.
                je.printStackTrace();
            }

        }
        // Either this same instance or null; no new Album is ever created here.
        return bean;
    }
}
