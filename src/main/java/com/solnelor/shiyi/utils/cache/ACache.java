/*
 * Stores strings in files under the app cache directory, one file per key, each named by its key's
 * hashCode. Each file starts with a header of creation time and lifetime. getAsString checks that
 * header and deletes the file when the entry has expired or the header is malformed. get hands out
 * one shared instance per directory, so all callers share its lock.
 */
package com.solnelor.shiyi.utils.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存：每个 key 一个文件，放在应用缓存目录的 ACache 下。带保存时间的值过期后读不到（并被删除）。
 */
public class ACache {
    /**
     * Keyed by absolute directory path and guarded by the static synchronized get.
     */
    private static final Map<String, ACache> instances = new HashMap<String, ACache>();
    /**
     * 文件内容：创建时间(ms) 空格 保存时长(ms，-1 为永久) 换行 值
     */
    private static final char SEPARATOR = '\n';

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "ACache");
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /**
     * 永久保存
     */
    public void put(String key, String value) {
        // -1 means no expiry, because getAsString checks age only when the lifetime is 0 or more.
        write(key, value, -1);
    }

    /**
     * 保存 saveTime 秒
     */
    public void put(String key, String value, int saveTime) {
        // Multiplying by 1000L keeps the product a long: 3,000,000 seconds is 3e9 ms, past the int
        // range.
        write(key, value, saveTime * 1000L);
    }

    /**
     * 没有或已过期时返回 null
     */
    public synchronized String getAsString(String key) {
        File file = getFile(key);
        if (!file.exists()) {
            return null;
        }
        String content;
        try {
            content = read(file);
        } catch (IOException e) {
            return null;
        }
        int headEnd = content.indexOf(SEPARATOR);
        // A file without a newline, or with a header that is not two fields, is deleted and read
        // as missing.
        String[] head = headEnd < 0 ? null : content.substring(0, headEnd).split(" ");
        if (head == null || head.length != 2) {
            file.delete();
            return null;
        }
        long createTime = Long.parseLong(head[0]);
        long saveTime = Long.parseLong(head[1]);
        // For example, a value saved at 1000 with lifetime 60000 stays readable up to 61000 and is
        // deleted at 61001.
        if (saveTime >= 0 && System.currentTimeMillis() > createTime + saveTime) {
            file.delete();
            return null;
        }
        // The value is everything after the first newline, so values may themselves contain
        // newlines.
        return content.substring(headEnd + 1);
    }

    public synchronized boolean remove(String key) {
        return getFile(key).delete();
    }

    private synchronized void write(String key, String value, long saveTimeMillis) {
        String content = System.currentTimeMillis() + " " + saveTimeMillis + SEPARATOR + value;
        FileOutputStream out = null;
        try {
            cacheDir.mkdirs();
            out = new FileOutputStream(getFile(key));
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            // A failed write deletes the file so no partial entry is read later.
            getFile(key).delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private File getFile(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private static String read(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            // A single read may return fewer bytes than asked for, so this loops; it stops early
            // if the file ends sooner.
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(bytes, 0, off, "UTF-8");
        } finally {
            in.close();
        }
    }
}
