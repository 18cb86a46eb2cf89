/*
 * Holds one album search result row. The constructor finds the title, description, fan count and
 * cover views and forwards row taps, with the adapter position, to the given listener. The setters
 * write only non-null text into views that were found. The cover loader parses the path first and
 * logs any runtime exception instead of letting it propagate.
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

public class AlbumInfoItemViewHolder extends RecyclerView.ViewHolder{

    private static final String tag = AlbumInfoItemViewHolder.class.getSimpleName();

    private View view;
    private EndlessRecyclerView.OnItemClickListener onItemClickListener;
    private XImageView coverImg;
    private TextView titleTV,discriptionTV,fansTV;

    public AlbumInfoItemViewHolder(View itemView, EndlessRecyclerView.OnItemClickListener itemClickListener) {
        super(itemView);
        view = itemView;
        onItemClickListener = itemClickListener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getAdapterPosition is read at tap time, so the reported row follows later
                // inserts or removals.
                onItemClickListener.onRecyclerViewItemClick(v,getAdapterPosition());
            }
        });

        titleTV = (TextView) view.findViewById(R.id.item_album_title_search);
        discriptionTV = (TextView) view.findViewById(R.id.item_album_discription_search);
        fansTV = (TextView) view.findViewById(R.id.item_album_fans_number_search);
        coverImg = (XImageView) view.findViewById(R.id.item_album_cover_search);
    }

    public void setTitle(String name){
        if(titleTV!=null&&name!=null){
            titleTV.setText(name);
        }
    }

    public void setDescription(String discription){
        // A null value keeps whatever text the view already shows, including text left from a
        // recycled row.
        if(discriptionTV!=null&&discription!=null){
            discriptionTV.setText(discription);
        }
    }

    public void setFans(String fans){
        if(fansTV!=null&&fans!=null){
            fansTV.setText(fans);
        }
    }

    /**
     * Loads the cover at the default size of 100 by 100.
     */
    public void laodPortraitImg(String path){

        loadPortraitImg( path, 100, 100);
    }

    public void loadPortraitImg( String path, int dp_width, int dp_height){
        try{

            // Parsing first means a path that Uri.parse rejects throws before load is called, and
            // the catch below logs it.
            Uri uri = Uri.parse(path);
            if(coverImg !=null){
                coverImg.load( path,dp_width,dp_height);

            }
        }catch(RuntimeException e){

            Log.e(tag,e.getMessage());
        }
    }


}
