/*
 * Default Parser that holds the request URL which subclasses read to decide on caching; its own
 * parse returns null, so a subclass must override it to get a result.
 */
package com.solnelor.shiyi.utils.http.parser;

public class BaseParser<T> implements Parser<T> {
    private final String tag = getClass().getSimpleName();

    private String requestUrl="";

    public String getRequestUrl() {
        return requestUrl;
    }

    public BaseParser setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
        return this;
    }

    @Override
    public T parse(String response) {
        return null;
    }

}
