/*
 * Splits a paged response into its pageinfo object and the list found under listItemName, and
 * returns both in a PageBeanList. The runtime class of the array passed in serves as the list type
 * and also decides whether the raw response may be cached.
 */
package com.solnelor.shiyi.utils.http.parser;

import com.solnelor.shiyi.base.bean.BaseBean;
import com.solnelor.shiyi.bean.HomeAlbumsBean;
import com.solnelor.shiyi.bean.MemoryBean;
import com.solnelor.shiyi.bean.PageBean;
import com.solnelor.shiyi.utils.JsonExplain;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.http.parser.packbean.PageBeanList;

public class PageListParser<T extends BaseBean> extends BaseParser<PageBeanList> {

    String listItemName;
    T[] t;

    public PageListParser(T[] t, String listItemName) {
        this.listItemName = listItemName;
        this.t = t;
    }


    @Override
    public PageBeanList parse(String response) {

        String pageInfoStr = JsonExplain.getStringValue(response, "pageinfo");
        String listStr = JsonExplain.getStringValue(response, listItemName);
        PageBeanList<T> pageBeanList = new PageBeanList<>();
        pageBeanList.setPageInfo((PageBean) JsonExplain.explainJson(pageInfoStr, PageBean.class));
        // t.getClass() is the array class, for example MemoryBean[].class, in the same form that
        // UpdateParser passes to explainListJson.
        pageBeanList.setList(JsonExplain.explainListJson(listStr, t.getClass()));

        // only the first page of memory / home album lists is cached
        if (!StringUtil.isEmpty(getRequestUrl()) && (t instanceof MemoryBean[] || t instanceof HomeAlbumsBean[])
                && !StringUtil.isEmpty(pageBeanList.getList()) && !StringUtil.isEmpty(getRequestUrl()) && getRequestUrl().contains("page=1&")) {
            // The URL test needs page=1 followed by &, so a URL that ends in page=1 is skipped;
            // the cache key is everything before the first ?.
            if (getRequestUrl().contains("?")) {
                ApiClient.getInstance().saveCache(getRequestUrl().split("\\?")[0], response);
            } else {
                ApiClient.getInstance().saveCache(getRequestUrl(), response);
            }
        }
        return pageBeanList;

    }

}
