/*
 * Requests one album together with a page of its memories and turns the reply into an Album whose
 * memory list is filled. generateURL builds the query from album id, offset, limit and the comment
 * flag; sendRequest keeps the listener and sends the request; handleResponse parses the album and
 * hands each memory object to parseMemory. Nested data comes as JSON strings inside the parsed
 * beans, so each level (memories, then each memory's user, pictures and comments, then each
 * comment's user) is parsed again from its string and attached to its parent.
 */
package com.solnelor.shiyi.album_detail.datahelper.album;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.album_detail.listener.album.OnGetAlbumDetailListener;
import com.solnelor.shiyi.common.bean.Album;
import com.solnelor.shiyi.common.bean.Comment;
import com.solnelor.shiyi.common.bean.Memory;
import com.solnelor.shiyi.common.bean.Picture;
import com.solnelor.shiyi.common.bean.User;
import com.solnelor.shiyi.datahelper.BaseDataHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取相册下的记忆（分页）的网络接口：每条记忆带作者和照片，可选带评论；
 * 结果是填好 getMemoryList() 的相册。
 */

public class GetAlbumMemoriesDataHelper extends BaseDataHelper {

    /**
     * Replaced only when sendRequest gets a non-null listener; otherwise the earlier one stays.
     */
    OnGetAlbumDetailListener mListener = null;

    public GetAlbumMemoriesDataHelper(Context context, OnNetworkDataErrorListener onNetworkDataErrorListener) {
        super(context);
        super.setNetworkErrorListener(onNetworkDataErrorListener);
    }

    /**
     * /albums/{id}?isWithMemories=true&offset={o}&limit={l}[&isWithComments=true]
     */
    private String generateURL(long albumId, int offset, int limit, boolean isWithComments) {
        StringBuffer url = new StringBuffer();
        // Example: albumId 42, offset 20, limit 10 and no comments give
        // /albums/42?isWithMemories=true&offset=20&limit=10; with comments, &isWithComments=true
        // is appended. isWithMemories is always sent.
        url.append("https://api.photoalbum.example")
                .append("/albums")
                .append("/")
                .append(albumId)
                .append("?isWithMemories=true")
                .append("&offset=").append(offset)
                .append("&limit=").append(limit);
        if (isWithComments) {
            url.append("&isWithComments=true");
        }
        return url.toString();
    }

    public void sendRequest(OnGetAlbumDetailListener onGetAlbumDetailListener, long albumId, int offset, int limit, boolean isWithComments) {
        if (onGetAlbumDetailListener != null) {
            this.mListener = onGetAlbumDetailListener;
        }
        // The comment flag is not kept in a field: parseMemory parses comments whenever a memory
        // carries a comments string, whatever flag was sent.
        sendGetRequest(generateURL(albumId, offset, limit, isWithComments));
    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);
        try {
            // Success needs statusCode 200 and non-null data; here data is a single album object,
            // not an array.
            if (response.getInt("statusCode") == 200) {
                if (!response.isNull("data")) {
                    Album album = new Album().parseJson(response.getJSONObject("data"));
                    // Without a memories string the album is passed on with no memories added;
                    // otherwise they are appended in reply order, so the page order is kept.
                    if (album.getMemories() != null) {
                        JSONArray memoriesJson = new JSONArray(album.getMemories());
                        int size = memoriesJson.length();
                        for (int i = 0; i < size; i++) {
                            album.getMemoryList().add(parseMemory(memoriesJson.getJSONObject(i)));
                        }
                    }
                    mListener.onSucceedGetAlbumData(album);
                } else {
                    mListener.onFailedGetAlbumData("网络出错，请稍候再试～");
                }
            } else {
                // A non-200 reply shows the server's message when present, else the generic
                // network-error text.
                if (!response.isNull("message")) {
                    mListener.onFailedGetAlbumData(response.getString("message"));
                } else {
                    mListener.onFailedGetAlbumData("网络出错，请稍候再试～");
                }
            }
        } catch (JSONException je) {
            // A JSONException is logged under tag, and no listener callback follows it.
            Log.e(tag, je.getMessage());
        }
    }

    /**
     * 记忆连同它的作者、照片和评论（及评论作者）
     */
    private Memory parseMemory(JSONObject memoryJson) throws JSONException {
        Memory memory = new Memory().parseJson(memoryJson);
        // A null user string leaves the memory without a User.
        if (memory.getUserString() != null) {
            memory.setUser(new User().parseJson(new JSONObject(memory.getUserString())));
        }
        if (memory.getPictures() != null) {
            // Pictures are appended in array order; an empty array adds none.
            JSONArray picturesJson = new JSONArray(memory.getPictures());
            for (int i = 0; i < picturesJson.length(); i++) {
                memory.getPictureList().add(new Picture().parseJson(picturesJson.getJSONObject(i)));
            }
        }
        if (memory.getComments() != null) {
            JSONArray commentsJson = new JSONArray(memory.getComments());
            for (int i = 0; i < commentsJson.length(); i++) {
                Comment comment = new Comment().parseJson(commentsJson.getJSONObject(i));
                // Each comment's author is parsed from its own string; a comment without one is
                // kept without a User.
                if (comment.getUserString() != null) {
                    comment.setUser(new User().parseJson(new JSONObject(comment.getUserString())));
                }
                memory.getCommentList().add(comment);
            }
        }
        return memory;
    }
}
