/*
 * Loads a picture from a path, downsized to fit the given box and re-encoded as JPEG until it fits
 * a size limit.
 */
package com.solnelor.shiyi.utils.imageprocess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片处理工具类
 */
public class ImageProcess {

    /**
     * 读取本地图片：先按 maxWidth × maxHeight 采样缩小，再降低 JPEG 质量直到不超过 maxSizeKB。
     * 文件读不出时返回 null。
     */
    public static Bitmap getCompressedImage(String path, float maxWidth, float maxHeight, int maxSizeKB) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while halving again would still reach the box. For 4000×3000
        // with a 1000×1000 box: 2000≥1000 gives 2, 1000≥1000 gives 4, then 500 and 375 stop it, so
        // it decodes 1000×750.
        while (options.outWidth / (sampleSize * 2) >= maxWidth || options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 and never goes below 10, so the result can still exceed maxSizeKB.
        // Integer division lets up to 1023 extra bytes pass.
        while (out.size() / 1024 > maxSizeKB && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // At full quality the first decode is returned as is, with no second decode.
        if (quality == 100) {
            return bitmap;
        }
        byte[] bytes = out.toByteArray();
        // The returned bitmap is decoded from the compressed bytes, so it carries the JPEG loss.
        bitmap.recycle();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
