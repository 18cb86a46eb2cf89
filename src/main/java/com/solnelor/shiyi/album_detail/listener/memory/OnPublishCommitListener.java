/*
 * Delivers the created Comment after publishing, or an error message on failure.
 */
package com.solnelor.shiyi.album_detail.listener.memory;

import com.solnelor.shiyi.common.bean.Comment;

public interface OnPublishCommitListener {

    public void onPublishSucceed(Comment comment);

    public void onPublishFailed(String errorMsg);

}
