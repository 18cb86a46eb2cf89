/*
 * Wraps one AsyncHttpClient with 180-second connect, response and overall timeouts, and passes GET
 * and POST calls and their response handlers straight to it. It can also cancel all pending
 * requests. The helpers build query strings, either UTF-8 form-encoded from name-value pairs or
 * joined raw from a single name and value.
 */
package com.solnelor.shiyi.utils.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.List;

public class HttpClient {
	AsyncHttpClient asyncHttpClient;
	private final String CHARSET_NAME = "UTF-8";

	public HttpClient() {
		asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setConnectTimeout(180 * 1000);
		asyncHttpClient.setResponseTimeout(180 * 1000);
		asyncHttpClient.setTimeout(180 * 1000);

	}

	public void post(String url, RequestParams params,
			ResponseHandlerInterface responseHandleInterface) {
		asyncHttpClient.post(url, params, responseHandleInterface);
	}

	public void get(String url, RequestParams params,
			ResponseHandlerInterface responseHandleInterface) {
		asyncHttpClient.get(url, params, responseHandleInterface);
	}

	public void cancleAllRequest(boolean mayInterruptIfRunning) {
		asyncHttpClient.cancelAllRequests(mayInterruptIfRunning);
	}

	/** 格式化参数数据 */
	public String formatParams(List<BasicNameValuePair> params) {
		return URLEncodedUtils.format(params, CHARSET_NAME);
	}

	/** 格式化后的url 带参数 */
	public String attachHttpGetParams(String url,
			List<BasicNameValuePair> params) {
		return url + "?" + formatParams(params);
	}

	/** 格式化后的url 带参数 */
	public String attachHttpGetParam(String url, String name, String value) {
		// Name and value are joined without any encoding, so characters such as & or spaces pass
		// through unchanged, unlike attachHttpGetParams.
		return url + "?" + name + "=" + value;
	}

}
