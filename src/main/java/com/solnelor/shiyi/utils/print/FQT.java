/*
 * Static helpers that show a toast through CustomToast.makeText, for either a CharSequence or an
 * int message, with a short, long or caller-given duration; the showShort and showLong overloads
 * only fix the duration and delegate to show.
 */
package com.solnelor.shiyi.utils.print;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司管理类
 */

public class FQT {
    public static void showShort(final Context context, final CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShort(final Context context, final int message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLong(final Context context, final CharSequence message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void showLong(final Context context, final int message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    /**
     * Builds and displays the toast in one step; the toast object is not kept, so callers get
     * nothing back to cancel it with.
     */
    public static void show(final Context context, final CharSequence message, final int duration) {

        CustomToast.makeText(context, message, duration).show();
    }

    public static void show(final Context context, final int message, final int duration) {
        CustomToast.makeText(context, message, duration).show();
    }


}
