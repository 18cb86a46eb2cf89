package com.solnelor.shiyi.utils.http.parser.packbean;

import com.solnelor.shiyi.bean.PageBean;

import java.util.List;

/**
 * @category 分页列表的javabean：页信息加一页的条目
 */
public class PageBeanList<T> {

    /**
     * Named after the JSON key, so subclasses read whole by Gson get it too.
     */
    private PageBean pageinfo;
    /**
     * Both fields stay null until set or read from JSON; nothing here substitutes an empty list.
     */
    private List<T> list;

    public PageBean getPageInfo() {
        return pageinfo;
    }

    public void setPageInfo(PageBean pageinfo) {
        this.pageinfo = pageinfo;
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Stores the list given, not a copy, so later changes to it show here.
     */
    public void setList(List<T> list) {
        this.list = list;
    }
}
