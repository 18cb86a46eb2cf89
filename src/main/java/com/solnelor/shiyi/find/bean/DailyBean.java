package com.solnelor.shiyi.find.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日一课Bean
 */
public class DailyBean {

    private static final String tag = DailyBean.class.getSimpleName();

    private String coverDownloadUrl;

    private String title;

    private String url;

    /**
     * -1 when the daily names no album (or user), so the web page offers no follow for it.
     */
    private long albumId = -1;

    private long userId = -1;

    public DailyBean(JSONObject jObj) {
        // A null jObj leaves the defaults in place: texts null and both ids -1.
        parseJson(jObj);
    }

    /**
     * Fills this instance from jObj and returns it; a null jObj logs and returns null.
     */
    public DailyBean parseJson(JSONObject jObj) {

        if (jObj == null) {
            Log.e(tag, "parse reporter param is null");
            return null;
        }
        try {

            // After a full parse, a missing or null key gives "" for a text and -1 for an id, so
            // the text getters do not return null. An id sent as 0 stays 0.
            this.coverDownloadUrl = jObj.isNull("coverDownloadUrl") ? "" : jObj
                    .getString("coverDownloadUrl");

            this.title = jObj.isNull("title") ? "" : jObj.getString("title");

            this.url = jObj.isNull("url") ? "" : jObj.getString("url");

            this.albumId = jObj.isNull("albumId") ? -1 : jObj.getLong("albumId");

            this.userId = jObj.isNull("userId") ? -1 : jObj.getLong("userId");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    public String getCoverDownloadUrl() {
        return coverDownloadUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public long getAlbumId() {
        return albumId;
    }

    public long getUserId() {
        return userId;
    }
}
