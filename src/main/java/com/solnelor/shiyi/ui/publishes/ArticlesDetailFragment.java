/*
 * Shows one publish in detail: a head view with the author, location, time, text, an image grid
 * and likes, above a recycler list of its comments. setData fills the head and the comment adapter
 * from a PublishesBean and keeps that bean, which the click handlers and the like and comment
 * methods then read and change. addLike, removeLike, addComment and delComment update the bean's
 * lists and the visible views together, and the comment changes also call the hosting
 * ArticlesDetailActivity's refreshComment. Tapping someone else's comment posts a
 * ChildCommentEvent and stores its position. A layout listener later scrolls that row into view
 * once the bottom of the window becomes covered.
 */
package com.solnelor.shiyi.ui.publishes;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solnelor.shiyi.App;
import com.solnelor.shiyi.AppConstants;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.adapter.BaseAdapterHelper;
import com.solnelor.shiyi.base.adapter.QuickAdapter;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.BaseViewHolder;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.QuickRecycleAdapter;
import com.solnelor.shiyi.base.app.AppContextBase;
import com.solnelor.shiyi.base.fragment.ExBaseRecycleViewFragment;
import com.solnelor.shiyi.bean.ImagesBean;
import com.solnelor.shiyi.bean.LikeBean;
import com.solnelor.shiyi.bean.PublishesBean;
import com.solnelor.shiyi.bean.PublishesCommentBean;
import com.solnelor.shiyi.bean.UserBean;
import com.solnelor.shiyi.event.AddCommentEvent;
import com.solnelor.shiyi.event.ChildCommentEvent;
import com.solnelor.shiyi.ui.UIHelper;
import com.solnelor.shiyi.utils.DateUtil;
import com.solnelor.shiyi.utils.ImageLoadUtil;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.RadomColorUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.ViewUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.widget.CircleImageView;
import com.solnelor.shiyi.widget.LayArticlesDetailHead;
import com.solnelor.shiyi.widget.LikeTextView;
import com.solnelor.shiyi.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class ArticlesDetailFragment extends ExBaseRecycleViewFragment
{
    /**
     * These head-view widgets are only assigned in initedView, so setData, addLike and removeLike
     * can only run after initedView has run.
     */
    LayArticlesDetailHead headView;
    QuickAdapter<ImagesBean> gvAdapter;
    LikeTextView tvLikes;
    TextView tvName, tvLoc, tvTime, tvSign, tvDes;
    CircleImageView ivHead;
    NoScrollGridView gvImg;
    ImageView ivParise;
    PublishesBean publishesBean;
    QuickRecycleAdapter<PublishesCommentBean> adapter;
    /**
     * Height of the covered strip at the bottom of the window, recorded on the first layout pass
     * where it is positive; 0 means nothing is recorded yet.
     */
    private int                                windowsHeight  = 0;
    /**
     * Adapter index of the comment last tapped for a reply, which the layout listener scrolls to;
     * it is reset to 0 once the bottom of the window is no longer covered.
     */
    private int                                targetPositon  = 0;


    @Override
    protected View getHeadView() {
        // The head view is kept in a field because initedView looks up all the detail widgets
        // inside it.
        headView = new LayArticlesDetailHead(baseActivity);
        return headView;
    }

    @Override
    public void initedView() {
        listView.setPadding(0, 0, 0, ViewUtil.dip2px(baseActivity, 45));
        listView.setBackgroundColor(Color.WHITE);
        setCanRefresh(false);
        tvLikes = (LikeTextView) headView.findViewById(R.id.tvLikes);
        tvLoc = (TextView) headView.findViewById(R.id.tvLoc);
        tvTime = (TextView) headView.findViewById(R.id.tvTime);
        ivHead = (CircleImageView) headView.findViewById(R.id.ivHead);
        ivParise = (ImageView) headView.findViewById(R.id.ivParise);
        tvDes = (TextView) headView.findViewById(R.id.tvDes);
        gvImg = (NoScrollGridView) headView.findViewById(R.id.gvImg);
        tvName = (TextView) headView.findViewById(R.id.tvName);
        tvSign = (TextView) headView.findViewById(R.id.tvSign);
        gvAdapter = new QuickAdapter<ImagesBean>(baseActivity, R.layout.listitem_articlesdetailimg)
        {
            @Override
            protected void convert(BaseAdapterHelper helper, ImagesBean item) {
                ImageView ivImg = helper.getView(R.id.ivImg);
                // A single image gets the full URL at a square AppConstants.sw size. Two or more
                // images get the "-mobile480" URL at the small photo size. getCount is the number
                // of images in the grid.
                if(getCount() == 1){
                    Glide.with(AppContextBase.getInstance())
                         .load(App.getInstance().getFullImgUrl(item.getMobile()))
                         .placeholder(RadomColorUtil.getRadomColor())
                         .diskCacheStrategy(DiskCacheStrategy.ALL)
                         .error(RadomColorUtil.getRadomColor())
                         .centerCrop()
                         .override(AppConstants.sw,AppConstants.sw)
                         .crossFade()
                         .into(ivImg);
                }else{
                    Glide.with(AppContextBase.getInstance())
                         .load(App.getInstance().getFullImgUrl(item.getMobile(),"-mobile480"))
                         .placeholder(RadomColorUtil.getRadomColor())
                         .diskCacheStrategy(DiskCacheStrategy.ALL)
                         .error(RadomColorUtil.getRadomColor())
                         .centerCrop()
                         .override(AppConstants.smalPhotoW,AppConstants.smalPhotoH)
                         .crossFade()
                         .into(ivImg);
                }
            }
        };
        gvImg.setAdapter(gvAdapter);
        gvImg.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the viewer with the original-size URL of every image, starting at the
                // tapped index; e.g. tapping the third of five images passes position 2.
                if (!StringUtil.isEmpty(publishesBean.getImage_list())) {
                    ArrayList<String> imgs = new ArrayList<String>();
                    for (ImagesBean imagesBean : publishesBean.getImage_list()) {
                        imgs.add(App.getInstance().getFullImgUrl(imagesBean.getOriginal()));
                    }
                    UIHelper.fadeActShowBigImgs(baseActivity, imgs, position, 0);
                }
            }
        });

        final View decorView = baseActivity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout() {
                // The visible display frame's bottom is compared with the root view's height; a
                // positive difference means something covers the bottom of the window. For
                // example, a 1920 root with r.bottom 1200 gives 720.
                Rect  r                  = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int   screenHeight       = decorView.getRootView().getHeight();
                int   heightDifferents   = screenHeight - r.bottom;
                if (heightDifferents > 0) {
                    //已经显示出
                    if (windowsHeight == 0) {
                        windowsHeight = heightDifferents;
                        listView.real().scrollToPosition(targetPositon + 1);
                    }
                } else {
                    // Both values are cleared, so the next covered state records its height again
                    // and scrolls again.
                    targetPositon = 0;
                    windowsHeight = 0;
                }
            }
        });
    }

    @Override
    public void getData(int indexPage, int pageSize) {

    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Binds each comment row: avatar, name with a sex icon, text, time and an optional name of
        // the member being replied to. It also wires taps to user pages and a long press to
        // deletion.
        adapter = new QuickRecycleAdapter<PublishesCommentBean>(baseActivity, R.layout.listitem_articlesdetailcomment)
        {
            @Override
            protected void onSetItemData(final BaseViewHolder holder, final PublishesCommentBean item, int viewType) {
                ImageLoadUtil.loadImg(App.getInstance().getFullImgUrl(item.getImg()), (CircleImageView) holder.getView(R.id.ivHead));
                holder.setText(R.id.tvName, StringUtil.fixNullStr(item.getUsername()));

                ((TextView) holder.getView(R.id.tvName)).setCompoundDrawablesWithIntrinsicBounds(0,
                        0,
                        item.getSex() == 0 ? R.mipmap.ic_girl : R.mipmap.ic_man,
                        0);
                holder.setText(R.id.tvDes, StringUtil.fixNullStr(item.getDesc()));
                // The stored time is multiplied by 1000 before formatting; e.g. 1500 becomes
                // 1500000.
                holder.setText(R.id.tvTime, DateUtil.getShowTime(item.getTime() * 1000));

                // Rows are recycled, so the reply views are shown or hidden on every bind;
                // otherwise a plain comment could keep the reply name from an earlier row.
                if (!StringUtil.isEmpty(item.getFrom_username())) {
                    holder.setVisible(R.id.tvBack, true);
                    holder.setVisible(R.id.tvFromName, true);
                    holder.setText(R.id.tvFromName, item.getFrom_username());
                    holder.setOnClickListener(R.id.tvFromName, new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {
                            UIHelper.pushActUserDetail(baseActivity, item.getFrom_member_id(), 0);
                        }
                    });
                } else {
                    holder.setVisible(R.id.tvBack, false);
                    holder.setVisible(R.id.tvFromName, false);
                }


                holder.setOnClickListener(R.id.tvName, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        UIHelper.pushActUserDetail(baseActivity, item.getMember_id(), 0);
                    }
                });

                holder.setOnClickListener(R.id.ivHead, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        UIHelper.pushActUserDetail(baseActivity, item.getMember_id(), 0);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View v) {
                        // Only the signed-in member's own comments offer the delete prompt, and
                        // deletion runs only when they confirm. The handler returns true in every
                        // case, so a long press on anyone's row is consumed.
                        if (item.getMember_id() == PrefrerUtil.getInstance().getUserInfo().getId()) {
                            baseActivity.showAlert("是否删除该评论", "是", "否", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    delComment(item);
                                }
                            }, null);
                        }
                        return true;
                    }
                });

            }
        };
        return adapter;
    }

    @Override
    public void onListItemClick(RecyclerView.ViewHolder holder, int position) {

        // Tapping one's own comment does nothing; there is nothing to reply to.
        if (PrefrerUtil.getInstance().getUserInfo().getId() == adapter.getItem(position).getMember_id()) {
            return;
        }
        // Stored for the layout listener, which scrolls to this row once the bottom of the window
        // is covered.
        targetPositon = position;

        ChildCommentEvent childCommentEvent = new ChildCommentEvent();
        UserBean          userBean          = PrefrerUtil.getInstance().getUserInfo();
        // The event carries the signed-in member as the writer and the tapped comment's author as
        // the member being replied to.
        childCommentEvent.setMember_id(userBean.getId());
        childCommentEvent.setMember_name(userBean.getUsername());
        childCommentEvent.setFrom_member_id(adapter.getItem(position).getMember_id());
        childCommentEvent.setFrom_member_name(adapter.getItem(position).getUsername());
        EventBus.getDefault().post(childCommentEvent);

    }

    public void setData(PublishesBean publishesBean) {
        // A null bean is ignored, and the views and the stored bean stay as they were.
        if (publishesBean != null) {
            this.publishesBean = publishesBean;
            tvTime.setText(DateUtil.getShowTime(publishesBean.getTime() * 1000));
            // The author's avatar uses the "-headImg" variant of the URL and falls back to the
            // default head image.
            ImageLoadUtil.loadImg(App.getInstance().getFullImgUrl(publishesBean.getImg(), "-headImg"), ivHead, R.mipmap.pic_user_head_bg);
            tvName.setText(StringUtil.fixNullStr(publishesBean.getUsername()));
            tvName.setCompoundDrawablesWithIntrinsicBounds(0,
                    0,
                    publishesBean.getSex() == 0 ? R.mipmap.ic_girl : R.mipmap.ic_man,
                    0);

            tvName.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    // These listeners read the field, so they act on whichever bean setData last
                    // stored.
                    UIHelper.pushActUserDetail(baseActivity, publishesBean.getMember_id(), 0);
                }
            });
            ivHead.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    UIHelper.pushActUserDetail(baseActivity, publishesBean.getMember_id(), 0);
                }
            });

            tvSign.setText(StringUtil.fixNullStr(publishesBean.getDesc()));
            // Empty lists leave the grid, likes and comments as they were, since replaceAll and
            // setText run only for non-empty lists.
            if (!StringUtil.isEmpty(publishesBean.getImage_list())) {
                gvAdapter.replaceAll(publishesBean.getImage_list());
            }

            if (!StringUtil.isEmpty(publishesBean.getLike_list())) {
                tvLikes.setText(publishesBean.getLike_list());
            }

            if (!StringUtil.isEmpty(publishesBean.getPublish_comment())) {
                adapter.replaceAll(publishesBean.getPublish_comment());
            }

            long img_count = 0;
            if (!StringUtil.isEmpty(publishesBean.getImage_list())) {
                img_count = publishesBean.getImage_list().size();
            }
            // Columns follow the image count. One image gives 1 column, and 2 or 4 images give 2,
            // so four form a 2 by 2 block. Any other count gives 3; e.g. 5 images fill rows of 3
            // and 2.
            if (img_count != 0) {
                if (img_count == 1) {
                    gvImg.setNumColumns(1);
                } else if (img_count == 4 || img_count == 2) {
                    gvImg.setNumColumns(2);
                } else {
                    gvImg.setNumColumns(3);
                }
                gvAdapter.replaceAll(publishesBean.getImage_list());
            }


            tvLoc.setText(StringUtil.fixNullStr(publishesBean.getArea()));
            // The text view is hidden when the description is empty, so no blank line shows in the
            // head.
            if (StringUtil.isEmpty(publishesBean.getDesc())) {
                tvDes.setVisibility(View.GONE);
            } else {
                tvDes.setVisibility(View.VISIBLE);
            }

            tvDes.setText(StringUtil.fixNullStr(publishesBean.getDesc()));
            if (!StringUtil.isEmpty(publishesBean.getLike_list())) {
                tvLikes.setText(publishesBean.getLike_list());
            }

            if (!StringUtil.isEmpty(publishesBean.getPublish_comment())) {
                adapter.replaceAll(publishesBean.getPublish_comment());
            }
            // Only the value 1 marks the signed-in member's like; any other value shows the
            // default icon.
            if (publishesBean.getIs_member_like() == 1) {
                ivParise.setImageResource(R.mipmap.ic_detail_biglike_press);
            } else {
                ivParise.setImageResource(R.mipmap.ic_detail_biglike_def);
            }


        }
    }

    public void addLike(LikeBean likeBean) {
        // A missing like list is created with just this like. Otherwise the like goes in at index
        // 0, so the newest like appears first.
        if (publishesBean.getLike_list() == null) {
            ArrayList<LikeBean> likeBeans = new ArrayList<>();
            likeBeans.add(likeBean);
            publishesBean.setLike_list(likeBeans);
        } else {
            publishesBean.getLike_list().add(0, likeBean);
        }

        // The pressed icon and the like list are refreshed straight from the bean; no request is
        // made here.
        ivParise.setImageResource(R.mipmap.ic_detail_biglike_press);
        tvLikes.setText(publishesBean.getLike_list());

    }

    public void removeLike(LikeBean likeBean) {
        if (publishesBean.getLike_list() != null) {
            // Like entries are matched by member_id, not by object identity, and only the first
            // match is removed. The break stops the for-each loop right after the list changes,
            // which would otherwise throw a ConcurrentModificationException on the next step.
            for (LikeBean likeBean1 : publishesBean.getLike_list()) {
                if (likeBean1.getMember_id() == likeBean.getMember_id()) {
                    publishesBean.getLike_list().remove(likeBean1);
                    break;
                }
            }
        }

        // The icon goes back to default even when no entry matched or the list is null.
        ivParise.setImageResource(R.mipmap.ic_detail_biglike_def);
        tvLikes.setText(publishesBean.getLike_list());

    }

    public void addComment(PublishesCommentBean publishesCommentBean) {
        // The new comment goes to the top, and scrolling to position 1 shows it just below the
        // head view. The host activity is then told to refresh its comment display.
        adapter.add(0, publishesCommentBean);
        // As in delComment: the bean's list in step with the adapter, for the count below.
        publishesBean.getPublish_comment().add(0, publishesCommentBean);
        listView.real().scrollToPosition(1);
        ((ArticlesDetailActivity) baseActivity).refreshComment();

    }

    public void delComment(final PublishesCommentBean publishesCommentBean) {
        // The comment id is sent as a string. Local state changes only in onSuccess, so a failed
        // request leaves the list and the bean as they were.
        ApiClient.getInstance().publish_commentDel("" + publishesCommentBean.getPublish_comment_id(), new ApiClient.HttpCallBack()
        {
            @Override
            public void onStart() {
                // The loading indicator opened here is closed in both the failure and success
                // callbacks.
                baseActivity.showLoading();
            }

            @Override
            public void onFailure(String msg) {
                baseActivity.closeLoading();
            }

            @Override
            public void onSuccess(Object result) {
                baseActivity.closeLoading();
                // The row is removed from the adapter before the event is posted and the bean is
                // updated.
                adapter.remove(publishesCommentBean);

                // Posted sticky, so a subscriber that registers later still receives it; the false
                // flag sets this removal apart from an addition.
                EventBus.getDefault().postSticky(new AddCommentEvent(publishesCommentBean, publishesBean.getPublish_id(), false));

                // Removes the first bean comment with the same publish_comment_id. The break again
                // ends the for-each loop right after the list changes, so iteration never
                // continues over the modified list.
                for (PublishesCommentBean publishesCommentBean1 : publishesBean.getPublish_comment()) {
                    if (publishesCommentBean1.getPublish_comment_id() == publishesCommentBean.getPublish_comment_id()) {
                        publishesBean.getPublish_comment().remove(publishesCommentBean1);
                        break;
                    }
                }
                ((ArticlesDetailActivity) baseActivity).refreshComment();
            }
        });

    }
}
