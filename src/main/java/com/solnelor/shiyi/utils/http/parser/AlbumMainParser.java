/*
 * Reads the full response text as one AlbumMainBean via JsonExplain.explainJson and returns
 * whatever that call yields, without checking it.
 */
package com.solnelor.shiyi.utils.http.parser;

import com.solnelor.shiyi.utils.JsonExplain;
import com.solnelor.shiyi.utils.http.parser.packbean.AlbumMainBean;

/**
 * @category 相册主页面的解析
 */

public class AlbumMainParser extends BaseParser<AlbumMainBean> {

    @Override
    public AlbumMainBean parse(String response) {
        AlbumMainBean albumMainPublishesBean = JsonExplain.explainJson(response,
                AlbumMainBean.class);
        return albumMainPublishesBean;
    }
}
