/*
 * Reads the versions array from the response and returns its first VersionBean, or null when the
 * list check fails or the first entry is null.
 */
package com.solnelor.shiyi.utils.http.parser;

import com.solnelor.shiyi.bean.VersionBean;
import com.solnelor.shiyi.utils.JsonExplain;
import com.solnelor.shiyi.utils.StringUtil;

import java.util.List;

public class UpdateParser extends BaseParser<VersionBean> {

    @Override
    public VersionBean parse(String response) {

        String shareDataStr = JsonExplain.getStringValue(response, "versions");
        List<VersionBean> shareDataBean = JsonExplain.explainListJson(shareDataStr, VersionBean[].class);
        if (StringUtil.isEmpty(shareDataBean) || shareDataBean.get(0) == null) {
            return null;
        }
        return shareDataBean.get(0);
    }

}
