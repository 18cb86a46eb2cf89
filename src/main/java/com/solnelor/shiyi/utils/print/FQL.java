/*
 * Forwards log calls to android.util.Log only while the static debug flag is on. The flag starts
 * true and is shared by every caller in the process.
 */
package com.solnelor.shiyi.utils.print;

import android.util.Log;

/**
 * 日志管理类，只在 debug 时输出（App 启动时 setDebug）
 */
public class FQL {
    private static final String TAG = "FQL";
    private static boolean isDebug = true;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            // String.valueOf prints a null message as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(Class<?> cls, String msg) {
        if (isDebug) {
            // The class's full name serves as the tag.
            Log.i(cls.getName(), String.valueOf(msg));
        }
    }
}
