/*
 * Gson fills each entry from JSON keys named like the fields; the setters for member_id, username
 * and img also let an entry be built by hand.
 */
package com.solnelor.shiyi.bean;

import com.solnelor.shiyi.base.bean.BaseBean;

/**
 * One like of a publish ("like_list"): who liked it.
 */
public class LikeBean extends BaseBean {
    private long member_id;
    private String username;
    private String img;

    public long getMember_id() {
        return member_id;
    }

    public void setMember_id(long member_id) {
        this.member_id = member_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
