/*
 * Static helpers for files on the device: creating and deleting directory trees, checking external
 * storage, turning a Uri into a file path, and summing file sizes. deleteFile and getSize both
 * walk a directory tree recursively through listFiles.
 */
package com.solnelor.shiyi.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 创建目录（含上级目录）
     */
    public static void makeDir(String path) {
        File dir = new File(path);
        // An existing path is left alone; mkdirs also creates every missing parent.
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 是否有可用的外部存储
     */
    public static boolean isHasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Uri 对应的文件路径：file 直接取路径，content 从媒体库查 DATA 列
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is taken as a plain path, the same as a file Uri.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String data = null;
        // Schemes other than file and content, such as http, give null.
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // A provider without a DATA column gives index -1, which leaves the result
                    // null.
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 删除文件或目录（连同其中的文件）
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                // Children go first because File.delete removes only an empty directory. listFiles
                // gives null on an I/O error, and the code then goes straight to the delete.
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 文件或目录的大小，按 sizeType 换算（1 B，2 KB，3 MB，4 GB），保留两位小数
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        // A missing path counts as size 0.
        long size = getSize(new File(filePath));
        double unit;
        switch (sizeType) {
            case 2:
                unit = 1024d;
                break;
            case 3:
                unit = 1024d * 1024;
                break;
            case 4:
                unit = 1024d * 1024 * 1024;
                break;
            // Any sizeType other than 2, 3 or 4 is treated as bytes.
            default:
                unit = 1d;
                break;
        }
        // Rounded half up to two decimals. For example, 1536 bytes with sizeType 2 gives 1.5, and
        // 1000 bytes with sizeType 2 gives 0.9765625, returned as 0.98.
        return new BigDecimal(size / unit).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }
}
