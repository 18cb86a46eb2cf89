/*
 * Base for the network helpers. It builds Volley JSON requests for GET, DELETE, POST and PUT,
 * queues them on a shared queue, and receives both success and error replies itself. Each request
 * is created with this object as both listener and error listener. onResponse and onErrorResponse
 * then forward to the abstract handleResponse and handleErrorResponse that subclasses implement.
 * Every request carries JSON headers plus a Token read from the userInfo preferences when Volley
 * asks for headers. Each request is also tagged with the helper's context, so cancelAllRequest can
 * drop them together.
 */
package com.solnelor.shiyi.common.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class  NetWorkHelper implements
        Response.Listener<JSONObject>, Response.ErrorListener{
    protected Context context;
    public static  String tag = NetWorkHelper.class.getSimpleName();

    public Context getContext() {
        return context;
    }

    public NetWorkHelper(Context context) {
        this.context = context;
    }

    /**
     * Each builder overrides getHeaders in an anonymous subclass so the request uses
     * JSONRequestHeader. GET and DELETE use the constructor without params, so they carry no body.
     */
    private NetworkRequest getRequestForGet(String url) {
        return new NetworkRequest(Request.Method.GET, url, NetWorkHelper.this,
                NetWorkHelper.this) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return JSONRequestHeader();
            }
        };
    }

    private NetworkRequest getRequestForDelete(String url) {
        return new NetworkRequest(Request.Method.DELETE, url, NetWorkHelper.this,
                NetWorkHelper.this) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return JSONRequestHeader();
            }
        };
    }

    private NetworkRequest getRequestForPost(String url,
                                             Map<String, String> params) {
        // POST and PUT pass the params map, which NetworkRequest turns into the JSON request body.
        return new NetworkRequest(Request.Method.POST, url, params,
                NetWorkHelper.this, NetWorkHelper.this) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return JSONRequestHeader();
            }
        };

    }

    private NetworkRequest getRequestForPut(String url,
                                                  Map<String, String> params) {
        return new NetworkRequest(Request.Method.PUT, url, params,
                NetWorkHelper.this, NetWorkHelper.this) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return JSONRequestHeader();
            }
        };

    }

    protected abstract void handleErrorResponse();

    protected abstract void handleResponse(JSONObject response);

    /**
     * Returns the Token string saved in the private userInfo preferences, or null when none is
     * stored.
     */
    private String getUserCookie() {
        SharedPreferences sp = context.getSharedPreferences(
                "userInfo", Context.MODE_PRIVATE);
        if (null != sp) {
            return sp.getString("Token", null);
        } else {
            return null;
        }
    }

    /**
     * 生成标准的json请求头
     */
    private Map<String, String> JSONRequestHeader() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        // The JSON content type matches the bodies that NetworkRequest builds from the params map
        // for POST and PUT.
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put("Token", getUserCookie());
        return headers;
    }

    protected void sendPostRequest(String url, Map<String, String> params) {
        NetworkRequest request = getRequestForPost(url, params);
        // Tagging with the context is what lets cancelAllRequest find this request later. The same
        // pattern repeats in each send method.
        request.setTag(context);
        RequestQueueController.getInstance().getRequestQueue(context)
                .add(request);
    }

    protected void sendPutRequest(String url, Map<String, String> params) {
        NetworkRequest request = getRequestForPut(url, params);
        request.setTag(context);
        RequestQueueController.getInstance().getRequestQueue(context)
                .add(request);
    }

    protected void sendGetRequest(String url) {
        NetworkRequest request = getRequestForGet(url);
        request.setTag(context);
        RequestQueueController.getInstance().getRequestQueue(context)
                .add(request);
    }

    protected void sendDeleteRequest(String url) {
        NetworkRequest request = getRequestForDelete(url);
        request.setTag(context);
        RequestQueueController.getInstance().getRequestQueue(context)
                .add(request);
    }

    /**
     * Cancels requests tagged with this context; every request sent here is tagged with it.
     */
    protected void cancelAllRequest() {
        RequestQueueController.getInstance().getRequestQueue(context)
                .cancelAll(context);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.getMessage();
        // Volley's error details are not passed on, so subclasses learn only that the request
        // failed.
        handleErrorResponse();
    }

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public enum NETWORK_ACTION {
        POST, GET, DELETE, PUT
    }
}
