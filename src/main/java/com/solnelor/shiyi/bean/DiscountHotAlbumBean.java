package com.solnelor.shiyi.bean;

import com.solnelor.shiyi.base.bean.BaseBean;

/**
 * A hot album of the discovery page ("album_list"). Nothing reads its fields yet.
 */
public class DiscountHotAlbumBean extends BaseBean {
}
