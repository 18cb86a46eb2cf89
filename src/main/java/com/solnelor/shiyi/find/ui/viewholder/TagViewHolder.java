/*
 * Serves both row kinds of the discovery list. For a ConvenientBanner item view it looks up no
 * child views, so setName and loadImg do nothing, and for a tag cell it finds the name and image
 * views. Every tap, the banner row included, goes to the listener with the adapter position.
 */
package com.solnelor.shiyi.find.ui.viewholder;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.solnelor.shiyi.common.widget.EndlessRecyclerView;
import com.solnelor.shiyi.common.widget.XImageView;
import com.solnelor.shiyi.find.R;

public class TagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private static final String tag = TagViewHolder.class.getSimpleName();

    public TextView mName;
    public XImageView img;
    private View rootView;
    private EndlessRecyclerView.OnItemClickListener itemClickListener;

    public TagViewHolder(View itemView, EndlessRecyclerView.OnItemClickListener listener) {
        super(itemView);
        rootView = itemView;
        itemClickListener = listener;
        itemView.setOnClickListener(this);
        if (!(itemView instanceof ConvenientBanner)) {
            //初始化布局组件
            mName = (TextView) itemView.findViewById(R.id.find_main_rv_cell_name);
            img = (XImageView) itemView.findViewById(R.id.find_main_rv_cell_img);
        }
    }

    public void setName(String name) {
        if (mName != null) {
            mName.setText(name);
        }
    }

    public void loadImg(String path) {

        // Tag images use the default size of 40 by 60.
        loadImg(path, 40, 60);
    }

    public void loadImg(String path, int dp_width, int dp_height) {
        try {

            // A path that Uri.parse rejects throws here, before load is called, and is logged.
            Uri uri = Uri.parse(path);
            if (img != null) {
                img.load(path, dp_width, dp_height);

            }
        } catch (RuntimeException e) {

            Log.e(tag, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // The listener is called without a null check, so each holder needs a non-null listener.
        itemClickListener.onRecyclerViewItemClick(v, getAdapterPosition());
    }

}
