package com.solnelor.shiyi.utils.http.parser;

/**
 * Turns a raw response string into the object the caller uses.
 */
public interface Parser<T> {
    /***
     * 解析
     *
     * @param response 被解析的字符串
     * @return 最终用户处理的对象
     */
    T parse(String response);
}
