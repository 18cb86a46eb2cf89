/*
 * Carries one comment on a publish as plain fields behind accessors that store and return values
 * unchanged, with no checks or derived values.
 */
package com.solnelor.shiyi.bean;

import com.solnelor.shiyi.base.bean.BaseBean;

/**
 * One comment of a publish ("publish_comment"). from_member_id and from_username name the member
 * it replies to; both are empty for a plain comment.
 */
public class PublishesCommentBean extends BaseBean {
    /**
     * Key of this comment itself, separate from publish_id, which holds the publish it is attached
     * to.
     */
    private long publish_comment_id;
    private long publish_id;
    private long member_id;
    private String username;
    private String img;
    private long sex;
    private String desc;
    /**
     * Being a long, this can't hold an empty value; when never set it reads 0.
     */
    private long from_member_id;
    /**
     * Stays null, not an empty string, until a setter call fills it.
     */
    private String from_username;
    /**
     * Seconds since the epoch.
     */
    private long time;

    public long getPublish_comment_id() {
        return publish_comment_id;
    }

    public void setPublish_comment_id(long publish_comment_id) {
        this.publish_comment_id = publish_comment_id;
    }

    public void setPublish_id(long publish_id) {
        this.publish_id = publish_id;
    }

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getSex() {
        return sex;
    }

    public void setSex(long sex) {
        this.sex = sex;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getFrom_member_id() {
        return from_member_id;
    }

    public void setFrom_member_id(long from_member_id) {
        this.from_member_id = from_member_id;
    }

    public String getFrom_username() {
        return from_username;
    }

    public void setFrom_username(String from_username) {
        this.from_username = from_username;
    }

    public long getTime() {
        return time;
    }
}
