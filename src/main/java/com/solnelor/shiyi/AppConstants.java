/*
 * Static screen and image sizes that keep their defaults until initImgWH runs with an Activity,
 * plus a parser for the aspect ratio carried in an image URL.
 */
package com.solnelor.shiyi;

import android.app.Activity;

import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.ViewUtil;

public class AppConstants {

    public static int img_W = 0;
    public static int img_H = 0;

    public static int smalPhotoW = 50;
    public static int smalPhotoH = 50;

    public static int sw = 0;
    public static int sh = 0;

    public static void initImgWH(Activity context) {
        sw = ViewUtil.getScreenDM(context).widthPixels;
        sh = ViewUtil.getScreenDM(context).heightPixels;
        // With a 1080-pixel-wide screen, img_W is 576 and img_H is 558.
        img_W = (int) (sw / 1.875);
        img_H = (int) (sw * 0.517);
        // Converts the 50 dp defaults into pixels, storing the result in the same fields.
        smalPhotoH = ViewUtil.dip2px(context, smalPhotoH);
        smalPhotoW = ViewUtil.dip2px(context, smalPhotoW);

    }

    /**
     * 获取图片的比例
     */
    public static double getImgRatio(String img) {
        // "a.jpg?ratio=1.5" gives 1.5; a missing, empty or unparseable ratio, or more than one
        // "?ratio=", leaves the default 1.
        double ratio = 1;
        if (!StringUtil.isEmpty(img)) {
            if (img.contains("?ratio=")) {
                String[] strings = img.split("\\?ratio=");
                if (strings.length == 2 && !StringUtil.isEmpty(strings[1])) {
                    try {
                        ratio = Double.parseDouble(strings[1]);
                    } catch (Exception e) {
                    }
                }
            }
        }


        return ratio;
    }
}
