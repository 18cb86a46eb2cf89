/*
 * Backs a RecyclerView with an internal list and one row layout, leaving two hooks to subclasses:
 * createHolder wraps each inflated row, and onSetItemData fills a holder with the item at the
 * bound position and its view type. Each change method calls notifyDataSetChanged, so the whole
 * list is rebound after each change.
 */
package com.solnelor.shiyi.base.adapter.recycleviewadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list, one row layout; subclasses fill a row from its item.
 */
public abstract class BaseQuickRecycleAdapter<T, H extends BaseViewHolder> extends RecyclerView.Adapter<H> {

    protected final Context context;
    private final int layoutResId;
    /**
     * getData returns this list itself; a caller that changes it directly must notify the adapter.
     */
    private final List<T> data = new ArrayList<T>();

    public BaseQuickRecycleAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    protected abstract H createHolder(View itemView);

    protected abstract void onSetItemData(H holder, T item, int viewType);

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout; viewType only reaches onSetItemData.
        return createHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        // getItemViewType is not overridden here, so it is 0 unless a subclass overrides it.
        onSetItemData(holder, getItem(position), getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        return data;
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
        // Passing getData() itself empties the list, because it is cleared before the copy.
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        data.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
