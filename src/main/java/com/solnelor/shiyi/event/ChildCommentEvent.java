/*
 * Event holding the fields of a child comment: its text in des, plus a target member and a from
 * member, each with an id and a name, and a from_member_img value.
 */
package com.solnelor.shiyi.event;

import com.solnelor.shiyi.base.event.EventBase;

public class ChildCommentEvent extends EventBase {

    /**
     * With no constructor, each field starts at its Java default, null for the three strings and 0
     * for the three longs, until its setter is called.
     */
    private String des;
    private long member_id;
    private String member_name;
    private long from_member_img;
    private String from_member_name;
    private long from_member_id;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public long getMember_id() {
        return member_id;
    }

    public void setMember_id(long member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public long getFrom_member_img() {
        return from_member_img;
    }

    public void setFrom_member_img(long from_member_img) {
        this.from_member_img = from_member_img;
    }

    public String getFrom_member_name() {
        return from_member_name;
    }

    public void setFrom_member_name(String from_member_name) {
        this.from_member_name = from_member_name;
    }

    public long getFrom_member_id() {
        return from_member_id;
    }

    public void setFrom_member_id(long from_member_id) {
        this.from_member_id = from_member_id;
    }

}
