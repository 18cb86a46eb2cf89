/*
 * Reports a picture upload: the resulting Picture on success, an error message otherwise.
 */
package com.solnelor.shiyi.listener.picturelistener;

import com.solnelor.shiyi.bean.Picture;

public interface OnUploadPictureListener {
    void onUploadPictureSucceed(Picture picture);
    void onUploadPictureFailed(String errorMsg);
}
