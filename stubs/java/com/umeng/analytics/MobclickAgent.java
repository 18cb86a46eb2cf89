/*
 * Stand-in for the Umeng analytics SDK (not served by any registry): only what the app calls.
 * Nothing is sent; in debug mode the page events are written to the log.
 */
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void onPageStart(String pageName) {
        if (debugMode) {
            Log.d("MobclickAgent", "page start " + pageName);
        }
    }

    public static void onPageEnd(String pageName) {
        if (debugMode) {
            Log.d("MobclickAgent", "page end " + pageName);
        }
    }
}
