/*
 * Plain data holder for the album block of the album main page, reached as AlbumMainBean's
 * album_info. It keeps ids, counts, text and image fields plus several is_ flags, all behind bare
 * getters and setters that neither validate nor convert.
 */
package com.solnelor.shiyi.utils.http.parser.packbean;

import com.solnelor.shiyi.base.bean.BaseBean;

/**
 * @category 相册主页面的AlbumBean的解析
 */
public class AlbumMainAlbumInfoBean extends BaseBean {
    /**
     * The is_ fields hold flags as long values rather than booleans; no setter limits them to any
     * range, so a value is stored exactly as given.
     */
    private long is_apply;
    /**
     * Album id as a long; AlbumMemberListBean carries the same album_id name for its member list.
     */
    private long album_id;
    private long is_addalbum;
    private long is_comment;
    private String album_desc;
    private long is_member_up_image;
    private String album_name;
    private long is_like;
    private String img;
    private long is_private;
    /**
     * image_qty and like are counts stored as long, so they read as zero when never set.
     */
    private long image_qty;
    private long like;


    public long getIs_apply() {
        return is_apply;
    }

    public void setIs_apply(long is_apply) {
        this.is_apply = is_apply;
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

    public long getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(long is_comment) {
        this.is_comment = is_comment;
    }

    public String getAlbum_desc() {
        return album_desc;
    }

    public void setAlbum_desc(String album_desc) {
        this.album_desc = album_desc;
    }

    public long getIs_member_up_image() {
        return is_member_up_image;
    }

    public void setIs_member_up_image(long is_member_up_image) {
        this.is_member_up_image = is_member_up_image;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public long getIs_like() {
        return is_like;
    }

    public void setIs_like(long is_like) {
        this.is_like = is_like;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getIs_private() {
        return is_private;
    }

    public void setIs_private(long is_private) {
        this.is_private = is_private;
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

}
