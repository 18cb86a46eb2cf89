/*
 * Binds the whole personal-page response to a UserMainBean through JsonExplain.explainJson and
 * returns it as produced, with no caching or field lookup.
 */
package com.solnelor.shiyi.utils.http.parser;

import com.solnelor.shiyi.utils.JsonExplain;
import com.solnelor.shiyi.utils.http.parser.packbean.UserMainBean;

/**
 * @category 《个人主页的解析》
 */
public class UserMainParser extends BaseParser<UserMainBean> {


    @Override
    public UserMainBean parse(String response) {
        UserMainBean memberMainBean = JsonExplain.explainJson(response,
                UserMainBean.class);
        return memberMainBean;
    }

}
