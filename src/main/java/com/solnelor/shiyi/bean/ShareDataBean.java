package com.solnelor.shiyi.bean;

import com.solnelor.shiyi.base.bean.BaseBean;

/**
 * What to share for an album, memory or publish ("share_data"): title, text, image key and link.
 */
public class ShareDataBean extends BaseBean {
    /**
     * Each field is null when "share_data" lacks its key. img is a key, not a full address.
     */
    private String title;
    private String desc;
    private String img;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }
}
