package com.solnelor.shiyi.bean;

import com.solnelor.shiyi.base.bean.BaseBean;

/**
 * One popular album search word ("hotword_list").
 */
public class HotWordBean extends BaseBean {
    /**
     * Null when the entry lacks a "word" key.
     */
    private String word;

    public String getWord() {
        return word;
    }
}
