/*
 * Upload token callbacks for success or error, plus one callback carrying the uploaded picture's
 * URL.
 */
package com.solnelor.shiyi.listener.picturelistener;

public interface OnQiniuUploadListener {
    void onGetTokenSucceed(String token);
    void onGetTokenFailed(String error);
    void onQiniUploadSuccess(String pictureUrl);
}
