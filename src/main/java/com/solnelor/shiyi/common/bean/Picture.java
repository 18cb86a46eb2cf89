/*
 * Holds one picture record: its download and thumbnail URLs, store key, type, share count,
 * timestamps, owner, album and memory ids, and the uploader as raw text. parseJson fills it from
 * JSON and returns the receiver. Parcelable support lets a Picture pass through Android Parcels,
 * for example between components. The constructor that reads a Parcel and writeToParcel must list
 * the same fields in the same order and with matching read and write calls. pictureUser is set
 * only through its setter and is neither parsed nor parcelled.
 */
package com.solnelor.shiyi.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Picture implements Parcelable{

    public static final String tag = Picture.class.getSimpleName();
    private String thumbnailDownloadUrl;
    private String downloadUrl;
    /**
     * Ids and timestamps are boxed Longs, so they are null until parsed or set; unboxing one of
     * them unchecked can throw NullPointerException.
     */
    private Long createdTimestamp;
    private Long updatedTimestamp;
    private Long id;
    private String storeKey;
    private String type;
    /**
     * Primitive int, so a picture with no shareNum in its JSON reads as 0, and that cannot be told
     * apart from a real zero.
     */
    private int shareNum;
    private String createdAt;
    private String updatedAt;
    private String deletedAt;
    private Long UserId;
    private Long AlbumId;
    private Long MemoryId;
    /**
     * Raw text of the "User" JSON value, returned by getUser. The parsed User object lives
     * separately in pictureUser.
     */
    private String User;
    private User pictureUser;

    public String getUser() {
        return User;
    }

    public void setUser(String user) {
        User = user;
    }

    public User getPictureUser() {
            return pictureUser;
    }

    public void setPictureUser(User pictureUser) {
        this.pictureUser = pictureUser;
    }

    public String getThumbnailDownloadUrl() {
        return thumbnailDownloadUrl;
    }

    public void setThumbnailDownloadUrl(String thumbnailDownloadUrl) {
        this.thumbnailDownloadUrl = thumbnailDownloadUrl;
    }

    public Long getMemoryId() {
        return MemoryId;
    }

    public void setMemoryId(Long memoryId) {
        MemoryId = memoryId;
    }

    public Long getAlbumId() {
        return AlbumId;
    }

    public void setAlbumId(Long albumId) {
        AlbumId = albumId;
    }

    public Long getUserId() {
        return UserId;
    }

    public void setUserId(Long userId) {
        UserId = userId;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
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

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStoreKey() {
        return storeKey;
    }

    public void setStoreKey(String storeKey) {
        this.storeKey = storeKey;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUpdatedTimestamp() {
        return updatedTimestamp;
    }

    public void setUpdatedTimestamp(Long updatedTimestamp) {
        this.updatedTimestamp = updatedTimestamp;
    }

    public Long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public void setCreatedTimestamp(Long createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Returns null for a null json; otherwise it returns this, even if a JSONException stopped
     * parsing partway.
     */
    public Picture parseJson(JSONObject json) {
        Picture picture = this;
        if (json == null) {
            Log.e(tag, "parse reporter param is null");
            return null;
        }
        try {
            if (!json.isNull("thumbnailDownloadUrl")) {
                this.thumbnailDownloadUrl = json.getString("thumbnailDownloadUrl");
            }
            if (!json.isNull("downloadUrl")) {
                this.downloadUrl = json.getString("downloadUrl");
            }
            if (!json.isNull("createdTimestamp")) {
                this.createdTimestamp = json.getLong("createdTimestamp");
            }
            if (!json.isNull("updatedTimestamp")) {
                this.updatedTimestamp = json.getLong("updatedTimestamp");
            }
            if (!json.isNull("id")) {
                this.id = json.getLong("id");
            }
            if (!json.isNull("storeKey")) {
                this.storeKey = json.getString("storeKey");
            }
            if (!json.isNull("type")) {
                this.type = json.getString("type");
            }
            if (!json.isNull("shareNum")) {
                // getInt fails on a value that cannot be read as a number, which skips every field
                // below it.
                this.shareNum = json.getInt("shareNum");
            }
            if (!json.isNull("createdAt")) {
                this.createdAt = json.getString("createdAt");
            }
            if (!json.isNull("updatedAt")) {
                this.updatedAt = json.getString("updatedAt");
            }
            if (!json.isNull("deletedAt")) {
                this.deletedAt = json.getString("deletedAt");
            }
            if (!json.isNull("UserId")) {
                this.UserId = json.getLong("UserId");
            }
            if (!json.isNull("AlbumId")) {
                this.AlbumId = json.getLong("AlbumId");
            }
            if (!json.isNull("MemoryId")) {
                this.MemoryId = json.getLong("MemoryId");
            }
            if (!json.isNull("User")){
                // Android's getString coerces a nested object to its JSON text, so the uploader
                // arrives here as a string to be parsed elsewhere.
                this.User = json.getString("User");
            }

        } catch (JSONException e) {
            // Only printed; the partly filled picture is still returned to the caller.
            e.printStackTrace();
        }
        return picture;
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor, and parseJson is called on an instance built this way.
     */
    public Picture() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. The string fields,
     * shareNum, ids and timestamps travel: pictureUser comes back null after unparceling.
     */
    protected Picture(Parcel in) {
        thumbnailDownloadUrl = in.readString();
        downloadUrl = in.readString();
        storeKey = in.readString();
        type = in.readString();
        shareNum = in.readInt();
        createdAt = in.readString();
        updatedAt = in.readString();
        deletedAt = in.readString();
        User = in.readString();
        // readValue restores the null written by writeValue, so an unset Long stays null instead
        // of becoming 0.
        createdTimestamp = (Long) in.readValue(Long.class.getClassLoader());
        updatedTimestamp = (Long) in.readValue(Long.class.getClassLoader());
        id = (Long) in.readValue(Long.class.getClassLoader());
        UserId = (Long) in.readValue(Long.class.getClassLoader());
        AlbumId = (Long) in.readValue(Long.class.getClassLoader());
        MemoryId = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR field to rebuild Picture objects and arrays from
     * a Parcel.
     */
    public static final Creator<Picture> CREATOR = new Creator<Picture>() {
        @Override
        public Picture createFromParcel(Parcel in) {
            return new Picture(in);
        }

        @Override
        public Picture[] newArray(int size) {
            return new Picture[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcelled data carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(thumbnailDownloadUrl);
        parcel.writeString(downloadUrl);
        parcel.writeString(storeKey);
        parcel.writeString(type);
        // Written with writeInt to match readInt; changing either side alone shifts every field
        // after it.
        parcel.writeInt(shareNum);
        parcel.writeString(createdAt);
        parcel.writeString(updatedAt);
        parcel.writeString(deletedAt);
        parcel.writeString(User);
        // writeValue stores a type tag before the data, which lets a null Long survive; writeLong
        // could not carry null.
        parcel.writeValue(createdTimestamp);
        parcel.writeValue(updatedTimestamp);
        parcel.writeValue(id);
        parcel.writeValue(UserId);
        parcel.writeValue(AlbumId);
        parcel.writeValue(MemoryId);
    }

}
