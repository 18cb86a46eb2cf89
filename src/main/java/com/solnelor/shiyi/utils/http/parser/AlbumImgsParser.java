/*
 * Turns a response string into an AlbumMainImgsBean by handing the whole text to
 * JsonExplain.explainJson; the parser adds no step of its own.
 */
package com.solnelor.shiyi.utils.http.parser;

import com.solnelor.shiyi.utils.JsonExplain;
import com.solnelor.shiyi.utils.http.parser.packbean.AlbumMainImgsBean;

/**
 * @category 相册封面图片方法的解析
 */

public class AlbumImgsParser extends BaseParser<AlbumMainImgsBean> {


    @Override
    public AlbumMainImgsBean parse(String response) {
        AlbumMainImgsBean albumMainImgsBean = JsonExplain.explainJson(response,
                AlbumMainImgsBean.class);
        return albumMainImgsBean;
    }

}
