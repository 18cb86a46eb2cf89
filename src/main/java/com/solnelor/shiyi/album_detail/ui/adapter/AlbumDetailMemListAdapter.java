/*
 * Binds a list of Memory objects to rows showing the author's avatar and nickname, the text, a
 * three-column picture wall, the creation time and the like and comment counts. Each row holder
 * owns its own CommonPicWallAdapter. That adapter is created once in onCreateViewHolder and
 * refilled with the row's pictures on every bind. Taps on the avatar, the name and the detail
 * button go to the OnClickAlbumDetailMemListObject listener. Taps on pictures go to the
 * OnClickCommonPicWallItem listener, which also receives the row position as its extra object.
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
import com.solnelor.shiyi.album_detail.listener.OnClickCommonPicWallItem;
import com.solnelor.shiyi.album_detail.listener.album.OnClickAlbumDetailMemListObject;
import com.solnelor.shiyi.album_detail.widget.AutoHeightStaggeredLayoutManager;
import com.solnelor.shiyi.common.bean.Memory;
import com.solnelor.shiyi.common.bean.User;
import com.solnelor.shiyi.common.tool.AppUtil;

import java.util.List;

/**
 * 记忆列表适配器
 */
public class AlbumDetailMemListAdapter
        extends RecyclerView.Adapter<AlbumDetailMemListAdapter.MemoryHolder> {
    private static String TAG = AlbumDetailMemListAdapter.class.getSimpleName();
    /**
     * context
     */
    private Context mContext;
    /**
     * 记忆列表
     */
    private List<Memory> mMemoryList;
    /**
     * Picture点击监听器
     */
    private OnClickCommonPicWallItem mOnClickCommonPicWallItem;
    /**
     * Memory点击监听器
     */
    private OnClickAlbumDetailMemListObject mOnClickObject;

    /**
     * 记忆列表适配器的构造方法
     *
     * @param context            上下文
     * @param memoryList         记忆列表
     * @param onClickPicItem     图片点击监听器
     * @param onClickAlbumDetail 相册 详情点击监听
     */
    public AlbumDetailMemListAdapter(Context context,
                                     List<Memory> memoryList,
                                     OnClickCommonPicWallItem onClickPicItem,
                                     OnClickAlbumDetailMemListObject onClickAlbumDetail) {
        mContext = context;
        // Keeps the caller's list by reference, so later edits to it show up after a notify. A
        // null list is allowed and yields zero rows.
        mMemoryList = memoryList;
        mOnClickCommonPicWallItem = onClickPicItem;
        mOnClickObject = onClickAlbumDetail;
    }

    public List<Memory> getmMemoryList() {
        return mMemoryList;
    }

    /**
     * Only swaps the reference and sends no notify, so the RecyclerView keeps its old rows until
     * someone notifies it.
     */
    public void setmMemoryList(List<Memory> mMemoryList) {
        this.mMemoryList = mMemoryList;
    }

    @Override
    public MemoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_album_detail_memlist,
                        parent,
                        false);
        // The wall adapter starts with a null list, which its getItemCount counts as zero items,
        // and gets its real list on each bind. It shares the page's picture listener, so every row
        // reports picture taps to the same callback.
        CommonPicWallAdapter
                picWallAdapter = new CommonPicWallAdapter(mContext,
                                                          null,
                                                          mOnClickCommonPicWallItem
                );
        // Must be set before the wall inflates any item, because CommonPicWallAdapter applies the
        // margin only when it creates item views.
        picWallAdapter.setPicMargin(6);
        MemoryHolder viewHolder = new MemoryHolder(mContext, view, picWallAdapter);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MemoryHolder holder, final int position) {
        final Memory memory = mMemoryList.get(position);
        // With a null user, the avatar and name views are not touched on this bind.
        final User user = memory.getUser();
        //如果用户对象不为空,设置用户的信息
        if (user != null) {
            bindUserImage(holder, user, position);
            holder.mUserNameTextView.setText(memory.getUser().getNickname());
            holder.mUserNameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickObject.onClickToUserInfo(memory.getUser().getId());
                }
            });
        }
        holder.mMemoryContent.setText(memory.getContent());
        //设置图片墙数据
        holder.mPicWallAdapter.setmPictureList(memory.getPictureList());
        // The row position rides along as the extra object. A picture tap therefore tells the
        // listener both the picture index and the memory row, for example picture 2 of row 5.
        holder.mPicWallAdapter.setmOtherObject(position);
        // Needed because the wall's list was just swapped. Without it, a recycled holder would
        // keep drawing the previous memory's pictures.
        holder.mPicWallAdapter.notifyDataSetChanged();
        //记忆时间 时间戳转化为标准时间
        holder.mMemoryTimeText.setText(AppUtil.Time.getStandardDate(memory.getCreatedTimestamp()));
        // Adding an empty string turns the int into text. Passing the int to setText directly
        // would make TextView treat it as a string resource id.
        holder.mMemoryLikeNumText.setText(memory.getLikesCount() + "");
        holder.mMemoryCommentNumText.setText(memory.getCommentsCount() + "");
        // The detail button is looked up on every bind because the holder does not cache it. The
        // listener captures this bind's memory and position.
        holder.mView.findViewById(R.id.memory_to_detail_btn)
                .setOnClickListener(new View.OnClickListener() {
                    //点击进入记忆详情
                    @Override
                    public void onClick(View view) {
                        mOnClickObject.onClickToMemoryDetail(memory, position);
                    }
                });
    }

    /**
     * 绑定用户头像
     *
     * @param holder
     * @param user
     * @param position
     */
    private void bindUserImage(MemoryHolder holder, final User user, int position) {
        // The request decodes the avatar at 100 by 100. setOldController lets a recycled view hand
        // its current controller to Fresco for reuse, and tap-to-retry lets a failed load be
        // retried by touching the image.
        Uri uri = Uri.parse(user.getAvatarDownloadUrl());
        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(uri)
                        //设置图片大小
                        .setResizeOptions(new ResizeOptions(100, 100))
                        .build();
        DraweeController controller =
                Fresco.newDraweeControllerBuilder()
                        .setTapToRetryEnabled(true)
                        .setOldController(holder.mUserImageView.getController())
                        .setImageRequest(request)
                        .build();
        holder.mUserImageView.setController(controller);
        //用户信息点击事件
        holder.mUserImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickObject.onClickToUserInfo(user.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of throwing.
        return mMemoryList != null ? mMemoryList.size() : 0;
    }

    /**
     * 子item布局控件
     */
    public static class MemoryHolder extends RecyclerView.ViewHolder {
        /**
         * 用户头像
         */
        public final SimpleDraweeView mUserImageView;

        /**
         * 用户名
         */
        public final TextView mUserNameTextView;

        /**
         * 记忆内容
         */
        public final TextView mMemoryContent;

        /**
         * item图片墙
         */
        public final RecyclerView mPictureListView;

        /**
         * 图片墙适配器
         */
        public final CommonPicWallAdapter mPicWallAdapter;

        /**
         * 记忆时间
         */
        public final TextView mMemoryTimeText;

        /**
         * 点赞数
         */
        public final TextView mMemoryLikeNumText;

        /**
         * 评论数
         */
        public final TextView mMemoryCommentNumText;

        //item根view
        public final View mView;

        //上下文
        public final Context mContext;

        /**
         * Looks up every row view once so binds avoid repeated searches. Gives the nested picture
         * RecyclerView its own layout manager, attaches the supplied wall adapter to it and keeps
         * that adapter for onBindViewHolder.
         */
        public MemoryHolder(Context context, View itemView, CommonPicWallAdapter adapter) {
            super(itemView);
            mView = itemView;
            mContext = context;
            mUserImageView = (SimpleDraweeView) mView.findViewById(R.id.memory_user_image);
            mUserNameTextView = (TextView) mView.findViewById(R.id.memory_username_text);
            mMemoryContent = (TextView) mView.findViewById(R.id.memory_content_text);
            mPictureListView = (RecyclerView) itemView.findViewById(R.id.memory_pictures_gridview);
            //三列显示
            mPictureListView.setLayoutManager(
                    new
                            AutoHeightStaggeredLayoutManager(
                            mContext, 3, 1));
            mPicWallAdapter = adapter;
            mPictureListView.setAdapter(mPicWallAdapter);
            mMemoryTimeText = (TextView) mView.findViewById(R.id.memory_time_text);
            mMemoryLikeNumText = (TextView) mView.findViewById(R.id.memory_like_num_text);
            mMemoryCommentNumText = (TextView) mView.findViewById(R.id.memory_comment_num_text);
        }
    }
}
