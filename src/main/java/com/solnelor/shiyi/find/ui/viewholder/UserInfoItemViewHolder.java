/*
 * Holds one user search result row with name, city and portrait views and forwards row taps, with
 * the adapter position, to the given listener. Name and city are written only when both the view
 * and the text are non-null, so a null value keeps the text already shown, including text left
 * from a recycled row.
 */
package com.solnelor.shiyi.find.ui.viewholder;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.solnelor.shiyi.common.widget.EndlessRecyclerView;
import com.solnelor.shiyi.common.widget.XImageView;
import com.solnelor.shiyi.find.R;

public class UserInfoItemViewHolder extends RecyclerView.ViewHolder{

    private static final String tag = UserInfoItemViewHolder.class.getSimpleName();

    private View view;
    private EndlessRecyclerView.OnItemClickListener onItemClickListener;
    private XImageView portraitImg;
    private TextView nameTV,cityTV;


    public UserInfoItemViewHolder(View itemView, EndlessRecyclerView.OnItemClickListener itemClickListener) {
        super(itemView);
        view = itemView;
        onItemClickListener = itemClickListener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is called without a null check, so it must be non-null.
                onItemClickListener.onRecyclerViewItemClick(v,getAdapterPosition());
            }
        });

        nameTV = (TextView) itemView.findViewById(R.id.item_user_member_name);
        cityTV = (TextView) itemView.findViewById(R.id.item_user_member_city);
        portraitImg = (XImageView) itemView.findViewById(R.id.item_user_member_head);
    }

    public void setName(String name){
        if(nameTV!=null&&name!=null){
            nameTV.setText(name);
        }
    }

    public void setCity(String city){
        if(cityTV!=null&&city!=null){
            cityTV.setText(city);
        }
    }

    /**
     * Loads the portrait at the default size of 100 by 100.
     */
    public void laodPortraitImg(String path){

        loadPortraitImg( path, 100, 100);
    }

    public void loadPortraitImg( String path, int dp_width, int dp_height){
        try{

            // Parsing first means a path that Uri.parse rejects throws before load is called, and
            // the exception is logged instead of propagating.
            Uri uri = Uri.parse(path);
            if(portraitImg !=null){
                portraitImg.load( path,dp_width,dp_height);

            }
        }catch(RuntimeException e){

            Log.e(tag,e.getMessage());
        }
    }


}
