/*
 * Memory-list click callbacks: one carries a user id, the other a memory and position.
 */
package com.solnelor.shiyi.album_detail.listener.album;

import com.solnelor.shiyi.common.bean.Memory;

public interface OnClickAlbumDetailMemListObject {

    public void onClickToUserInfo(long userId);

    public void onClickToMemoryDetail(Memory memory, int position);

}
