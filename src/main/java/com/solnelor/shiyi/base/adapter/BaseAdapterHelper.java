/*
 * Wraps one ListView or GridView row for QuickAdapter. get inflates a row the first time and
 * stores the helper in the row's tag, and for a recycled row returns that stored helper. getView
 * caches child views by id, so findViewById runs once per id per row, and the setters return this
 * so calls can be chained.
 */
package com.solnelor.shiyi.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one ListView/GridView row: the row view is made once and kept in its tag, and its child
 * views are found once.
 */
public class BaseAdapterHelper {

    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutResId) {
        convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        // The tag links the row back to this helper so get can find it when the row is reused.
        convertView.setTag(this);
    }

    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutResId) {
        if (convertView == null) {
            return new BaseAdapterHelper(context, parent, layoutResId);
        }
        // A convertView must carry this class as its tag or the cast fails; layoutResId is ignored
        // for reused rows.
        return (BaseAdapterHelper) convertView.getTag();
    }

    View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // SparseArray.get returns null both for an absent key and for a stored null, so an id that
        // is not in the row is searched again on every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public BaseAdapterHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        // GONE, so a hidden child takes no space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseAdapterHelper setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
