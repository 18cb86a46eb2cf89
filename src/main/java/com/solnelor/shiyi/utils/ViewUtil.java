package com.solnelor.shiyi.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.solnelor.shiyi.common.tool.ScreenUtil;

/**
 * 界面尺寸工具类
 */
public class ViewUtil {

    /**
     * dip 转 px（四舍五入）: ScreenUtil's, with the density of the display the app registers.
     */
    public static int dip2px(Context context, float dipValue) {
        return ScreenUtil.dip2px(context, dipValue);
    }

    /**
     * 屏幕尺寸
     */
    public static DisplayMetrics getScreenDM(Context context) {
        // Taken from the current configuration, so width and height swap on rotation.
        return context.getResources().getDisplayMetrics();
    }
}
