/*
 * Fills a grid with picture thumbnails, one SimpleDraweeView per Picture, each decoded at 250 by
 * 250. Spacing is applied around each image when its item view is created. Each image's aspect
 * ratio is either square or, in staggered mode, varied by position. Taps and long taps both call
 * the same OnClickCommonPicWallItem callback with the view, the position and an extra object set
 * by the owner, so one listener can serve many walls.
 */
package com.solnelor.shiyi.album_detail.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.solnelor.shiyi.album_detail.R;
import com.solnelor.shiyi.album_detail.listener.OnClickCommonPicWallItem;
import com.solnelor.shiyi.album_detail.utils.DimensUtils;
import com.solnelor.shiyi.common.bean.Picture;

import java.util.List;

/**
 * 通用pictureList适配器
 */
public class CommonPicWallAdapter
        extends RecyclerView.Adapter<CommonPicWallAdapter.ViewHolder> {

    /**
     * 预览缩略图大小
     */
    public static final int PREVIEW_PIC_SIZE = 250;
    /**
     * 正方形
     */
    public static final double SQUARE_RATIO = 1.0;

    /**
     * 是否瀑布流
     */
    private boolean mIsStaggered = false;

    /**
     * 图片间距离
     */
    private int mPicMargin = 4;

    public boolean isStaggered() {
        return mIsStaggered;
    }

    /**
     * Affects only the ratio used by later binds; items already shown keep their shape until
     * rebound.
     */
    public void setIsStaggered(boolean isStaggered) {
        mIsStaggered = isStaggered;
    }

    public int getPicMargin() {
        return mPicMargin;
    }

    /**
     * Read only in onCreateViewHolder, so a new margin reaches only item views inflated after this
     * call.
     */
    public void setPicMargin(int picMargin) {
        mPicMargin = picMargin;
    }

    /**
     * context
     */
    private Context mContex;
    /**
     * 图片列表
     */
    private List<Picture> mPictureList;

    public List<Picture> getmPictureList() {
        return mPictureList;
    }

    /**
     * Swaps the reference only; no notify is sent here.
     */
    public void setmPictureList(List<Picture> mPictureList) {
        this.mPictureList = mPictureList;
    }

    /**
     * pictureItem点击部的回调接口
     */
    private OnClickCommonPicWallItem mOnClickCommonPicWallItem;

    public OnClickCommonPicWallItem getOnAlbumPicturesWallItemClick() {
        return mOnClickCommonPicWallItem;
    }

    public void setOnAlbumPicturesWallItemClick(OnClickCommonPicWallItem onClickCommonPicWallItem) {
        mOnClickCommonPicWallItem = onClickCommonPicWallItem;
    }

    /**
     * 其他实例对象,作为额外的参数
     */
    private Object mOtherObject;

    public Object getmOtherObject() {
        return mOtherObject;
    }

    /**
     * Passed unchanged to every tap callback. AlbumDetailMemListAdapter stores a row position
     * here.
     */
    public void setmOtherObject(Object mOtherObject) {
        this.mOtherObject = mOtherObject;
    }


    /**
     * 通用图片墙的构造方法
     *
     * @param context
     * @param pictureList 不可为Null,可为空list
     * @param listener
     */
    public CommonPicWallAdapter(Context context,
                                @NonNull List<Picture> pictureList,
                                OnClickCommonPicWallItem listener) {
        // The list is kept by reference. A null list is tolerated by getItemCount, which then
        // reports no items.
        mContex = context;
        mPictureList = pictureList;
        mOnClickCommonPicWallItem = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Margins are set once per inflated view, so a recycled view keeps the margin that was in
        // force when it was created.
        View itemView = LayoutInflater.from(mContex)
                .inflate(R.layout.item_common_pictures_wall,
                         parent,
                         false);
        //设置间距
        DimensUtils.setMargins(itemView.findViewById(R.id.pic_image_view),
                               mPicMargin,
                               mPicMargin,
                               mPicMargin,
                               mPicMargin);

        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Loads the thumbnail URL rather than the full picture, and the resize option decodes it
        // at PREVIEW_PIC_SIZE square.
        Uri uri = Uri.parse(mPictureList.get(position).getThumbnailDownloadUrl());
        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(uri)
                        //设置图片大小
                        .setResizeOptions(new ResizeOptions(PREVIEW_PIC_SIZE, PREVIEW_PIC_SIZE))
                        .build();
        DraweeController controller =
                ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                        .setTapToRetryEnabled(true)
                        .setOldController(holder.imageView.getController()))
                        .setImageRequest(request)
                        .build();
        // The ratio comes from caculateHeight using the position. In staggered mode position 0
        // gives 1.5; in square mode every item gets 1.0.
        holder.imageView.setAspectRatio((float) caculateHeight(position));
        holder.imageView.setController(controller);
        //注册点击图片的事件
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickCommonPicWallItem.onClickPictureItem(v, position, mOtherObject);

            }
        });
        //长按同样回调点击事件
        holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            // Returning true consumes the long press, so a normal click does not also fire after
            // it.
            @Override
            public boolean onLongClick(View v) {
                mOnClickCommonPicWallItem.onClickPictureItem(v, position,mOtherObject);
                return true;
            }
        });
    }

    /**
     * 计算图片高宽比
     *
     * @param x
     * @return
     */
    private double caculateHeight(float x) {
        if (mIsStaggered) {
            // Maps a position to a width-to-height ratio between 0.5 and 1.5, because abs(cos(2x))
            // lies in 0..1 and 0.5 is added. For x = 1, cos 2 is about -0.416, giving about 0.916.
            // The same position always gives the same ratio, so a rebound item keeps its shape.
            double height = Math.abs(Math.cos(x * 2)) + 0.5;
            return height;
        } else {
            return SQUARE_RATIO;
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return mPictureList != null ? mPictureList.size() : 0;
    }

    /**
     * Caches the image view so binds skip the lookup.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final SimpleDraweeView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.pic_image_view);
        }
    }
}
