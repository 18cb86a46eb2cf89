/*
 * Reads only the share_data field of the response, binds that inner JSON to a ShareDataBean, and
 * returns the explainJson result unchanged.
 */
package com.solnelor.shiyi.utils.http.parser;

import com.solnelor.shiyi.bean.ShareDataBean;
import com.solnelor.shiyi.utils.JsonExplain;

public class ShareDataParser extends BaseParser<ShareDataBean> {


    @Override
    public ShareDataBean parse(String response) {

        String shareDataStr = JsonExplain.getStringValue(response, "share_data");
        ShareDataBean shareDataBean = JsonExplain.explainJson(shareDataStr, ShareDataBean.class);
        return shareDataBean;
    }

}
