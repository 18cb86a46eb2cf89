/*
 * Gson fills one follower or followed member per entry from JSON keys matching the field names.
 */
package com.solnelor.shiyi.bean;

import com.solnelor.shiyi.base.bean.BaseBean;

/**
 * One entry of "fans_list" or "follow_list".
 */
public class AttentionOrFansBean extends BaseBean {
    private long member_id;
    private String username;
    private String img;
    private String desc;
    /**
     * 1 is male.
     */
    private long sex;
    /**
     * 1 when the two follow each other.
     */
    private long each_other;

    public long getMember_id() {
        return member_id;
    }

    public String getUsername() {
        return username;
    }

    public String getImg() {
        return img;
    }

    public String getDesc() {
        return desc;
    }

    public long getSex() {
        return sex;
    }

    public long getEach_other() {
        return each_other;
    }

    /**
     * The only setter here: each_other is the one field that can be changed after parsing.
     */
    public void setEach_other(long each_other) {
        this.each_other = each_other;
    }
}
