/*
 * Reports a pipeline upload: a persisted ID on success, an int code and response string on
 * failure.
 */
package com.solnelor.shiyi.listener.picturelistener;

/**
 * 说明：云解码数据回调
 */
public interface OnUploadQiniuPipelineListener {
    void onUploadQiniuPipelineSuccess(String persistedID);

    void onUploadQiniuPipelineFailed(int code, String res);
}
