/*
 * Adapts a list of tag strings to cells, each showing its text and a check image that is visible
 * when the matching boolean in the chosen array is true. The array is held by reference, so after
 * the owner flips an entry, notifyDataSetChanged is enough to redraw the cell.
 */
package com.solnelor.shiyi.album_detail.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnelor.shiyi.album_detail.R;

import java.util.List;

/**
 * 相册标签适配器: one cell per tag; the check image shows when the tag is chosen. The chosen array
 * is kept by reference, so the screen's flips are what the cells show.
 */
public class AlbumTipsAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mTipsList;
    /**
     * Indexed by position, so it must be at least as long as mTipsList.
     */
    private boolean[] mChooseTips;

    public AlbumTipsAdapter(Context context, List<String> tipsList, boolean[] chooseTips) {
        mContext = context;
        mTipsList = tipsList;
        mChooseTips = chooseTips;
    }

    @Override
    public int getCount() {
        // A null list shows no cells.
        return mTipsList != null ? mTipsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mTipsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled cells skip inflation; both the text and the check visibility are set on
            // every call, so a reused cell shows none of its old state.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_album_build_tip, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.album_build_tip_item_text)).setText(mTipsList.get(position));
        convertView.findViewById(R.id.album_build_tip_item_choose_image)
                .setVisibility(mChooseTips[position] ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
