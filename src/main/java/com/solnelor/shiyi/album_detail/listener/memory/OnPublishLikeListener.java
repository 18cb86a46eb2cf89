/*
 * Receives the Like parsed by PublishLikeDataHelper, or an error text on failure.
 */
package com.solnelor.shiyi.album_detail.listener.memory;

import com.solnelor.shiyi.common.bean.Like;

public interface OnPublishLikeListener {

    public void onPublishLikeSucceed(Like like);

    public void onPublishLikeFailed(String errorMsg);

}
