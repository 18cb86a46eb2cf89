/*
 * Reports fetching album members: success delivers an Album, failure an error message.
 */
package com.solnelor.shiyi.listener.albumlistener;

import com.solnelor.shiyi.bean.Album;

public interface OnGetAlbumMemberListener {
    void onGetAlbumMemberSucceed(Album album);
    void onGetAlbumMemberFailed(String errorMsg);
}
