package com.solnelor.shiyi.common.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user as the REST API returns it. parseJson fills it in place; a key that is absent or JSON
 * null keeps the prior value. ownAlbums, Actions and AlbumUserCollaborate are kept as raw JSON text.
 */
public class User {

    public static final String tag = User.class.getSimpleName();

    private String avatarDownloadUrl;
    private long createdTimestamp;
    private long updatedTimestamp;
    private long id;
    private String phone;
    private String nickname;
    private String password;
    private String gender;
    private String birthday;
    private String hometown;
    private String motto;
    private String avatarStoreKey;
    private int followersCount;
    private int followAlbumsCount;
    private int fansCount;
    private String wechatToken;
    private String weiboToken;
    private String qqToken;
    private String device;
    private String getuiCid;
    private String ip;
    private String type;
    private String createdAt;
    private String updatedAt;
    private String deletedAt;
    private String token;
    private String ownAlbums;
    private String actions;
    private String albumUserCollaborate;

    public User() {
    }

    public String getAvatarDownloadUrl() {
        return avatarDownloadUrl;
    }

    public void setAvatarDownloadUrl(String avatarDownloadUrl) {
        this.avatarDownloadUrl = avatarDownloadUrl;
    }

    public void setCreatedTimestamp(long createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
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

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public void setAvatarStoreKey(String avatarStoreKey) {
        this.avatarStoreKey = avatarStoreKey;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public void setFollowAlbumsCount(int followAlbumsCount) {
        this.followAlbumsCount = followAlbumsCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setWechatToken(String wechatToken) {
        this.wechatToken = wechatToken;
    }

    public void setWeiboToken(String weiboToken) {
        this.weiboToken = weiboToken;
    }

    public void setQqToken(String qqToken) {
        this.qqToken = qqToken;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setGetuiCid(String getuiCid) {
        this.getuiCid = getuiCid;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOwnAlbums(String ownAlbums) {
        this.ownAlbums = ownAlbums;
    }

    public void setActions(String actions) {
        this.actions = actions;
    }

    public void setAlbumUserCollaborate(String albumUserCollaborate) {
        this.albumUserCollaborate = albumUserCollaborate;
    }

    /**
     * Fills this instance and returns it; a null argument logs and returns null. A type mismatch
     * on a key ends the parse there, keeping the keys read before it.
     */
    public User parseJson(JSONObject jsonUser) {
        User bean = this;
        if (jsonUser == null) {
            Log.e(tag, "parse reporter param is null");
            bean = null;
        } else {
            try {
                if (!jsonUser.isNull("avatarDownloadUrl")) {
                    bean.setAvatarDownloadUrl(jsonUser.getString("avatarDownloadUrl"));
                }
                if (!jsonUser.isNull("createdTimestamp")) {
                    bean.setCreatedTimestamp(jsonUser.getLong("createdTimestamp"));
                }
                if (!jsonUser.isNull("updatedTimestamp")) {
                    bean.setUpdatedTimestamp(jsonUser.getLong("updatedTimestamp"));
                }
                if (!jsonUser.isNull("id")) {
                    bean.setId(jsonUser.getLong("id"));
                }
                if (!jsonUser.isNull("phone")) {
                    bean.setPhone(jsonUser.getString("phone"));
                }
                if (!jsonUser.isNull("nickname")) {
                    bean.setNickname(jsonUser.getString("nickname"));
                }
                if (!jsonUser.isNull("password")) {
                    bean.setPassword(jsonUser.getString("password"));
                }
                if (!jsonUser.isNull("gender")) {
                    bean.setGender(jsonUser.getString("gender"));
                }
                if (!jsonUser.isNull("birthday")) {
                    bean.setBirthday(jsonUser.getString("birthday"));
                }
                if (!jsonUser.isNull("hometown")) {
                    bean.setHometown(jsonUser.getString("hometown"));
                }
                if (!jsonUser.isNull("motto")) {
                    bean.setMotto(jsonUser.getString("motto"));
                }
                if (!jsonUser.isNull("avatarStoreKey")) {
                    bean.setAvatarStoreKey(jsonUser.getString("avatarStoreKey"));
                }
                if (!jsonUser.isNull("followersCount")) {
                    bean.setFollowersCount(jsonUser.getInt("followersCount"));
                }
                if (!jsonUser.isNull("followAlbumsCount")) {
                    bean.setFollowAlbumsCount(jsonUser.getInt("followAlbumsCount"));
                }
                if (!jsonUser.isNull("fansCount")) {
                    bean.setFansCount(jsonUser.getInt("fansCount"));
                }
                if (!jsonUser.isNull("wechatToken")) {
                    bean.setWechatToken(jsonUser.getString("wechatToken"));
                }
                if (!jsonUser.isNull("weiboToken")) {
                    bean.setWeiboToken(jsonUser.getString("weiboToken"));
                }
                if (!jsonUser.isNull("qqToken")) {
                    bean.setQqToken(jsonUser.getString("qqToken"));
                }
                if (!jsonUser.isNull("device")) {
                    bean.setDevice(jsonUser.getString("device"));
                }
                if (!jsonUser.isNull("getuiCid")) {
                    bean.setGetuiCid(jsonUser.getString("getuiCid"));
                }
                if (!jsonUser.isNull("ip")) {
                    bean.setIp(jsonUser.getString("ip"));
                }
                if (!jsonUser.isNull("type")) {
                    bean.setType(jsonUser.getString("type"));
                }
                if (!jsonUser.isNull("createdAt")) {
                    bean.setCreatedAt(jsonUser.getString("createdAt"));
                }
                if (!jsonUser.isNull("updatedAt")) {
                    bean.setUpdatedAt(jsonUser.getString("updatedAt"));
                }
                if (!jsonUser.isNull("deletedAt")) {
                    bean.setDeletedAt(jsonUser.getString("deletedAt"));
                }
                if (!jsonUser.isNull("token")) {
                    bean.setToken(jsonUser.getString("token"));
                }
                if (!jsonUser.isNull("ownAlbums")) {
                    bean.setOwnAlbums(jsonUser.getString("ownAlbums"));
                }
                if (!jsonUser.isNull("Actions")) {
                    bean.setActions(jsonUser.getString("Actions"));
                }
                if (!jsonUser.isNull("AlbumUserCollaborate")) {
                    bean.setAlbumUserCollaborate(jsonUser.getString("AlbumUserCollaborate"));
                }
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
        return bean;
    }
}
