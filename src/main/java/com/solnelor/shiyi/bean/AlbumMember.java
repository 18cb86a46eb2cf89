/*
 * An album participant that reuses the inherited user fields and adds a SortLetters string. The
 * constructor runs the superclass constructor, then sets SortLetters to "". parseJson overrides
 * the inherited parser with a covariant return type. It copies each present, non-null user key
 * into this instance through the inherited setters, without calling the superclass parser.
 * SortLetters is never read from JSON, so it keeps "" or whatever was set through its setter.
 */
package com.solnelor.shiyi.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumMember extends User {
    /**
     * Not filled by parseJson; only setSortLetters or the constructor assign it.
     */
    private String SortLetters;

    public String getSortLetters() {
        return SortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.SortLetters = sortLetters;
    }


    /**
     * Setting "" after super() means getSortLetters never returns null on a freshly built member.
     */
    public AlbumMember() {
        super();
        SortLetters = "";
    }

    /**
     * Fills and returns this instance, or returns null for a null argument. Because it replaces
     * rather than extends the inherited parser, every user key it handles is listed here
     * explicitly.
     */
    @Override
    public AlbumMember parseJson(JSONObject jsonUsers) {
        AlbumMember bean = this;
        // The tag used for logging here is not declared in this class; it is inherited.
        if (jsonUsers == null) {
            Log.e(tag, "parse reporter param is null");
            bean = null;
        } else {
            try {
                // isNull covers both a missing key and JSON null, so in either case the inherited
                // field keeps its prior value.
                if (!jsonUsers.isNull("avatarDownloadUrl")) {
                    bean.setAvatarDownloadUrl(jsonUsers.getString("avatarDownloadUrl"));
                }
                if (!jsonUsers.isNull("createdTimestamp")) {
                    bean.setCreatedTimestamp(jsonUsers.getLong("createdTimestamp"));
                }
                if (!jsonUsers.isNull("updatedTimestamp")) {
                    bean.setUpdatedTimestamp(jsonUsers.getLong("updatedTimestamp"));
                }
                if (!jsonUsers.isNull("id")) {
                    bean.setId(jsonUsers.getLong("id"));
                }
                if (!jsonUsers.isNull("phone")) {
                    bean.setPhone(jsonUsers.getString("phone"));
                }
                if (!jsonUsers.isNull("nickname")) {
                    bean.setNickname(jsonUsers.getString("nickname"));
                }
                if (!jsonUsers.isNull("password")) {
                    bean.setPassword(jsonUsers.getString("password"));
                }
                if (!jsonUsers.isNull("gender")) {
                    bean.setGender(jsonUsers.getString("gender"));
                }
                if (!jsonUsers.isNull("birthday")) {
                    bean.setBirthday(jsonUsers.getString("birthday"));
                }
                if (!jsonUsers.isNull("hometown")) {
                    bean.setHometown(jsonUsers.getString("hometown"));
                }
                if (!jsonUsers.isNull("motto")) {
                    bean.setMotto(jsonUsers.getString("motto"));
                }
                if (!jsonUsers.isNull("avatarStoreKey")) {
                    bean.setAvatarStoreKey(jsonUsers.getString("avatarStoreKey"));
                }
                if (!jsonUsers.isNull("followersCount")) {
                    // getInt accepts numeric strings such as "7"; anything non-numeric throws and
                    // skips all keys after it.
                    bean.setFollowersCount((int) jsonUsers.getInt("followersCount"));
                }
                if (!jsonUsers.isNull("followAlbumsCount")) {
                    bean.setFollowAlbumsCount((int) jsonUsers.getInt("followAlbumsCount"));
                }
                if (!jsonUsers.isNull("fansCount")) {
                    bean.setFansCount((int) jsonUsers.getInt("fansCount"));
                }
                if (!jsonUsers.isNull("wechatToken")) {
                    bean.setWechatToken(jsonUsers.getString("wechatToken"));
                }
                if (!jsonUsers.isNull("weiboToken")) {
                    bean.setWeiboToken(jsonUsers.getString("weiboToken"));
                }
                if (!jsonUsers.isNull("qqToken")) {
                    bean.setQqToken(jsonUsers.getString("qqToken"));
                }
                if (!jsonUsers.isNull("device")) {
                    bean.setDevice(jsonUsers.getString("device"));
                }
                if (!jsonUsers.isNull("getuiCid")) {
                    bean.setGetuiCid(jsonUsers.getString("getuiCid"));
                }
                if (!jsonUsers.isNull("ip")) {
                    bean.setIp(jsonUsers.getString("ip"));
                }
                if (!jsonUsers.isNull("type")) {
                    bean.setType(jsonUsers.getString("type"));
                }
                if (!jsonUsers.isNull("createdAt")) {
                    bean.setCreatedAt(jsonUsers.getString("createdAt"));
                }
                if (!jsonUsers.isNull("updatedAt")) {
                    bean.setUpdatedAt(jsonUsers.getString("updatedAt"));
                }
                if (!jsonUsers.isNull("deletedAt")) {
                    bean.setDeletedAt(jsonUsers.getString("deletedAt"));
                }
                if (!jsonUsers.isNull("token")) {
                    bean.setToken(jsonUsers.getString("token"));
                }
                if (!jsonUsers.isNull("ownAlbums")) {
                    bean.setOwnAlbums(jsonUsers.getString("ownAlbums"));
                }

                // Nested sections like "Actions" and "AlbumUserCollaborate" are stored as JSON
                // text, since getString serializes non-string values.
                if (!jsonUsers.isNull("Actions")) {
                    bean.setActions(jsonUsers.getString("Actions"));
                }
                if (!jsonUsers.isNull("AlbumUserCollaborate")) {
                    bean.setAlbumUserCollaborate(jsonUsers.getString("AlbumUserCollaborate"));
                }

            } catch (JSONException je) {
                // The error is printed and swallowed; keys before the failure stay applied, and
                // the partly filled instance is still returned.
                je.printStackTrace();
            }
        }
        return bean;
    }

}
