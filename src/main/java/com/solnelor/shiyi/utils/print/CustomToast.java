/*
 * Wraps Toast.makeText and passes the application context of the given context, not the context
 * itself. The toast comes back unshown, so callers must call show().
 */
package com.solnelor.shiyi.utils.print;

import android.content.Context;
import android.widget.Toast;

/**
 * 生成吐司（FQT 的各个方法都经过这里）
 */
public class CustomToast {

    public static Toast makeText(Context context, CharSequence message, int duration) {
        return Toast.makeText(context.getApplicationContext(), message, duration);
    }

    /**
     * message 为字符串资源 id
     */
    public static Toast makeText(Context context, int message, int duration) {
        return Toast.makeText(context.getApplicationContext(), message, duration);
    }
}
