/*
 * Holds one album rank list row with a title and an image and forwards taps, with the current
 * adapter position, to an optional listener.
 */
package com.solnelor.shiyi.find.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solnelor.shiyi.common.widget.EndlessRecyclerView;
import com.solnelor.shiyi.common.widget.XImageView;
import com.solnelor.shiyi.find.R;

public class AlbumRankListItemViewHolder extends RecyclerView.ViewHolder {

    private View view;
    private TextView title;
    private XImageView img;
    private EndlessRecyclerView.OnItemClickListener mItemClickListener;

    public AlbumRankListItemViewHolder(View itemView, final EndlessRecyclerView.OnItemClickListener onItemClickListener) {
        super(itemView);
        view = itemView;
        mItemClickListener = onItemClickListener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the row still receives taps but ignores them.
                if (mItemClickListener != null) {
                    mItemClickListener.onRecyclerViewItemClick(v, getAdapterPosition());
                }
            }
        });
        title = (TextView) itemView.findViewById(R.id.find_albums_rv_cell_name);
        img = (XImageView) itemView.findViewById(R.id.find_albums_rv_cell_img);
    }

    /**
     * Both setters skip silently when the layout lacks the matching view. Images load at 100 by
     * 100.
     */
    public void loadImg(String path) {
        if (img != null) {
            img.load(path, 100, 100);
        }
    }

    public void setTitle(String text) {
        if (title != null) {
            title.setText(text);
        }
    }


}
