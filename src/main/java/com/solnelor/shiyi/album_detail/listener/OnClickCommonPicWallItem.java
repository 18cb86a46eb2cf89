/*
 * Receives a tapped picture wall item's view, position and associated object.
 */
package com.solnelor.shiyi.album_detail.listener;

import android.view.View;

public interface OnClickCommonPicWallItem {

    public void onClickPictureItem(View v, int position, Object object);

}
