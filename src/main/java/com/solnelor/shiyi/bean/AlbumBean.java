/*
 * Holds one album record as mutable state: its id, name, description, cover image, counts, a set
 * of long-valued flags, the owner's name and image, and a list of album members. Every accessor
 * reads or writes exactly one field, with no validation, conversion or defaulting. A freshly built
 * bean reads 0 for each long and null for each String and for the member list until a setter runs.
 */
package com.solnelor.shiyi.bean;

import com.solnelor.shiyi.base.bean.BaseBean;

import java.util.ArrayList;

/**
 * Extends BaseBean, so it can be passed to any code that accepts BaseBean. Nothing shown here
 * overrides or calls into the base type.
 */
public class AlbumBean extends BaseBean {
    private long album_id;  // 相册ID
    private String album_desc;
    private long image_qty;
    /**
     * The is_ fields are declared long rather than boolean, and no method here reads them as
     * flags. Whatever value was set, including values other than 0 and 1, is returned unchanged.
     */
    private long is_addalbum;
    private long is_comment;
    private long is_like;
    private long is_member_up_image;
    private long member_qty;
    private long is_private;
    private long album_like;
    private long album_member_id;
    private String album_name;
    private long is_apply;
    private long album_comment;
    private String img;

    private String member_name;
    private String member_img;

    /**
     * Declared as ArrayList rather than List, so a setter argument must be an ArrayList or one of
     * its subclasses.
     */
    private ArrayList<AlbumMemberBean> album_member_list;

    public long getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }

    public String getAlbum_desc() {
        return album_desc;
    }

    public void setAlbum_desc(String album_desc) {
        this.album_desc = album_desc;
    }

    public long getImage_qty() {
        return image_qty;
    }

    public void setImage_qty(long image_qty) {
        this.image_qty = image_qty;
    }

    public long getIs_addalbum() {
        return is_addalbum;
    }

    public void setIs_addalbum(long is_addalbum) {
        this.is_addalbum = is_addalbum;
    }

    public long getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(long is_comment) {
        this.is_comment = is_comment;
    }

    public long getIs_like() {
        return is_like;
    }

    public void setIs_like(long is_like) {
        this.is_like = is_like;
    }

    public long getIs_member_up_image() {
        return is_member_up_image;
    }

    public void setIs_member_up_image(long is_member_up_image) {
        this.is_member_up_image = is_member_up_image;
    }

    public long getMember_qty() {
        return member_qty;
    }

    public void setMember_qty(long member_qty) {
        this.member_qty = member_qty;
    }

    public long getIs_private() {
        return is_private;
    }

    public void setIs_private(long is_private) {
        this.is_private = is_private;
    }

    public long getAlbum_like() {
        return album_like;
    }

    public void setAlbum_like(long album_like) {
        this.album_like = album_like;
    }

    public long getAlbum_member_id() {
        return album_member_id;
    }

    public void setAlbum_member_id(long album_member_id) {
        this.album_member_id = album_member_id;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public long getIs_apply() {
        return is_apply;
    }

    public void setIs_apply(long is_apply) {
        this.is_apply = is_apply;
    }

    public long getAlbum_comment() {
        return album_comment;
    }

    public void setAlbum_comment(long album_comment) {
        this.album_comment = album_comment;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing entries through the result
     * changes this bean's member list directly.
     */
    public ArrayList<AlbumMemberBean> getAlbum_member_list() {
        return album_member_list;
    }

    public void setAlbum_member_list(ArrayList<AlbumMemberBean> album_member_list) {
        this.album_member_list = album_member_list;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_img() {
        return member_img;
    }

    public void setMember_img(String member_img) {
        this.member_img = member_img;
    }
}
