/*
 * Data holder for the album main page: member name, image and description, member count, memory
 * and display values, the nested album_info block, and lists of publishes and images. Getters
 * return the stored lists themselves, so changes made through a returned list alter this bean's
 * own list.
 */
package com.solnelor.shiyi.utils.http.parser.packbean;

import com.solnelor.shiyi.base.bean.BaseBean;
import com.solnelor.shiyi.bean.ImagesBean;
import com.solnelor.shiyi.bean.PublishesBean;

import java.util.ArrayList;

/**
 * @category 相册主页面的javabean
 */

public class AlbumMainBean extends BaseBean {

    private String member_desc;
    private long memory_id;
    /**
     * Nested AlbumMainAlbumInfoBean; it stays null until set, so check it before reading album
     * fields through it.
     */
    private AlbumMainAlbumInfoBean album_info;
    /**
     * publish_list and image_list are ArrayLists that start null, not empty, when never set.
     */
    private ArrayList<PublishesBean> publish_list;
    private ArrayList<ImagesBean> image_list;
    private long member_qty;
    private long member_id;
    private String member_img;
    private String member_name;
    /**
     * display_type is a bare long; nothing here limits its values, and what each value means is
     * left to the caller.
     */
    private long display_type;

    public long getMember_qty() {
        return member_qty;
    }

    public void setMember_qty(long member_qty) {
        this.member_qty = member_qty;
    }

    public String getMember_img() {
        return member_img;
    }

    public void setMember_img(String member_img) {
        this.member_img = member_img;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }


    public String getMember_desc() {
        return member_desc;
    }

    public void setMember_desc(String member_desc) {
        this.member_desc = member_desc;
    }

    public long getMemory_id() {
        return memory_id;
    }

    public void setMemory_id(long memory_id) {
        this.memory_id = memory_id;
    }

    public AlbumMainAlbumInfoBean getAlbum_info() {
        return album_info;
    }

    public void setAlbum_info(AlbumMainAlbumInfoBean album_info) {
        this.album_info = album_info;
    }

    public ArrayList<ImagesBean> getImage_list() {
        return image_list;
    }

    public void setImage_list(ArrayList<ImagesBean> image_list) {
        this.image_list = image_list;
    }

    public ArrayList<PublishesBean> getPublish_list() {
        return publish_list;
    }

    public void setPublish_list(ArrayList<PublishesBean> publish_list) {
        this.publish_list = publish_list;
    }

    public long getDisplay_type() {
        return display_type;
    }

    public void setDisplay_type(long display_type) {
        this.display_type = display_type;
    }

    public long getMember_id() {
        return member_id;
    }

    public void setMember_id(long member_id) {
        this.member_id = member_id;
    }

}
