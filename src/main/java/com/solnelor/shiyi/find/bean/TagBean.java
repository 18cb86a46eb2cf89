/*
 * Decodes one tag from JSON into an id, a name, an album count and a cover image URL, through
 * either the JSONObject constructor or parseJson. The values are then exposed through accessors.
 */
package com.solnelor.shiyi.find.bean;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签Bean
 */
public class TagBean {

    private static final String tag = DailyBean.class.getSimpleName();

    /**
     * Read from the JSON key "TagId" with getString, so a numeric id arrives here as text.
     */
    private String tagId;

    private int albumsCount = 0;

    private String name;

    /**
     * Set only by parseJson, from the key "tagCoverDownloadUrl"; there is no setter for it.
     */
    private String imgUrl;

    public TagBean() {

    }


    public TagBean(JSONObject jObj) {
        parseJson(jObj);
    }

    /**
     * Returns null when jObj is null or when a value fails to convert. The JSONObject constructor
     * ignores that result, so an instance built that way may be left partly filled.
     */
    public TagBean parseJson(JSONObject jObj) {

        if (jObj == null) {
            Log.e(tag, "parse reporter param is null");
            return null;
        }
        try {

            this.tagId = jObj.isNull("TagId") ? "" : jObj
                    .getString("TagId");

            this.albumsCount = jObj.isNull("albumsCount") ? 0 : jObj
                    .getInt("albumsCount");

            this.name = jObj.isNull("name") ? "" : jObj
                    .getString("name");

            this.imgUrl = jObj.isNull("tagCoverDownloadUrl") ? "" : jObj
                    .getString("tagCoverDownloadUrl");

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return this;
    }

    public String getImgUrl() {
        // Maps the null held before any parse to an empty string, so this getter never returns
        // null.
        return imgUrl==null?"":imgUrl;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public int getAlbumsCount() {
        return albumsCount;
    }

    public void setAlbumsCount(int albumsCount) {
        this.albumsCount = albumsCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
