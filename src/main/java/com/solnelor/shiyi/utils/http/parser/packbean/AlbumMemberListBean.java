/*
 * Wraps the member list of an album main page together with that album's id; AlbumMemberListParser
 * fills it from the whole response in one step.
 */
package com.solnelor.shiyi.utils.http.parser.packbean;

import com.solnelor.shiyi.base.bean.BaseBean;
import com.solnelor.shiyi.bean.AlbumMemberBean;

import java.util.ArrayList;

/**
 * @category 相册主页面的成员列表的javabean
 */

public class AlbumMemberListBean extends BaseBean {

    private long album_id;
    private ArrayList<AlbumMemberBean> member_list;

    public long getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }

    public ArrayList<AlbumMemberBean> getMember_list() {
        return member_list;
    }

    public void setMember_list(ArrayList<AlbumMemberBean> member_list) {
        this.member_list = member_list;
    }
}
