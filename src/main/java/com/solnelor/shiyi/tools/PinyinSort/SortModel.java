/*
 * Holds one entry to be ordered by PinyinSort, with its id and name as given by the caller.
 */
package com.solnelor.shiyi.tools.PinyinSort;

/**
 * 按拼音排序的一项：名称、id 和排序字母（A-Z 或 #）
 */
public class SortModel {
    private long id;
    private String name;
    /**
     * Null until PinyinSort.sort sets it; the comparator calls equals on it, so items must go
     * through sort before they are compared.
     */
    private String sortLetters;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
