/*
 * Fetches one memory with its pictures, comments, author and likes in a single GET, then rebuilds
 * the nested objects from the response. sendRequest stores the listener and asks for all four
 * parts through query flags. handleResponse parses the memory from data, then turns each embedded
 * JSON text into beans: the author into a User, the pictures into Picture objects, and each
 * comment and like into its own object with its own User. The listener gets the memory only after
 * every part parses, and any parse error ends the handler before a callback.
 */
package com.solnelor.shiyi.album_detail.datahelper.memory;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.album_detail.listener.memory.OnGetMemoryDetailListener;
import com.solnelor.shiyi.common.bean.Comment;
import com.solnelor.shiyi.common.bean.Like;
import com.solnelor.shiyi.common.bean.Memory;
import com.solnelor.shiyi.common.bean.Picture;
import com.solnelor.shiyi.common.bean.User;
import com.solnelor.shiyi.datahelper.BaseDataHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取Memory详情的网络接口
 */

public class GetMemoyDetailDataHelper extends BaseDataHelper {

    /**
     * Used for the memory-author log line. The other log calls use the tag field inherited from
     * the base class.
     */
    public static final String TAG = GetMemoyDetailDataHelper.class.getSimpleName();
    /**
     * Set by sendRequest and read in handleResponse. A null argument keeps the previous listener.
     */
    OnGetMemoryDetailListener mListener = null;

    public GetMemoyDetailDataHelper(Context context, OnNetworkDataErrorListener onNetworkDataErrorListener) {
        super(context);
        super.setNetworkErrorListener(onNetworkDataErrorListener);

    }

    /**
     *  /memories/{id}?isWithPictures=true
     *  &isWithComments=true&isWithUser=true&isWithLikes=true
     * @param memoryId
     * @return url
     */
    private String generateURL(long memoryId) {
        StringBuffer url = new StringBuffer();

        // For memory ID 5 this gives
        // /memories/5?isWithPictures=true&isWithComments=true&isWithUser=true&isWithLikes=true.
        // Each flag asks for one embedded part, which handleResponse later unpacks.
        url.append("https://api.photoalbum.example")
                .append("/memories")
                .append("/")
                .append(memoryId)
                .append("?")
                .append("isWithPictures=true")
                .append("&")
                .append("isWithComments=true")
                .append("&")
                .append("isWithUser=true")
                .append("&")
                .append("isWithLikes=true")
        ;
        return url.toString();
    }


    public void sendRequest(long memoryId, OnGetMemoryDetailListener onGetMemoryDetailListener) {
        if (onGetMemoryDetailListener != null) {
            this.mListener = onGetMemoryDetailListener;
        }
        String url = generateURL(memoryId);
        sendGetRequest(url);
    }


    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);
        Memory memory;
        try {
            int resopnseCode = response.getInt("statusCode");
            // Only status 200 with a non-null data object reaches the parsing below. Any other
            // status sends the server message, or the fixed fallback, to onFailedGetMemoryData.
            if (resopnseCode == 200) {
                if (!response.isNull("data")) {
                    JSONObject dataJson = response.getJSONObject("data");
                    // 赋值memory
                     memory = new Memory().parseJson(dataJson);
                     // The author comes back as JSON text inside the memory, so it is parsed a
                     // second time into a User. If that text is absent, no user is set here.
                     String userString = memory.getUserString();
                     if (userString != null) {
                     JSONObject userJson = new JSONObject(userString);
                     Log.e(TAG, "---------user:" + userJson);
                     memory.setUser(new User().parseJson(userJson));
                     }
                     List<Picture> pictureList =memory.getPictureList();
                     String picturesString = memory.getPictures();
                     // Each element of the pictures array becomes a Picture appended to the list
                     // from getPictureList. An empty array adds nothing.
                     if (picturesString != null) {
                         final JSONArray picturesJson = new JSONArray(picturesString);
                         int size = picturesJson.length();
                         for (int i = 0; i < size; i++) {
                             Picture picture = new Picture().parseJson(picturesJson.getJSONObject(i));
                             pictureList.add(picture);

                         }
                     }
                    /////////////////////////////////comment
                     String commentString = memory.getComments();
                     // Comments are handled like pictures, except that each comment also carries
                     // its author as text, which is parsed into a User before the comment is added
                     // to the list from getCommentList.
                     if (commentString != null) {
                         final JSONArray commentJson = new JSONArray(commentString);
                         int size = commentJson.length();
                         for (int i = 0; i < size; i++) {
                             Log.e(tag,"---------comment:" + commentJson.getJSONObject(i));
                             Comment comment = new Comment().parseJson(commentJson.getJSONObject(i));
                             /////////////////////////////////////////////////////user
                             String commentAuthorString = comment.getUserString();
                             if (commentAuthorString != null) {
                                 JSONObject commentAuthorJson = new JSONObject(commentAuthorString);
                                 Log.e(tag, "-----------------user:" + commentAuthorJson);
                                 comment.setUser(new User().parseJson(commentAuthorJson));
                             }
                             memory.getCommentList().add(comment);

                         }
                     }

                     String likesString = memory.getLikes();
                     // Likes follow the same pattern as comments: parse the like, attach its
                     // author if present, then append it to the list from getLikeList.
                     if (likesString != null) {
                         final JSONArray likeJson = new JSONArray(likesString);
                         int size = likeJson.length();
                         for (int i = 0; i < size; i++) {
                             Log.e(tag,"---------like:" + likeJson.getJSONObject(i));
                             Like like = new Like().parseJson(likeJson.getJSONObject(i));
                             /////////////////////////////////////////////////////user
                             String likeAuthorString = like.getUserString();
                             if (likeAuthorString != null) {
                                 JSONObject likeAuthorJson = new JSONObject(likeAuthorString);
                                 Log.e(tag, "-----------------user:" + likeAuthorJson);
                                 like.setUser(new User().parseJson(likeAuthorJson));
                             }
                             memory.getLikeList().add(like);

                         }
                     }
                     // Reached only when every embedded part has parsed. A malformed comment, for
                     // example, throws before this call.
                     mListener.onSucceedGetMemoryData(memory);

                }else {
                    mListener.onFailedGetMemoryData("网络出错，请稍候再试～");
                }
            } else {
                if (!response.isNull("message")) {
                    mListener.onFailedGetMemoryData(response.getString("message"));
                }else {
                    mListener.onFailedGetMemoryData("网络出错，请稍候再试～");
                }

            }

        } catch (JSONException je) {
            // A JSONException at any step is only logged, so the listener gets neither a success
            // nor a failure call.
            Log.e(tag, je.getMessage());
        }
    }

    @Override
    protected void handleErrorResponse() {
        super.handleErrorResponse();
    }

    private JSONObject stringToJson(String objectString) throws JSONException {
        if (objectString != null) {
            return new JSONObject(objectString);
        }
        return null;
    }

    private JSONArray stringToJsonArray(String objectString) throws JSONException {
        if (objectString != null) {
            return new JSONArray(objectString);
        }
        return null;
    }
}
