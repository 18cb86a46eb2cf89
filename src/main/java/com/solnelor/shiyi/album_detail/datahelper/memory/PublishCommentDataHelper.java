/*
 * Posts a new comment, either on a memory or album or as a reply to another comment, and returns
 * the created comment to a listener. sendRequest stores the listener and sends only the fields
 * that are set. handleResponse parses the returned comment, attaches its author and, for a reply,
 * the author of the comment being replied to. handleResponse calls the listener field that
 * sendRequest set.
 */
package com.solnelor.shiyi.album_detail.datahelper.memory;

import android.content.Context;
import android.util.Log;

import com.solnelor.shiyi.album_detail.listener.memory.OnPublishCommitListener;
import com.solnelor.shiyi.common.bean.Comment;
import com.solnelor.shiyi.common.bean.User;
import com.solnelor.shiyi.datahelper.BaseDataHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布评论的接口，这个接口既可以发主题的评论，也可以发表评论的评论
 */

public class PublishCommentDataHelper extends BaseDataHelper {

    /**
     * Replaced only by a non-null listener, so it must have been set before a response is handled.
     */
    OnPublishCommitListener onPublishCommitListener = null;

    public PublishCommentDataHelper(Context context, OnNetworkDataErrorListener onNetworkDataErrorListener) {
        super(context);
        super.setNetworkErrorListener(onNetworkDataErrorListener);
    }

    /**
     * 创建URL /comments?isWithUser=true
     *
     * @return url
     */
    private String generateURL() {
        StringBuffer loginUrl = new StringBuffer();
        // The isWithUser flag asks for the author to be embedded in the response, which
        // handleResponse then parses.
        loginUrl.append("https://api.photoalbum.example")
                .append("/comments")
                .append("?")
                .append("isWithUser=true");

        return loginUrl.toString();
    }

    /**
     * A value of 0 marks an ID as absent, so a memoryId or albumId of 0 leaves that key out of the
     * parameters.
     */
    public void sendRequest(OnPublishCommitListener onPublishCommitListener, String content,
                            long memoryId, long albumId, boolean isReply, long orignalCommentId) {
        if (onPublishCommitListener != null) {
            this.onPublishCommitListener = onPublishCommitListener;
        }
        String url = generateURL();
        Map<String, String> params = new HashMap<>();
        if (content != null) {
            params.put("content", content);
        }
        if (memoryId != 0) {
            params.put("MemoryId", String.valueOf(memoryId));
        }
        if (albumId != 0) {
            params.put("AlbumId", String.valueOf(albumId));
        }
        // The original comment ID is sent only for replies. With isReply true and ID 9 the request
        // carries OrignalCommentId=9, while isReply false drops the key even when the ID is
        // nonzero. The keys MemoryId, AlbumId and OrignalCommentId are sent spelled and
        // capitalised exactly as written.
        if (orignalCommentId != 0 && isReply) {
            params.put("OrignalCommentId", String.valueOf(orignalCommentId));
        }
        sendPostRequest(url, params);

    }

    @Override
    protected void handleErrorResponse() {
        super.handleErrorResponse();
    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);
        try {
            int responseCode = response.getInt("statusCode");
            // Success needs status 200 and a non-null data object. Otherwise the server message,
            // or the fixed fallback, goes to onPublishFailed.
            if (responseCode == 200) {
                if (!response.isNull("data")) {
                    JSONObject commentJson = response.getJSONObject("data");
                    Comment comment = new Comment().parseJson(commentJson);
                    // 发布评论者
                    String commentAuthorString = comment.getUserString();
                    // The author arrives as JSON text and is parsed again into a User.
                    if (commentAuthorString != null) {
                        JSONObject commentAuthorJson = new JSONObject(commentAuthorString);
                        Log.e(tag, "-----------------user:" + commentAuthorJson);
                        comment.setUser(new User().parseJson(commentAuthorJson));
                    }

                    String originCommentString = comment.getOriginComment();
                    // For a reply, the original comment is parsed only to reach its author, which
                    // is stored with setOrignalUser. The parsed original comment itself is not
                    // attached to the new comment.
                    if (originCommentString != null) {
                        JSONObject originCommentJson = new JSONObject(originCommentString);
                        Comment originComment = new Comment().parseJson(originCommentJson);
                        String originalUserString = originComment.getUserString();
                        if (originalUserString != null) {
                            JSONObject originalUserJson = new JSONObject(originalUserString);
                            Log.e(tag, "-----------------originaluser:" + originalUserJson);
                            comment.setOrignalUser(new User().parseJson(originalUserJson));
                        }
                    }
                    // Called only after both author lookups succeed. A JSONException skips this
                    // call and is only logged.
                    onPublishCommitListener.onPublishSucceed(comment);
                } else {
                    onPublishCommitListener.onPublishFailed("网络出错,请稍后再试～");
                }
            } else {
                if (!response.isNull("message")) {
                    onPublishCommitListener.onPublishFailed(response.getString("message"));
                }else {
                    onPublishCommitListener.onPublishFailed("网络出错,请稍后再试～");
                }

            }

        } catch (JSONException je) {
            // A parse error is only logged, so neither onPublishSucceed nor onPublishFailed runs.
            Log.e(tag, je.getMessage());
        }
    }

}
