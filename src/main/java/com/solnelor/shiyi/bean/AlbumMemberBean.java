package com.solnelor.shiyi.bean;

import com.solnelor.shiyi.base.bean.BaseBean;

/**
 * One entry of a "member_list" (album members, search and invitation results). Field names are
 * the JSON keys.
 */
public class AlbumMemberBean extends BaseBean {
    /**
     * Gson fills fields by name, so renaming one leaves it at 0 or null after parsing.
     */
    private long member_id;
    private String username;
    private String img;
    private String desc;
    /**
     * 1 is male.
     */
    private long sex;
    /**
     * 0 while the member can still be invited.
     */
    private long state;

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

    public long getState() {
        return state;
    }
}
