/*
 * Drives the photo grid of the publish-memory screen. Each local image path becomes a thumbnail
 * with a cancel button, and while fewer than nine photos are picked, one extra tile at the end
 * offers to add another. Tapping a thumbnail's cancel button hands its position to the removal
 * listener, which is left to act on it. The adapter itself only reads the shared path list it was
 * given.
 */
package com.solnelor.shiyi.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.listener.memorylistener.OnRemoveGridViewItemListener;

import java.util.ArrayList;

/**
 * 发布记忆添加照片选择框适配
 *
 */
public class AdapterForMemoryPhotos extends BaseAdapter {
    /*输出的 TAG*/
    private static final String TAG = AdapterForMemoryPhotos.class.getSimpleName();

    /*环境*/
    private Context mContext = null;
    /*照片的路径的链表*/
    private ArrayList<String> mImagePathList = null;
    private OnRemoveGridViewItemListener mOnRemoveGridViewItemListener = null;

    /**
     * 构造函数
     *
     * @param context                      传过来的环境
     * @param imagePathList                照片地址的列表
     * @param onRemoveGridViewItemListener GridView Item 移除监听器
     */
    public AdapterForMemoryPhotos(Context context, ArrayList<String> imagePathList, OnRemoveGridViewItemListener onRemoveGridViewItemListener) {
        mContext = context;
        mImagePathList = imagePathList;
        mOnRemoveGridViewItemListener = onRemoveGridViewItemListener;
    }

    @Override
    public int getCount() {
        // Nine photos is the cap. Example: 3 paths give 4 items, the last being the add tile; 9
        // paths give 9 items and no add tile.
        return (mImagePathList.size() < 9) ? mImagePathList.size() + 1 : mImagePathList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View view = null;

        // A position equal to the list size can only be the trailing add tile. It is inflated
        // afresh each time and carries no tag.
        if (mImagePathList.size() == position) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_publish_memery_photo_add, null);

        } else {
            ViewHolder holder;
            // A recycled view without a tag is an old add tile, so it cannot be reused as a photo
            // row, and a new one is inflated instead.
            if (convertView == null || convertView.getTag() == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_publish_memery_photo, null);
                holder = new ViewHolder(view);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            //给 取消按钮 添加 监听器
            holder.memoryPhotoCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured in this bind, because the listener is
                    // replaced each time a recycled row is rebound.
                    mOnRemoveGridViewItemListener.onRemoveGridViewItem(position);
                }
            });

            //设置 SimpleView 的照片
            Uri uri = Uri.parse("file://" + mImagePathList.get(position));

            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(100, 100))
                    .build();

            // Passing the old controller lets Fresco reuse it for a recycled cell instead of
            // starting from nothing.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setTapToRetryEnabled(true)
                    .setOldController(holder.memoryPhoto.getController())
                    .setImageRequest(request)
                    .build();

            holder.memoryPhoto.setController(controller);

        }

        return view;
    }

    final class ViewHolder {
        /*照片 SimpleDraweeView*/
        public SimpleDraweeView memoryPhoto;
        /*取消按钮*/
        public ImageView memoryPhotoCancel;

        /**
         * 构造函数
         *
         * @param view 条目布局
         */
        public ViewHolder(View view) {
            memoryPhoto = (SimpleDraweeView) view.findViewById(R.id.memory_photo_simple_view);
            memoryPhotoCancel = (ImageView) view.findViewById(R.id.memory_photo_cancel);
        }
    }
}
