/*
 * Carries one page of an album's publishes: the paging info and the publishes on that page. Both
 * fields are only read through getters; nothing in this class sets them.
 */
package com.solnelor.shiyi.utils.http.parser.packbean;

import com.solnelor.shiyi.base.bean.BaseBean;
import com.solnelor.shiyi.bean.PageBean;
import com.solnelor.shiyi.bean.PublishesBean;

import java.util.ArrayList;

/**
 * @category 相册主页面发布分页的javabean
 */
public class AlbumMainPublishesBean extends BaseBean {

    /**
     * Field names are the JSON keys.
     */
    private PageBean pageinfo;
    private ArrayList<PublishesBean> publishes;

    public PageBean getPageInfo() {
        return pageinfo;
    }

    public ArrayList<PublishesBean> getPublishes() {
        return publishes;
    }
}
