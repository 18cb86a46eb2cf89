/*
 * Binds one user row with a name, a city and a portrait image. The whole row view is clickable,
 * and each tap reports the holder's current adapter position to the listener passed in. The
 * null-checked setters leave a view's old text in place when given null.
 */
package com.solnelor.shiyi.ui.viewholders;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.common.widget.EndlessRecyclerView;
import com.solnelor.shiyi.common.widget.XImageView;

public class UserInfoItemViewHolder extends RecyclerView.ViewHolder {
    private static final String tag = UserInfoItemViewHolder.class.getSimpleName();

    private View view;
    private TextView nameTV;
    private TextView cityTV;
    private XImageView portraitImg;

    private EndlessRecyclerView.OnItemClickListener onItemClickListener;
    public UserInfoItemViewHolder(View itemView, final EndlessRecyclerView.OnItemClickListener onItemClickListener) {
        super(itemView);
        this.view = itemView;
        this.onItemClickListener = onItemClickListener;
        // The position is read through getAdapterPosition at click time rather than stored at bind
        // time, so a row that has moved reports where it is now.
        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is allowed and simply makes taps do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onRecyclerViewItemClick(view, getAdapterPosition());
                }
            }
        });
        nameTV = (TextView)itemView.findViewById(R.id.item_album_member_name);
        cityTV = (TextView)itemView.findViewById(R.id.item_album_member_city);
        portraitImg = (XImageView)itemView.findViewById(R.id.item_album_member_head);
    }

    public void setName(String name) {
        if (nameTV != null && name != null) {
            nameTV.setText(name);
        }
    }

    public void setCity(String city) {
        if (cityTV != null && city != null) {
            cityTV.setText(city);
        }
    }

    /**
     * Loads the portrait at a fixed 100 by 100 through the sized overload below.
     */
    public void laodPortraitImg(String uri) {
        loadPortraitImg(uri, 100, 100);
    }

    public void loadPortraitImg(String uri, int width, int height) {
        try {
            // The parsed result is unused; the call lets a RuntimeException be raised inside the
            // try, where it is logged and swallowed.
            Uri.parse(uri);
            if (portraitImg != null) {
                portraitImg.load(uri, width, height);
            }
        }
        catch(RuntimeException e) {
            Log.e(tag, e.getMessage());
        }
    }
}
