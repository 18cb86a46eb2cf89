/*
 * Binds the whole response string to an AlbumMainPublishesBean with one JsonExplain.explainJson
 * call; unlike the paged or caching parsers, it neither pulls out a sub-key nor saves anything.
 */
package com.solnelor.shiyi.utils.http.parser;

import com.solnelor.shiyi.utils.JsonExplain;
import com.solnelor.shiyi.utils.http.parser.packbean.AlbumMainPublishesBean;

/**
 * @category 相册发布列表的解析
 */

public class AlbumPublishesParser extends BaseParser<AlbumMainPublishesBean> {


    @Override
    public AlbumMainPublishesBean parse(String response) {
        AlbumMainPublishesBean albumMainPublishesBean = JsonExplain.explainJson(response,
                AlbumMainPublishesBean.class);
        return albumMainPublishesBean;
    }

}
