package com.solnelor.shiyi.find.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户Bean（搜索结果）
 */
public class User {

    public static final String tag = User.class.getSimpleName();

    private long id;

    private String nickname;

    private String hometown;

    private String avatarDownloadUrl;

    public User() {

    }

    /**
     * Fills this instance from jObj and returns it. A null jObj logs and returns null; a missing
     * or JSON-null key gives "" or 0.
     */
    public User parseJson(JSONObject jObj) {

        if (jObj == null) {
            Log.e(tag, "parse reporter param is null");
            return null;
        }
        try {

            this.id = jObj.isNull("id") ? 0 : jObj.getLong("id");

            this.nickname = jObj.isNull("nickname") ? "" : jObj.getString("nickname");

            this.hometown = jObj.isNull("hometown") ? "" : jObj.getString("hometown");

            this.avatarDownloadUrl = jObj.isNull("avatarDownloadUrl") ? "" : jObj
                    .getString("avatarDownloadUrl");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHometown() {
        return hometown;
    }

    public String getAvatarDownloadUrl() {
        return avatarDownloadUrl;
    }
}
