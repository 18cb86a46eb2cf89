package com.solnelor.shiyi.bean;

import com.solnelor.shiyi.base.bean.BaseBean;

/**
 * The "pageinfo" object of a paged reply.
 */
public class PageBean extends BaseBean {
    /**
     * Number of the last page; a list stops loading more once it reaches it.
     */
    private int maxpage;

    /**
     * 0 when "pageinfo" lacks the key, Gson's default for int.
     */
    public int getMaxpage() {
        return maxpage;
    }
}
