/*
 * Backs a ListView or GridView with an internal list of items and one row layout. getView gets a
 * row holder from BaseAdapterHelper and passes it with the item to convert, which subclasses
 * write. Each change method alters the list and then calls notifyDataSetChanged, so the view
 * redraws after every single add or remove.
 */
package com.solnelor.shiyi.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter over a list, one row layout; subclasses fill a row from its item.
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

    private final Context context;
    private final int layoutResId;
    /**
     * Owned by the adapter; addAll and replaceAll copy the elements in, so later changes to the
     * caller's list are not seen.
     */
    private final List<T> data = new ArrayList<T>();

    public QuickAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(BaseAdapterHelper helper, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId);
        convert(helper, getItem(position));
        return helper.getConvertView();
    }

    public void add(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        data.add(position, item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        // Removes the first item equal by equals; an absent item leaves the list unchanged but
        // still triggers a redraw.
        data.remove(item);
        notifyDataSetChanged();
    }
}
