package com.solnelor.shiyi.album_detail.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * 尺寸工具
 */
public class DimensUtils {

    /**
     * Sets the view's margins in pixels; its layout params must be margin params.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Views whose params are not margin params are left as they are, with no error.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            // Changed params take effect only after a new layout pass.
            view.requestLayout();
        }
    }
}
