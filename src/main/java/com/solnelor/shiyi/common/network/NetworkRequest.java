/*
 * Volley JSON request that turns a string map into the JSON body and parses each reply body as a
 * UTF-8 JSON object. The four-argument constructor passes a null map, which gives a request with
 * no body. A parsing failure becomes a ParseError, which Volley delivers to the error listener
 * instead of the success listener.
 */
package com.solnelor.shiyi.common.network;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public class NetworkRequest extends JsonObjectRequest{
    private static String tag = NetworkRequest.class
            .getSimpleName();

    public NetworkRequest(int method, String url,
                          Map<String, String> postParams,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, paramsToJson(postParams), listener,
                errorListener);
        // Logs every outgoing URL at error level.
        Log.e(tag, "SEND URL: " + url);
    }

    public NetworkRequest(int method, String url,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(method, url, null, listener, errorListener);
    }

    /**
     * Converts the request params to a JSON body, or null when there are none.
     */
    private static JSONObject paramsToJson(Map<String, String> params) {
        // A null or empty map yields null, so no body is sent. For example, {AlbumId=5} becomes
        // {"AlbumId":"5"}, with values kept as strings.
        if (null != params && params.size() > 0) {
            try {
                return new JSONObject(params);
            } catch (Exception e) {
                Log.e(tag, "CANNOT CONVERTE PARAMS TO JSON!!");
            }
        }
        return null;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(
            NetworkResponse response) {
        Response<JSONObject> parsedResponse;
        try {
            // Decodes as UTF-8 whatever charset the response declares, and on success keeps the
            // cache headers that Volley parses from the response.
            String json = new String(response.data, "UTF-8");
            JSONObject jsonObject = new JSONObject(json);
            parsedResponse = Response.success(jsonObject,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            parsedResponse = Response.error(new ParseError(e));
        }
        return parsedResponse;
    }
}
