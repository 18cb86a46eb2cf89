/*
 * Supplies photo filters to an AdapterView, one row per entry of a PhotoFilters.FilterList, with
 * the filter's name as both the row text and getItem's value. Rows are recycled: a new row is
 * inflated once, its ViewHolder is bound through ButterKnife and stored as the view's tag, and
 * later calls read the holder back from that tag.
 */
package com.solnelor.shiyi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.tools.PhotoFilters;

/**
 * 编辑照片,选择一种滤镜所使用的 adapter
 */
public class AdapterForFilter extends BaseAdapter {
    private PhotoFilters.FilterList filterList;
    private Context context;

    public AdapterForFilter(PhotoFilters.FilterList filterList, Context context) {
        this.filterList = filterList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return filterList.getCount();
    }

    @Override
    public Object getItem(int position) {
        return filterList.getFilterName(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, since filters are addressed only by their index in the
        // FilterList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.add_filter_item_filter, parent, false);
            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        }

        // Recycled rows are overwritten here, so the text always matches the current position.
        viewHolder.itemFilterText.setText(filterList.getFilterName(position));

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_filter_image)
        ImageView itemFilterImage;
        @Bind(R.id.item_filter_text)
        TextView itemFilterText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
