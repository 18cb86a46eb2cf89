/*
 * Serves a list of strings to a wheel by index, giving null outside the list, and reports the
 * length of the longest string, or 0 for an empty list.
 */
package com.solnelor.shiyi.widget.wheelview;

import java.util.List;

/**
 * The texts of a picker wheel, taken from a list.
 */
class ListWheelAdapter implements WheelAdapter {

    private final List<String> items;

    ListWheelAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        for (String item : items) {
            max = Math.max(max, item.length());
        }
        return max;
    }
}
