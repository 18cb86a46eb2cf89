/*
 * Parses the hot-list response into a HomeDiscountListBean. When a request URL was set and at
 * least one of the bean's three lists passes the !StringUtil.isEmpty check, it stores the raw
 * response through ApiClient's saveCache.
 */
package com.solnelor.shiyi.utils.http.parser;

import com.solnelor.shiyi.utils.JsonExplain;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.http.parser.packbean.HomeDiscountListBean;
import com.solnelor.shiyi.utils.print.FQL;

/**
 * @category 钻热榜的解析
 */

public class HomeDiscountListParser extends BaseParser<HomeDiscountListBean> {

    @Override
    public HomeDiscountListBean parse(String response) {
        HomeDiscountListBean homeDiscountListBean = JsonExplain.explainJson(response, HomeDiscountListBean.class);
        FQL.d("apiclient", "cache--url----" + getRequestUrl());
        if (!StringUtil.isEmpty(getRequestUrl()) && homeDiscountListBean != null) {
            FQL.d("apiclient", "homeDiscountListBean != null");
            if (!StringUtil.isEmpty(homeDiscountListBean.getAlbum_list())
                    || !StringUtil.isEmpty(homeDiscountListBean.getBanner()) || !StringUtil.isEmpty(homeDiscountListBean.getMember_list())) {
                // The cache key drops the query, so for a/b?page=2 only a/b is used, and every
                // query variant of one path shares one entry.
                if (getRequestUrl().contains("?")) {
                    ApiClient.getInstance().saveCache(getRequestUrl().split("\\?")[0], response);
                } else {
                    ApiClient.getInstance().saveCache(getRequestUrl(), response);
                }
            }
        }
        return homeDiscountListBean;

    }

}
