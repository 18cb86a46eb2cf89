/*
 * Small helpers that treat null strings as empty, plus a generator of random alphanumeric strings.
 */
package com.solnelor.shiyi.utils;

import java.util.Collection;
import java.util.Random;

/**
 * 字符串工具类
 */
public class StringUtil {

    private static final String RADOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * null 或长度为 0 时为空
     */
    public static boolean isEmpty(String str) {
        // Whitespace is not trimmed, so " " counts as not empty.
        return str == null || str.length() == 0;
    }

    /**
     * null 或没有元素时为空
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 两个都为 null 时也相等
     */
    public static boolean isEquals(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    /**
     * null 转为 ""
     */
    public static String fixNullStr(String str) {
        return str == null ? "" : str;
    }

    /**
     * 为空时返回 defStr
     */
    public static String fixNullStr(String str, String defStr) {
        // Unlike the one-argument form, this also replaces "" with the default.
        return isEmpty(str) ? defStr : str;
    }

    /**
     * 依次拼接，null 当作 ""
     */
    public static String addStr(String... strs) {
        StringBuilder builder = new StringBuilder();
        for (String str : strs) {
            // For example, addStr("a", null, "b") gives "ab".
            builder.append(fixNullStr(str));
        }
        return builder.toString();
    }

    /**
     * 指定长度的随机字母数字串
     */
    public static String getRadomString(int length) {
        Random random = new Random();
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 letters and digits; a length of 0
            // gives "".
            builder.append(RADOM_CHARS.charAt(random.nextInt(RADOM_CHARS.length())));
        }
        return builder.toString();
    }
}
