package com.solnelor.shiyi.bean;

import com.solnelor.shiyi.base.bean.BaseBean;

/**
 * One image of an "image_list": the keys of its phone-sized and original copies on the image host.
 */
public class ImagesBean extends BaseBean {
    /**
     * Both are keys on the image host, not full links; null when absent.
     */
    private String mobile;
    private String original;

    public String getMobile() {
        return mobile;
    }

    public String getOriginal() {
        return original;
    }
}
