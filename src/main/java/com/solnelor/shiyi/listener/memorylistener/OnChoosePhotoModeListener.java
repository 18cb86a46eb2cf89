/*
 * Two no-argument callbacks for choosing the camera or the album as photo source.
 */
package com.solnelor.shiyi.listener.memorylistener;

public interface OnChoosePhotoModeListener {
    void OnChoosePhotoModeCamera();
    void OnChoosePhotoModeAlbum();
}
