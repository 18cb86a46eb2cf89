/*
 * Carries the same album fields as AlbumBean except the owner's name and image, each exposed
 * through a plain getter and setter with no checks. The two classes share no type below BaseBean,
 * so an AlbumBean cannot be assigned where a HomeAlbumsBean is expected. Converting between them
 * means copying each field by hand, and a field added to one is not picked up by the other.
 */
package com.solnelor.shiyi.bean;

import com.solnelor.shiyi.base.bean.BaseBean;

import java.util.ArrayList;

public class HomeAlbumsBean extends BaseBean {
    private String album_desc;

    private long album_id;
    private long album_like;
    private String album_name;
    /**
     * image_qty and member_qty are stored counts, independent of album_member_list. Nothing here
     * keeps member_qty equal to the list's size.
     */
    private long image_qty;
    private String img;
    /**
     * Flags are stored as long, and no method narrows them to true or false, so callers decide
     * what each value means.
     */
    private long is_addalbum;
    private long is_apply;
    private long is_comment;
    private long is_like;
    private long is_member_up_image;

    private long is_private;
    private long member_qty;
    private long album_comment;
    private long album_member_id;
    /**
     * Null until set. The getter hands back this same list object, so edits made through it show
     * up in the bean.
     */
    private ArrayList<AlbumMemberBean> album_member_list;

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

    public ArrayList<AlbumMemberBean> getAlbum_member_list() {
        return album_member_list;
    }

    /**
     * Stores the given reference as is, so later changes the caller makes to that ArrayList are
     * seen by this bean too.
     */
    public void setAlbum_member_list(
        ArrayList<AlbumMemberBean> album_member_list) {
        this.album_member_list = album_member_list;
    }

    public long getAlbum_like() {
        return album_like;
    }

    public void setAlbum_like(long album_like) {
        this.album_like = album_like;
    }

    public long getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }

    public long getIs_addalbum() {
        return is_addalbum;
    }

    public void setIs_addalbum(long is_addalbum) {
        this.is_addalbum = is_addalbum;
    }

    public long getAlbum_member_id() {
        return album_member_id;
    }

    public void setAlbum_member_id(long album_member_id) {
        this.album_member_id = album_member_id;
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

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public long getImage_qty() {
        return image_qty;
    }

    public void setImage_qty(long image_qty) {
        this.image_qty = image_qty;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAlbum_desc() {
        return album_desc;
    }

    public void setAlbum_desc(String album_desc) {
        this.album_desc = album_desc;
    }

}
