/*
 * Data holder for a personal page: profile text and images, sex, fan and follow counts, album and
 * image counts, follow and ownership flags, and lists of the member's albums and publishes, filled
 * by UserMainParser from the whole response.
 */
package com.solnelor.shiyi.utils.http.parser.packbean;

import com.solnelor.shiyi.base.bean.BaseBean;
import com.solnelor.shiyi.bean.AlbumBean;
import com.solnelor.shiyi.bean.PublishesBean;

import java.util.ArrayList;

/**
 * @category 《个人主页的javabean》
 */
public class UserMainBean extends BaseBean {
    private long display_id;
    /**
     * album_list and publish_list start null; the getters hand back the same list object, so edits
     * by a caller change this bean.
     */
    private ArrayList<AlbumBean> album_list;
    private ArrayList<PublishesBean> publish_list;
    /**
     * fans, follow, album_qty and image_qty are counts kept as long, with no bounds check in the
     * setters.
     */
    private long fans;
    private String desc;
    private String username;
    /**
     * sex is stored as a raw long code whose meanings are not defined here.
     */
    private long sex;
    /**
     * is_follow and is_my are flags kept as long; nothing here maps them to booleans.
     */
    private long is_follow;
    private long is_my;
    /**
     * background and img hold strings as given; no format check is made on them.
     */
    private String background;
    private long image_qty;
    private String img;
    private long album_qty;
    private long follow;
    /**
     * member_id and display_id are separate long ids, and this class does not relate them.
     */
    private long member_id;

    public long getAlbum_qty() {
        return album_qty;
    }

    public void setAlbum_qty(long album_qty) {
        this.album_qty = album_qty;
    }

    public long getImage_qty() {
        return image_qty;
    }

    public void setImage_qty(long image_qty) {
        this.image_qty = image_qty;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public long getIs_my() {
        return is_my;
    }

    public void setIs_my(long is_my) {
        this.is_my = is_my;
    }

    public long getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(long is_follow) {
        this.is_follow = is_follow;
    }

    public long getSex() {
        return sex;
    }

    public void setSex(long sex) {
        this.sex = sex;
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

    public long getFans() {
        return fans;
    }

    public void setFans(long fans) {
        this.fans = fans;
    }

    public ArrayList<PublishesBean> getPublish_list() {
        return publish_list;
    }

    public void setPublish_list(ArrayList<PublishesBean> publish_list) {
        this.publish_list = publish_list;
    }

    public ArrayList<AlbumBean> getAlbum_list() {
        return album_list;
    }

    public void setAlbum_list(ArrayList<AlbumBean> album_list) {
        this.album_list = album_list;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getDisplay_id() {
        return display_id;
    }

    public void setDisplay_id(long display_id) {
        this.display_id = display_id;
    }

    public long getFollow() {
        return follow;
    }

    public void setFollow(long follow) {
        this.follow = follow;
    }

    public long getMember_id() {
        return member_id;
    }

    public void setMember_id(long member_id) {
        this.member_id = member_id;
    }

}
