/*
 * Decodes the entire response into an AlbumMemberListBean, which carries an album id and its
 * member list, with a single JsonExplain.explainJson call.
 */
package com.solnelor.shiyi.utils.http.parser;

import com.solnelor.shiyi.utils.JsonExplain;
import com.solnelor.shiyi.utils.http.parser.packbean.AlbumMemberListBean;

/**
 * @category 相册主页面的成员列表的解析
 */

public class AlbumMemberListParser extends BaseParser<AlbumMemberListBean> {

    @Override
    public AlbumMemberListBean parse(String response) {
        AlbumMemberListBean albumMemberBean = JsonExplain.explainJson(response,
                AlbumMemberListBean.class);
        return albumMemberBean;
    }
}
