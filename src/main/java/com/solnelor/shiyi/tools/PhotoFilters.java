/*
 * Keeps a fixed list of photo filter names that can be read by count and by position.
 */
package com.solnelor.shiyi.tools;

/**
 * 编辑照片时可选的滤镜
 */
public class PhotoFilters {

    /**
     * 滤镜名称列表
     */
    public static class FilterList {
        private String[] filterNames;

        public FilterList(String... filterNames) {
            // The varargs array is stored as given, so a caller that passes an array shares it
            // with this list.
            this.filterNames = filterNames;
        }

        public int getCount() {
            return filterNames.length;
        }

        public String getFilterName(int position) {
            // A position outside 0..getCount()-1 throws ArrayIndexOutOfBoundsException.
            return filterNames[position];
        }
    }
}
