/*
 * Loads an image file at reduced size before upload by first reading only its dimensions and then
 * decoding with a power-of-two sample size.
 */
package com.solnelor.shiyi.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 上传前缩小图片
 */
public class CompressedImage {

    /**
     * 按 2 的幂采样读取，使宽高都不小于 reqWidth × reqHeight 中的对应边（读不出时返回 null）
     */
    public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int inSampleSize = 1;
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;
            // Example: a 4000×3000 file with a 1000×750 request halves to 2000×1500. The loop goes
            // from 1 to 2 to 4 and stops when 500 < 1000, so the file is decoded at 1000×750.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
