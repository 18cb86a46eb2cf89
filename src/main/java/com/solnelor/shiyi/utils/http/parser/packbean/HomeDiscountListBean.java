/*
 * Holds the three lists of the hot-list response: banners, hot albums and hot members, each
 * starting null until set.
 */
package com.solnelor.shiyi.utils.http.parser.packbean;

import com.solnelor.shiyi.base.bean.BaseBean;
import com.solnelor.shiyi.bean.DiscountBannerBean;
import com.solnelor.shiyi.bean.DiscountHotAlbumBean;
import com.solnelor.shiyi.bean.DiscountHotMemberBean;

import java.util.ArrayList;

/**
 * @category 钻热榜的javabean
 */
public class HomeDiscountListBean extends BaseBean {

    /**
     * HomeDiscountListParser caches the raw response when any one of these three lists passes its
     * non-empty check, so a single filled list is enough to trigger saving.
     */
    ArrayList<DiscountBannerBean> banner;
    ArrayList<DiscountHotAlbumBean> album_list;
    ArrayList<DiscountHotMemberBean> member_list;

    public ArrayList<DiscountBannerBean> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<DiscountBannerBean> banner) {
        this.banner = banner;
    }

    public ArrayList<DiscountHotAlbumBean> getAlbum_list() {
        return album_list;
    }

    public void setAlbum_list(ArrayList<DiscountHotAlbumBean> album_list) {
        this.album_list = album_list;
    }

    public ArrayList<DiscountHotMemberBean> getMember_list() {
        return member_list;
    }

    public void setMember_list(ArrayList<DiscountHotMemberBean> member_list) {
        this.member_list = member_list;
    }
}
