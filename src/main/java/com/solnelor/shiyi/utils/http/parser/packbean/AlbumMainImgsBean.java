/*
 * Holds one page of album pictures parsed from JSON: the paging details under pageinfo and that
 * page's pictures under image_list, each read through a getter.
 */
package com.solnelor.shiyi.utils.http.parser.packbean;

import com.solnelor.shiyi.base.bean.BaseBean;
import com.solnelor.shiyi.bean.ImagesBean;
import com.solnelor.shiyi.bean.PageBean;

import java.util.ArrayList;

/**
 * @category 相册主页面图片分页的javabean
 */
public class AlbumMainImgsBean extends BaseBean {

    /**
     * Field names are the JSON keys.
     */
    private PageBean pageinfo;
    private ArrayList<ImagesBean> image_list;

    public PageBean getPageInfo() {
        return pageinfo;
    }

    public ArrayList<ImagesBean> getImage_list() {
        return image_list;
    }
}
