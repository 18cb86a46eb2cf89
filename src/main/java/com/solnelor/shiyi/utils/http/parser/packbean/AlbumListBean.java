/*
 * Page list bean that also carries an albums list of AlbumBean; AlbumListParser binds the whole
 * response to it, alongside the inherited paging data.
 */
package com.solnelor.shiyi.utils.http.parser.packbean;

import com.solnelor.shiyi.bean.AlbumBean;

import java.util.ArrayList;

/**
 * @category 相册列表的javabean
 */

public class AlbumListBean extends PageBeanList {

    ArrayList<AlbumBean> albums;

    public ArrayList<AlbumBean> getAlbums() {
        return albums;
    }

    public void setAlbums(ArrayList<AlbumBean> albums) {
        this.albums = albums;
    }



}
