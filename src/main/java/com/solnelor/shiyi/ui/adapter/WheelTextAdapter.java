package com.solnelor.shiyi.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnelor.shiyi.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;

/**
 * Feeds a wheel with one line of text per entry of list. The item at currentItem is shown in
 * maxTextSize, the others in minTextSize (sp); callers resize the views as the wheel turns through
 * getTestViews.
 */
public class WheelTextAdapter implements WheelViewAdapter {

    private final Context context;
    private final ArrayList<String> list;
    /**
     * This is fixed at construction. getItem keeps giving this index the large size after the
     * wheel moves, unless a caller resizes through getTestViews.
     */
    private final int currentItem;
    private final int maxTextSize;
    private final int minTextSize;
    /** Every item view made so far (views are reused, so these are the ones on the wheel). */
    private final ArrayList<View> textViews = new ArrayList<View>();

    public WheelTextAdapter(Context context, ArrayList<String> list, int currentItem, int maxTextSize, int minTextSize) {
        this.context = context;
        this.list = list;
        this.currentItem = currentItem;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            // Not setSingleLine: a single-line TextView only centres itself once attached, and the
            // wheel draws its items unattached.
            textView.setMaxLines(1);
            // A view is added only when it is created, so a recycled view is never listed twice.
            textViews.add(textView);
        }
        textView.setText(getItemText(index));
        // The size is set on every bind, because a recycled view may last have shown the current
        // item.
        textView.setTextSize(index == currentItem ? maxTextSize : minTextSize);
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // The given view is reused when there is one, so blank slots do not allocate a new view
        // each time.
        return convertView != null ? convertView : new View(context);
    }

    /**
     * index must be in 0..size-1, or list.get throws.
     */
    public CharSequence getItemText(int index) {
        return list.get(index);
    }

    public ArrayList<View> getTestViews() {
        return textViews;
    }

    // The list is fixed for the adapter's life: callers make a new adapter for new data.
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
