/*
 * Shows albums as cards with a cover image, a title and a picture count, and reports a tap on a
 * card to the OnClickAlbumListener given at construction. The list is not passed to the
 * constructor but supplied later through setmAlbumList, and until then the adapter reports zero
 * items. Each bind hands the album to its holder, which loads the cover through Fresco and wires
 * the tap.
 */
package com.solnelor.shiyi.album_detail.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.solnelor.shiyi.album_detail.R;
import com.solnelor.shiyi.common.bean.Album;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表适配器
 */
public class CommonAlbumListAdapter extends RecyclerView.Adapter<CommonAlbumListAdapter
        .AlbumViewHolder> {

    public static final String TAG = CommonAlbumListAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Null until setmAlbumList is called.
     */
    private ArrayList<Album> mAlbumList;
    private OnClickAlbumListener mOnClickAlbumListener;

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public ArrayList<Album> getmAlbumList() {
        return mAlbumList;
    }

    /**
     * The cast needs an ArrayList; any other List implementation throws ClassCastException here.
     * No notify is sent.
     */
    public void setmAlbumList(List<Album> mAlbumList) {
        this.mAlbumList = (ArrayList<Album>) mAlbumList;
    }

    //相册点击事件回调
    public interface OnClickAlbumListener {
        void onClickAlbumItem(Album album);
    }

    public CommonAlbumListAdapter(Context context, OnClickAlbumListener onClickAlbumListener) {
        mContext = context;
        mOnClickAlbumListener = onClickAlbumListener;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_common_albums_list, parent, false);
        AlbumViewHolder viewHolder = new AlbumViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        final Album album = mAlbumList.get(position);
        // A null entry is skipped, so the holder's views are not updated for it.
        if (album != null) {
            holder.initAlbumData(album);
        }
    }

    @Override
    public int getItemCount() {
        return mAlbumList != null ? mAlbumList.size() : 0;
    }

    //自定义ViewHolder
    class AlbumViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        private final SimpleDraweeView mAlbumCover;
        private final TextView mAlbumTitleText;
        private final TextView mAlbumPicNumText;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            mAlbumCover = (SimpleDraweeView) itemView.findViewById(R.id.common_album_cover_img);
            mAlbumTitleText = (TextView) itemView.findViewById(R.id.comment_album_title_text);
            mAlbumPicNumText = (TextView) itemView.findViewById(R.id.comment_album_picnum_text);
        }

        /**
         * The cover is decoded at 100 by 100. setOldController lets a recycled card reuse its
         * current controller, and tap-to-retry lets a failed load be retried by touching the
         * cover.
         */
        public void initAlbumData(final Album album) {
            //加载封面图片
            Uri uri = Uri.parse(album.getCoverDownloadUrl());
            ImageRequest request =
                    ImageRequestBuilder.newBuilderWithSource(uri)
                            //设置图片大小
                            .setResizeOptions(new ResizeOptions(100, 100))
                            .build();
            DraweeController controller =
                    Fresco.newDraweeControllerBuilder()
                            .setTapToRetryEnabled(true)
                            .setOldController(mAlbumCover.getController())
                            .setImageRequest(request)
                            .build();
            // Aspect ratio is width over height, so 0.75 makes the cover taller than it is wide: a
            // cover 300 px wide is drawn 400 px tall.
            mAlbumCover.setAspectRatio(0.75f);
            mAlbumCover.setController(controller);
            mAlbumTitleText.setText(album.getTitle());
            // Shows the count with a P suffix, so 12 becomes 12P. The concatenation also keeps
            // setText from treating the int as a resource id.
            mAlbumPicNumText.setText(album.getPicturesCount() + "P");
            //item点击事件
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击相册 转到相册详情
                    mOnClickAlbumListener.onClickAlbumItem(album);
                }
            });
        }
    }
}
