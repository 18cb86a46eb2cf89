/*
 * Holds one published post: the author's details, the album it belongs to, its text, area and
 * time, counts and flags, plus three lists of images, likes and comments. Every method is a plain
 * getter or setter over a single field, with no checks. Long fields read 0, and String and list
 * fields read null, until a setter is called.
 */
package com.solnelor.shiyi.bean;

import com.solnelor.shiyi.base.bean.BaseBean;

import java.util.ArrayList;

public class PublishesBean extends BaseBean {
    private long album_id;
    private String album_name;
    private String area;

    /**
     * comment, like and image_qty are stored totals. None is derived from publish_comment,
     * like_list or image_list, so updating a list does not change its count.
     */
    private long comment;
    private String desc;
    /**
     * img and image are two separate String fields with separate accessors, so setting one leaves
     * the other unchanged.
     */
    private String img;
    private long is_comment;
    private long is_like;

    /**
     * is_member_like is stored apart from is_like, and both are long values returned exactly as
     * set.
     */
    private long is_member_like;
    private long is_private;
    private long like;
    private long member_id;
    private long publish_id;

    private String username;
    /**
     * sex is a raw long with no mapping to named values here.
     */
    private long sex;

    private long image_qty;
    private String member_img;
    private long time;
    private String image;
    /**
     * The three list getters return the stored ArrayList itself. A caller that adds to it, for
     * example by appending a new comment, changes this bean directly.
     */
    private ArrayList<ImagesBean> image_list;

    private ArrayList<LikeBean> like_list;
    private ArrayList<PublishesCommentBean> publish_comment;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getIs_private() {
        return is_private;
    }

    public void setIs_private(long is_private) {
        this.is_private = is_private;
    }

    public String getMember_img() {
        return member_img;
    }

    public void setMember_img(String member_img) {
        this.member_img = member_img;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public long getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(long is_comment) {
        this.is_comment = is_comment;
    }

    public long getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }

    public long getComment() {
        return comment;
    }

    public void setComment(long comment) {
        this.comment = comment;
    }

    public long getIs_member_like() {
        return is_member_like;
    }

    public void setIs_member_like(long is_member_like) {
        this.is_member_like = is_member_like;
    }

    public long getIs_like() {
        return is_like;
    }

    public void setIs_like(long is_like) {
        this.is_like = is_like;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getPublish_id() {
        return publish_id;
    }

    public void setPublish_id(long publish_id) {
        this.publish_id = publish_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns null when no comment list was set, so callers that iterate it must check for that
     * first.
     */
    public ArrayList<PublishesCommentBean> getPublish_comment() {
        return publish_comment;
    }

    public void setPublish_comment(
        ArrayList<PublishesCommentBean> publish_comment) {
        this.publish_comment = publish_comment;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getImage_qty() {
        return image_qty;
    }

    public void setImage_qty(long image_qty) {
        this.image_qty = image_qty;
    }

    public long getLike() {
        return like;
    }

    public void setLike(long like) {
        this.like = like;
    }

    public ArrayList<LikeBean> getLike_list() {
        return like_list;
    }

    public void setLike_list(ArrayList<LikeBean> like_list) {
        this.like_list = like_list;
    }

    public ArrayList<ImagesBean> getImage_list() {
        return image_list;
    }

    public void setImage_list(ArrayList<ImagesBean> image_list) {
        this.image_list = image_list;
    }

    public long getMember_id() {
        return member_id;
    }

    public void setMember_id(long member_id) {
        this.member_id = member_id;
    }

    public long getSex() {
        return sex;
    }

    public void setSex(long sex) {
        this.sex = sex;
    }


}
