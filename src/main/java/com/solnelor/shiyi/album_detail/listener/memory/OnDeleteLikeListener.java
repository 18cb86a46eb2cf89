/*
 * Reports whether removing a like succeeded, with an error message on failure.
 */
package com.solnelor.shiyi.album_detail.listener.memory;

public interface OnDeleteLikeListener {

    public void onDeleteLikeSucceed();

    public void onDeleteLikeFailed(String errorMsg);
}
