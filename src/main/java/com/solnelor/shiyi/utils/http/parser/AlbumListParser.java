/*
 * Maps the whole response text onto an AlbumListBean through JsonExplain.explainJson and returns
 * that result as is, with no further checks.
 */
package com.solnelor.shiyi.utils.http.parser;

import com.solnelor.shiyi.utils.JsonExplain;
import com.solnelor.shiyi.utils.http.parser.packbean.AlbumListBean;

/**
 * @category 相册列表的解析
 */

public class AlbumListParser extends BaseParser<AlbumListBean> {


    @Override
    public AlbumListBean parse(String response) {
        AlbumListBean albumListBean = JsonExplain.explainJson(response,
                AlbumListBean.class);
        return albumListBean;
    }

}
