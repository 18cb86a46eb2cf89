/*
 * Encodes a bitmap as JPEG at the given quality and then as one line of Base64; a null bitmap
 * gives null.
 */
package com.solnelor.shiyi.utils.encryption;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Base64 编码工具类
 */
public class Base64Util {

    /**
     * 图片按 quality（0-100）压成 JPEG 后转 Base64（不换行）
     */
    public static String bitmapToBase64(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // NO_WRAP leaves out the line breaks that Android's default Base64 inserts.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
