package com.solnelor.shiyi.common.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley RequestQueue every NetWorkHelper adds its requests to. The queue is made
 * on first use from the application context, so no activity is kept alive by it.
 */
public class RequestQueueController {
    private static RequestQueueController instance;
    private RequestQueue requestQueue;

    private RequestQueueController() {
    }

    /**
     * synchronized, so two threads on first use cannot make two controllers.
     */
    public static synchronized RequestQueueController getInstance() {
        if (instance == null) {
            instance = new RequestQueueController();
        }
        return instance;
    }

    public synchronized RequestQueue getRequestQueue(Context context) {
        // Only the first caller's context is used; later calls get the same queue whatever context
        // they pass.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
