/*
 * Stand-in for the Getui push SDK (not served by any registry): only what the app calls. No push
 * service is contacted; the client id is a fixed id made from the app's package name, so it stays
 * the same across launches.
 */
package com.igexin.sdk;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {

    private static PushManager instance;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * Never null here; Getui returns null until the device has registered.
     */
    public String getClientid(Context context) {
        byte[] seed = context.getPackageName().getBytes(StandardCharsets.UTF_8);
        return UUID.nameUUIDFromBytes(seed).toString().replace("-", "");
    }
}
