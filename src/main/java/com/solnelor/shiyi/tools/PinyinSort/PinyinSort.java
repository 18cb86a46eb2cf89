/*
 * Returns a sorted copy of a list. Each item is first stamped with its letter from getFirstLetter,
 * then items are ordered by letter, with # last, and by full name within one letter. The input
 * list keeps its order, but its items are changed in place by setSortLetters.
 */
package com.solnelor.shiyi.tools.PinyinSort;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 按名称首字的拼音首字母排序（A-Z，其余归入 # 排在最后），并给每项设置排序字母。
 * 汉字的首字母按 GB2312 一级汉字的区位（按拼音排列）查得；二级汉字及其他字符归入 #。
 */
public class PinyinSort {

    /**
     * 23 letters, without I, U and V, because no pinyin syllable starts with them. GB_BOUNDS has
     * one more entry, so the range for letter i is GB_BOUNDS[i] up to GB_BOUNDS[i+1].
     */
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /**
     * 每个字母第一个一级汉字的 GB2312 编码，最后一项是一级汉字的结束
     */
    private static final int[] GB_BOUNDS = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614,
            48119, 49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698,
            52980, 53689, 54481, 55290};

    public List<SortModel> sort(List<SortModel> list) {
        // Sorting a copy leaves the order of the caller's list alone, but the SortModel objects
        // are shared with it.
        List<SortModel> sorted = new ArrayList<SortModel>(list);
        for (SortModel model : sorted) {
            model.setSortLetters(getFirstLetter(model.getName()));
        }
        Collections.sort(sorted, new Comparator<SortModel>() {
            @Override
            public int compare(SortModel lhs, SortModel rhs) {
                String l = lhs.getSortLetters();
                String r = rhs.getSortLetters();
                if (!l.equals(r)) {
                    if ("#".equals(l)) {
                        return 1;
                    }
                    if ("#".equals(r)) {
                        return -1;
                    }
                    return l.compareTo(r);
                }
                // key turns a null name into "" so that compareTo cannot fail. Names with the same
                // letter are ordered by UTF-16 code units, not by pinyin.
                return key(lhs.getName()).compareTo(key(rhs.getName()));
            }
        });
        return sorted;
    }

    private static String key(String name) {
        return name == null ? "" : name;
    }

    /**
     * 名称首字的拼音首字母（大写），取不到时为 #
     */
    static String getFirstLetter(String name) {
        if (name == null || name.trim().length() == 0) {
            return "#";
        }
        // Leading spaces are ignored, so " abc" files under A.
        char c = name.trim().charAt(0);
        // Only ASCII letters take this path; a full-width letter goes through the GB2312 lookup
        // and usually ends in #.
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length == 2) {
                // The two bytes are joined high byte first, so 0xB0 0xA1 gives 176*256+161 =
                // 45217, the first bound, and that character gets 'A'. Codes of 55290 and above
                // fall outside the table.
                int code = (bytes[0] & 0xff) * 256 + (bytes[1] & 0xff);
                for (int i = 0; i < LETTERS.length(); i++) {
                    // i stops at 22, so i+1 never goes past the last entry of GB_BOUNDS.
                    if (code >= GB_BOUNDS[i] && code < GB_BOUNDS[i + 1]) {
                        return String.valueOf(LETTERS.charAt(i));
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            return "#";
        }
        return "#";
    }
}
