/*
 * Shows a feed of user actions in a RecyclerView. Each row gets the author's nickname, a formatted
 * time, an HTML line built from the action type and, for album actions, a cover image. Binding
 * reads the shared action list, and binding the last row asks the load-more listener for the next
 * page, passing the current list size as the offset. Row taps go to the listener set through
 * setOnItemClickListener, which must be set before any row is tapped. Both the avatar and the
 * cover load through one Fresco helper that downsizes the image and reuses the view's old
 * controller.
 */
package com.solnelor.shiyi.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.bean.Action;
import com.solnelor.shiyi.common.tool.AppUtil;
import com.solnelor.shiyi.listener.actionlistener.OnLoadMoreActionsListener;

import java.util.List;

/**
 * 动态列表Adapter
 *
 */

public class ActionsAdapter extends RecyclerView.Adapter<ActionsAdapter.ActionViewHolder> {
    private static final String TAG = ActionsAdapter.class.getSimpleName();

    private Context mContext = null;
    /**
     * Held by reference, not copied. The owner appends loaded actions to this same list, and
     * getItemCount and every bind read it directly.
     */
    private List<Action> mActionList = null;
    private OnLoadMoreActionsListener mOnLoadMoreActionsListener = null;
    private OnItemClickListener mOnItemClickListener = null;

    /*item点击监听接口*/
    public interface OnItemClickListener {
        /**
         * 当item被点击时回调
         *
         * @param view     点击的view
         * @param position 点击的位置
         */
        void onItemClick(View view, int position);
    }

    /**
     * The load-more listener must not be null, since onBindViewHolder calls it whenever the last
     * row is bound.
     */
    public ActionsAdapter(Context context, List<Action> actionList, OnLoadMoreActionsListener onLoadMoreActionsListener) {
        mContext = context;
        mActionList = actionList;
        mOnLoadMoreActionsListener = onLoadMoreActionsListener;
    }

    @Override
    public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_action, parent, false);
        ActionViewHolder actionViewHolder = new ActionViewHolder(view);
        return actionViewHolder;
    }

    @Override
    public void onBindViewHolder(ActionViewHolder holder, final int position) {
        Log.i(TAG, "显示第" + position + "个Item");
        // Copied into a final local so the anonymous click listener captures the position this row
        // had when it was bound.
        final int itemPosition = position;
        Action action = mActionList.get(position);
        holder.setViewHolder(action);

        holder.actionItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, itemPosition);
            }
        });

        //如果是最后一个项，请求更多Actions
        if (mActionList.size() - position - 1 == 0) {
            // This fires on every bind of the last row. Example: with 20 actions, binding position
            // 19 gives 20 - 19 - 1 == 0, so more are requested with offset 20, the count already
            // loaded.
            Log.i(TAG, "offset:" + mActionList.size());
            mOnLoadMoreActionsListener.onLoadMoreActions(mActionList.size());
        }
    }

    @Override
    public int getItemCount() {
        return mActionList.size();
    }

    final class ActionViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout actionItemLayout;
        SimpleDraweeView actionAvatarCircleImageView;
        TextView actionUserNameTextView;
        TextView actionTimeTextView;
        TextView actionContentTextView;
        SimpleDraweeView actionCoverImageView;

        public ActionViewHolder(View view) {
            super(view);
            actionItemLayout = (RelativeLayout) view.findViewById(R.id.action_item_layout);
            actionAvatarCircleImageView = (SimpleDraweeView) view.findViewById(R.id.action_avatar_circle_image_view);
            actionUserNameTextView = (TextView) view.findViewById(R.id.action_user_name_text_view);
            actionTimeTextView = (TextView) view.findViewById(R.id.action_time_text_view);
            actionContentTextView = (TextView) view.findViewById(R.id.action_content_text_view);
            actionCoverImageView = (SimpleDraweeView) view.findViewById(R.id.action_cover_draw_view);
        }

        /**
         * Fills a possibly reused row. The type string decides both the content text and whether a
         * cover is shown.
         */
        public void setViewHolder(Action action) {
            String type = action.getType();

            actionUserNameTextView.setText(action.getUser().getNickname());
            // The timestamp is stored as a string and must hold a decimal long, or Long.valueOf
            // throws NumberFormatException.
            actionTimeTextView.setText(AppUtil.Time.getStandardDate(Long.valueOf(action.getCreatedTimestamp())));
            actionContentTextView.setText(Html.fromHtml(buildActionItemContent(type, action)));

            setFrescoImage(actionAvatarCircleImageView, action.getUser().getAvatarDownloadUrl(), 100, 100);

            // Any type containing "Album" (createAlbum, openAlbum, collaborateAlbum, followAlbum)
            // must carry an album with a cover URL.
            if (type.contains("Album")) {
                actionCoverImageView.setVisibility(View.VISIBLE);
                setFrescoImage(actionCoverImageView, action.getAlbum().getCoverDownloadUrl(), 250, 250);
            } else {
                // Holders are recycled, so a row that once showed an album cover must have its
                // image cleared and hidden, or the old cover would stay visible.
                actionCoverImageView.setImageDrawable(null);
                actionCoverImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置监听事件
     *
     * @param listener OnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 构建Action项内容
     */
    private String buildActionItemContent(String type, Action action) {
        // Types with no branch, including "estory", return this empty string and leave the row's
        // content text blank.
        String contentString = "";

        switch (type) {
            case "createMemory":
                contentString = buildContentHtmlString("发布了记忆 ", action.getMemory().getContent());
                break;
            case "createAlbum":
                contentString = buildContentHtmlString("创建了相册 ", action.getAlbum().getTitle());
                break;
            case "openAlbum":
                contentString = buildContentHtmlString("公开了相册 ", action.getAlbum().getTitle());
                break;
            case "collaborateAlbum":
                contentString = buildContentHtmlString("加入了相册 ", action.getAlbum().getTitle());
                break;
            case "followAlbum":
                contentString = buildContentHtmlString("关注了相册 ", action.getAlbum().getTitle());
                break;
            case "followUser":
                contentString = buildContentHtmlString("关注了用户 ", action.getTargetUser().getNickname());
                break;
            case "estory":
            default:
                break;
        }

        return contentString;
    }

    private String buildContentHtmlString(String typeDescription, String content) {
        StringBuilder contentBuilder = new StringBuilder();
        // The name or text is wrapped in a grey font tag that Html.fromHtml renders. For example,
        // a prefix and "Trip" give the prefix followed by <font color='#858585'>Trip</font>.
        contentBuilder.append(typeDescription).append("<font color='#858585'>").append(content).append("</font>");

        return contentBuilder.toString();
    }

    /**
     * 设置图片
     *
     * @param image       显示图片的组件
     * @param imagePath   图片路径
     * @param imageWidth  图片宽度
     * @param imageHeight 图片高度
     */
    private void setFrescoImage(SimpleDraweeView image, String imagePath, int imageWidth, int imageHeight) {
        // imagePath is parsed as a full URI, so it must include its scheme.
        Uri uri = Uri.parse(imagePath);

        // ResizeOptions makes Fresco decode the image downsampled toward the given size instead of
        // at full resolution.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(imageWidth, imageHeight))
                .build();

        // Passing the view's old controller lets Fresco reuse it when a recycled row is rebound.
        // Tap-to-retry lets the user reload an image that failed to load.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setTapToRetryEnabled(true)
                .setOldController(image.getController())
                .setImageRequest(request)
                .build();

        image.setController(controller);
    }
}
