/*
 * Checks how NetworkRequest turns a string map into a request body. A non-empty map becomes a
 * UTF-8 JSON object with one key per entry and a JSON content type. An empty map gives no body at
 * all.
 */
package com.solnelor.shiyi.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequestTest {

    /**
     * These listeners do nothing, because the test only inspects the built request and never sends
     * it.
     */
    private final Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
        }
    };
    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
        }
    };

    @Test
    public void paramsBecomeJsonBody() throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", "13800000000");
        params.put("nickname", "小明");
        NetworkRequest request = new NetworkRequest(Request.Method.POST, "https://api.sample-host.example/register",
                params, listener, errorListener);

        // Decoding the bytes as UTF-8 and parsing them back checks the encoding and that the
        // non-ASCII value survives.
        JSONObject body = new JSONObject(new String(request.getBody(), "UTF-8"));
        assertEquals(2, body.length());
        assertEquals("13800000000", body.getString("phone"));
        assertEquals("小明", body.getString("nickname"));
        assertEquals("application/json; charset=utf-8", request.getBodyContentType());

        // With an empty map the body is null rather than an empty JSON object.
        assertNull(new NetworkRequest(Request.Method.PUT, "https://api.sample-host.example/update",
                new HashMap<String, String>(), listener, errorListener).getBody());
    }
}
