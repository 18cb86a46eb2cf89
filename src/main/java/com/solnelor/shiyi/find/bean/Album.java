/*
 * Holds one album record decoded from a JSON object, with a plain getter and setter for each
 * field. Data comes in through the JSONObject constructor or by calling parseJson on an existing
 * instance, and both fill the fields in a single pass. A missing or JSON-null key becomes an empty
 * string, zero or false. So after a parse that throws nothing, no string field is null.
 */
package com.solnelor.shiyi.find.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专辑Bean
 */
public class Album {

    /**
     * Log tag, used only when parseJson receives null.
     */
    public static final String tag = Album.class.getSimpleName();

    private String coverDownloadUrl;

    private String coverStoreKey;

    private String title;

    private String description;

    /**
     * Stored as text. parseJson reads it with getString, which turns a JSON true or false into the
     * string "true" or "false".
     */
    private String isPublic;

    private String allowComment;

    private String createdAt; // 创建时间

    private String updatedAt; // 更新时间

    private String deletedAt;

    /**
     * Filled from the lower-case JSON key "userId", not from a key spelled like this field.
     */
    private long UserId;

    private long createdTimestamp;

    private long updatedTimestamp;

    private long id;

    private int memoriesCount = 0;

    private int picturesCount;

    /**
     * The only counter read with getLong; the others use getInt.
     */
    private long fansCount;

    private int collaboratorsCount;

    private int likesCount;

    private int commentsCount;

    private int recentPictureId;

    private int viewsCount;

    private boolean isShowRawInfo;

    /**
     * Leaves every string field null and every number zero until parseJson or the setters fill
     * them.
     */
    public Album() {

    }


    /**
     * Delegates to parseJson and ignores its result. A null argument therefore only logs an error
     * and leaves the same state as the no-argument constructor.
     */
    public Album(JSONObject jObj) {
        parseJson(jObj);
    }

    /**
     * Copies each known key into its field in a fixed order and returns this, so calls can be
     * chained. It returns null only when jObj is null. Every field is assigned on each call, so
     * reusing an instance resets fields whose keys are missing instead of keeping their old
     * values. For example, {"id": 7, "title": null} yields id 7 and title "", with the other
     * strings "" and the counters 0.
     */
    public Album parseJson(JSONObject jObj) {

        if (jObj == null) {
            Log.e(tag, "parse reporter param is null");
            return null;
        }
        // A value that cannot be converted to the requested type throws JSONException and ends the
        // parse at that key. Fields assigned before it keep their new values, and fields after it
        // keep what they held before. For example, {"picturesCount": "abc"} sets coverDownloadUrl
        // through memoriesCount, but picturesCount and every later field stay unchanged.
        try {


            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // takes the default.
            this.coverDownloadUrl = jObj.isNull("coverDownloadUrl") ? "" : jObj
                    .getString("coverDownloadUrl");

            this.createdTimestamp = jObj.isNull("createdTimestamp") ? 0 : jObj
                    .getLong("createdTimestamp");

            this.updatedTimestamp = jObj.isNull("updatedTimestamp") ? 0 : jObj
                    .getLong("updatedTimestamp");

            this.id = jObj.isNull("id") ? 0 : jObj.getLong("id");

            this.title = jObj.isNull("title") ? "" : jObj.getString("title");

            this.coverStoreKey = jObj.isNull("coverStoreKey") ? "" : jObj
                    .getString("coverStoreKey");

            this.description = jObj.isNull("description") ? "" : jObj
                    .getString("description");

            this.memoriesCount = jObj.isNull("memoriesCount") ? 0 : jObj
                    .getInt("memoriesCount");

            this.picturesCount = jObj.isNull("picturesCount") ? 0 : jObj
                    .getInt("picturesCount");

            this.fansCount = jObj.isNull("fansCount") ? 0 : jObj
                    .getLong("fansCount");

            this.collaboratorsCount = jObj.isNull("collaboratorsCount") ? 0 : jObj
                    .getInt("collaboratorsCount");

            this.likesCount = jObj.isNull("likesCount") ? 0 : jObj
                    .getInt("likesCount");

            this.commentsCount = jObj.isNull("commentsCount") ? 0 : jObj
                    .getInt("commentsCount");

            this.recentPictureId = jObj.isNull("recentPictureId") ? 0 : jObj
                    .getInt("recentPictureId");

            this.viewsCount = jObj.isNull("viewsCount") ? 0 : jObj
                    .getInt("viewsCount");

            this.isPublic = jObj.isNull("isPublic") ? "" : jObj
                    .getString("isPublic");

            this.allowComment = jObj.isNull("allowComment") ? "" : jObj
                    .getString("allowComment");

            this.isShowRawInfo = (jObj.isNull("isShowRawInfo")) ? false : jObj
                    .getBoolean("isShowRawInfo");

            this.createdAt = jObj.isNull("createdAt") ? "" : jObj
                    .getString("createdAt");

            this.updatedAt = jObj.isNull("updatedAt") ? "" : jObj
                    .getString("updatedAt");

            this.deletedAt = jObj.isNull("deletedAt") ? "" : jObj
                    .getString("deletedAt");

            // JSON keys are case-sensitive, so a payload that sends "UserId" instead of "userId"
            // resets this to 0.
            this.UserId = jObj.isNull("userId") ? 0 : jObj.getLong("userId");

        } catch (JSONException e) {
            // The exception is only printed. The caller still receives this, with no sign that the
            // parse stopped early.
            e.printStackTrace();
        }

        return this;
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
        return recentPictureId;
    }

    public void setRecentPictureId(int recentPictureId) {
        this.recentPictureId = recentPictureId;
    }

    public int getViewsCount() {
        return viewsCount;
    }

    public void setViewsCount(int viewsCount) {
        this.viewsCount = viewsCount;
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
}
