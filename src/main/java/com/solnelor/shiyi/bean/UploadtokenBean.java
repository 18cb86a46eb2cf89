package com.solnelor.shiyi.bean;

import com.solnelor.shiyi.base.bean.BaseBean;

/**
 * One entry of "uptoken_list": a token for uploading to the image host.
 */
public class UploadtokenBean extends BaseBean {
    /**
     * Null when the entry lacks an "uptoken" key.
     */
    private String uptoken;

    public String getUptoken() {
        return uptoken;
    }
}
