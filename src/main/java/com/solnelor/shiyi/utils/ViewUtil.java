package com.solnelor.shiyi.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 界面尺寸工具类
 */
public class ViewUtil {

    /**
     * dip 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 屏幕尺寸
     */
    public static DisplayMetrics getScreenDM(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
