/*
 * Click callback for an album, passing the Album together with a column count and a position.
 */
package com.solnelor.shiyi.listener.albumlistener;

import com.solnelor.shiyi.bean.Album;

/**
 * Description: 主界面相册点击监听事件
 */

public interface OnClickMainAlbumListener {
    void onClickAlbumItem(Album album, int columns, int position);
}
