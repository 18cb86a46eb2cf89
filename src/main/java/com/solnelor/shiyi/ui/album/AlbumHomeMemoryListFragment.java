/*
 * Shows an album's published memories as a two-column staggered timeline. Page one arrives through
 * the fragment arguments or setData, and later pages are fetched from the album publishes API and
 * merged by handlerResult. Each cell is styled by the parity of its position, so left and right
 * entries mirror each other around a center line. Like and comment events raised elsewhere update
 * the matching item's counts and lists in place, and a release event reloads page one from the
 * server. An empty result shows an image chosen by whether the logged-in user is the member_id
 * passed in.
 */
package com.solnelor.shiyi.ui.album;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solnelor.shiyi.App;
import com.solnelor.shiyi.AppConstants;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.BaseViewHolder;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.QuickRecycleAdapter;
import com.solnelor.shiyi.base.app.AppContextBase;
import com.solnelor.shiyi.base.fragment.ExBaseRecycleViewFragment;
import com.solnelor.shiyi.bean.LikeBean;
import com.solnelor.shiyi.bean.PublishesBean;
import com.solnelor.shiyi.bean.PublishesCommentBean;
import com.solnelor.shiyi.event.AddCommentEvent;
import com.solnelor.shiyi.event.AddPariseEvent;
import com.solnelor.shiyi.event.ReleaseSuccessEvent;
import com.solnelor.shiyi.ui.UIHelper;
import com.solnelor.shiyi.utils.DateUtil;
import com.solnelor.shiyi.utils.ImageLoadUtil;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.RadomColorUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.ViewUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.http.parser.packbean.AlbumMainPublishesBean;

import java.util.ArrayList;

public class AlbumHomeMemoryListFragment extends ExBaseRecycleViewFragment {
    /**
     * Built in getAdapter. initedView, setData and the event handler all read it, so they depend
     * on getAdapter having run first.
     */
    QuickRecycleAdapter<PublishesBean> adapter;
    long album_id;
    long member_id;
    boolean isUser = false;
    StaggeredGridLayoutManager staggeredGridLayoutManager;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two vertical columns. onSetItemData treats even adapter positions as the left column and
        // styles each cell to match.
        staggeredGridLayoutManager=new StaggeredGridLayoutManager(2
                , StaggeredGridLayoutManager.VERTICAL);
        return staggeredGridLayoutManager;
    }

    @Override
    public void initedView() {
        // Pull-to-refresh and load-more are switched off here. New items come only from the
        // arguments, setData and the events handled below.
        setCanLoadMore(false);
        setCanRefresh(false);
        hzf_errorLay.getLayoutParams().height= ViewGroup.LayoutParams.WRAP_CONTENT;//错误布局高度自适应
        listView.setId(R.id.id_stickynavlayout_innerscrollview);
        if (getArguments() != null) {
            album_id = getArguments().getLong("album_id");
            member_id = getArguments().getLong("member_id");
            // isUser picks the empty-state image. It is true only when the logged-in user's id
            // equals the member_id argument, and false when no user is logged in.
            isUser = PrefrerUtil.getInstance().getUserInfo() != null && PrefrerUtil.getInstance().getUserInfo().getId() == member_id ? true : false;
            // The "data" argument seeds page one. A null or empty list clears the adapter instead
            // of keeping earlier items.
            ArrayList<PublishesBean> arrayList = (ArrayList<PublishesBean>) getArguments().getSerializable("data");
            if (!StringUtil.isEmpty(arrayList)) {//有数据
                adapter.replaceAll(arrayList);
            } else {
                adapter.clear();
            }
        }
    }

    @Override
    public void getData(int pageNo, int pageSize) {
        // Page one is already in the adapter from the arguments or setData. So when mIndexPage is
        // 1, no request is made and the index just moves to 2; any later call fetches the
        // requested page.
        if (mIndexPage==1){
            mIndexPage++;
        }else {
            getListData(pageNo, pageSize);
        }
    }

    private void getListData(int pageNo, int pageSize) {
        ApiClient.getInstance().homealbum_publishes(String.valueOf(album_id), String.valueOf(pageNo), new ApiClient.HttpCallBack<AlbumMainPublishesBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String error) {
                // On failure only the refresh indicator stops, and the items already shown stay.
                stopRefresh();
            }

            @Override
            public void onSuccess(AlbumMainPublishesBean data) {
                stopRefresh();
                if (data != null) {
                    // handlerResult merges this page into the adapter using pageNo and the page
                    // info. The empty check after it looks at the adapter's total, not just this
                    // page.
                    handlerResult(adapter, pageNo, data.getPageInfo(), data.getPublishes());
                    if (adapter.getItemCount() == 0) {
                        setLoadError(isUser ? R.mipmap.pic_none_note : R.mipmap.pic_none_mymemory, "", null);
                    } else {
                        setLoadSuccess();
                    }

                }
            }

        });
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Spacing in pixels: pad5 is 5dp and pad10 is 10dp, so the 15dp inner padding used below
        // is pad10 + pad5.
        final int pad5 = ViewUtil.dip2px(getContext(), 5);
        final int pad10 = pad5 * 2;
        adapter = new QuickRecycleAdapter<PublishesBean>(baseActivity, R.layout.listitem_albummemory) {
            @Override
            protected void onSetItemData(BaseViewHolder holder, PublishesBean item, int pos) {
                boolean isLeft = false;
                TextView tvTime = holder.getView(R.id.tvTime);
                ImageView imageView = (ImageView) holder.getView(R.id.ivImg);
                // Even adapter positions count as left. Position 0 gives (0+1)%2 = 1, so it is
                // left; position 3 gives 4%2 = 0, so it is right.
                if ((holder.getAdapterPosition() + 1) % 2 != 0) {//左边
                    isLeft = true;
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTime.getLayoutParams();
                // Right cells put the dot drawable before the time, align the time left, pad 15dp
                // on their left and hide the line. Left cells mirror all of this and show the
                // line.
                if (!isLeft) {//右边
                    tvTime.setGravity(Gravity.LEFT);
                    tvTime.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_cir, 0, 0, 0);
                    holder.getView(R.id.layContent).setPadding(pad10 + pad5, pad5, pad5, pad5);
                    holder.setVisible(R.id.line, false);
                } else {
                    holder.setVisible(R.id.line, true);
                    tvTime.setGravity(Gravity.RIGHT);
                    tvTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_cir, 0);
                    holder.getView(R.id.layContent).setPadding(pad5, pad5, pad10 + pad5, pad5);
                }
                tvTime.setLayoutParams(layoutParams);
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                // Position 1 is the first right-hand cell. It gets a top margin of twelve pad5
                // units (60dp), so it starts lower than position 0 and the two heads do not sit
                // level.
                if (holder.getAdapterPosition() == 1) {
                    lp.setMargins(-pad5, pad10*6, 0, 0);//首个多添加点距离,第一行有两个左右部署一样,需要单独設置头像位置
                }else {
                    // Every other cell overlaps toward the middle by 5dp. Right cells use a
                    // negative left margin and left cells a negative right margin.
                    if (!isLeft) {
                        lp.setMargins(-pad5, 0, 0, 0);//让左右两个的头像错开距离,左边
                    } else {
                        lp.setMargins(0, 0, -pad5, 0);//右边
                    }
                }
                holder.itemView.setLayoutParams(lp);//每个条目头像位置
                ImageLoadUtil.loadImg(App.getInstance().getFullImgUrl(item.getMember_img(), "-headImg"), (ImageView) holder.getView(R.id.ivHead), R.mipmap.pic_user_head_bg);//加载头像
                // The placeholder is a fresh random color on each bind. The image is fetched with
                // the "-small" suffix at the fixed small-photo size, with all disk caching
                // enabled.
                Glide.with(AppContextBase.getInstance()).load(App.getInstance().getFullImgUrl(item.getImage(), "-small"))
                        .placeholder(RadomColorUtil.getRadomColor()).diskCacheStrategy(DiskCacheStrategy.ALL).override(AppConstants.smalPhotoW, AppConstants.smalPhotoH).crossFade().into((ImageView) holder.getView(R.id.ivImg));// 加载图片
                // The item time is in seconds, and multiplying by 1000 gives milliseconds; for
                // example, 60 becomes 60000.
                holder.setText(R.id.tvTime, DateUtil.getShowTime(item.getTime() * 1000));
                holder.setText(R.id.tvCommentCount, item.getComment() + "");
                TextView tvLikeCount = holder.getView(R.id.tvLikeCount);
                holder.setText(R.id.tvLikeCount, item.getLike() + "");
                if (StringUtil.isEmpty(item.getDesc())) {//无描述
                    holder.setVisible(R.id.tvDes, false);
                } else {
                    holder.setVisible(R.id.tvDes, true);
                    holder.setText(R.id.tvDes, item.getDesc());
                }
                // Only the value 1 counts as liked. Any other value shows the default like icon.
                if (item.getIs_member_like() == 1) {//已赞
                    tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_albumhome_likepress, 0, 0, 0);
                } else {//未赞
                    tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_albumhome_likedef, 0, 0, 0);
                }
            }
        };
        return adapter;
    }

    @Override
    public void onListItemClick(RecyclerView.ViewHolder holder, int position) {
        // An item opens its detail page only when a user is logged in; otherwise a tap does
        // nothing.
        if (PrefrerUtil.getInstance().getUserInfo() != null) {
            UIHelper.pushActArticlesDetail(baseActivity, adapter.getItem(position).getPublish_id(), false, 0);
        }
    }

    /**
     * 外部给 设置数据
     *
     * @param data
     */
    public void setData(ArrayList<PublishesBean> data) {
        // Page 1 from the host's reload: the paging starts afresh, as refresh() does.
        mIndexPage = 1;
        // Clearing loadEnd together with the page index returns paging to its starting state
        // before the list is replaced.
        loadEnd = false;
        if (!StringUtil.isEmpty(data)) {//有数据
            adapter.replaceAll(data);
        } else {
            adapter.clear();
        }
        // The empty-state image is the same one the network path shows, chosen by isUser.
        if (adapter.getItemCount() == 0) {
            setLoadError(isUser ? R.mipmap.pic_none_note : R.mipmap.pic_none_mymemory, "", null);
        } else {
            setLoadSuccess();
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event != null) {
            // A new release reloads page 1 from the server rather than going through getData,
            // which would skip it.
            if (event instanceof ReleaseSuccessEvent) {//刷新数据
                mIndexPage = 1;
                getListData(mIndexPage, pageSize);
            } else if (event instanceof AddPariseEvent) {
                // Only the first item whose publish_id matches is updated. The return after
                // notifyDataSetChanged ends the handler there.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (adapter.getItem(i).getPublish_id() == ((AddPariseEvent) event).getPublish_id()) {
                        if (((AddPariseEvent) event).isAdd()) {
                            // A like creates the like list when it is null and appends the event's
                            // LikeBean. It then marks the viewer as liked and adds one to the
                            // count.
                            if (adapter.getItem(i).getLike_list() == null) {
                                ArrayList<LikeBean> likeBeans = new ArrayList<LikeBean>();
                                likeBeans.add(((AddPariseEvent) event).getLikeBean());
                                adapter.getItem(i).setLike_list(likeBeans);
                            } else {
                                adapter.getItem(i).getLike_list().add(((AddPariseEvent) event).getLikeBean());
                            }
                            adapter.getItem(i).setIs_member_like(1);
                            adapter.getItem(i).setLike(adapter.getItem(i).getLike() + 1);
                        } else {
                            // An unlike removes the first like with the same member id. The break
                            // is needed because removing inside the for-each would throw
                            // ConcurrentModificationException on the next step. The flag and count
                            // change whenever the list exists, even if no entry matched.
                            if (adapter.getItem(i).getLike_list() != null) {
                                for (LikeBean likeBean : adapter.getItem(i).getLike_list()) {
                                    if (likeBean.getMember_id() == ((AddPariseEvent) event).getLikeBean().getMember_id()) {
                                        adapter.getItem(i).getLike_list().remove(likeBean);
                                        break;
                                    }
                                }
                                adapter.getItem(i).setIs_member_like(0);
                                adapter.getItem(i).setLike(adapter.getItem(i).getLike() - 1);
                            }
                        }
                        // The whole list is redrawn, not just the changed item.
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            } else if (event instanceof AddCommentEvent) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (adapter.getItem(i).getPublish_id() == ((AddCommentEvent) event).getPublish_id()) {
                        if (((AddCommentEvent) event).isAdd()) {
                            // An added comment creates the comment list when it is null, appends
                            // the event's comment and raises the count by one.
                            if (adapter.getItem(i).getPublish_comment() == null) {
                                ArrayList<PublishesCommentBean> mList = new ArrayList<PublishesCommentBean>();
                                mList.add(((AddCommentEvent) event).getCommentBean());
                                adapter.getItem(i).setPublish_comment(mList);
                            } else {
                                adapter.getItem(i).getPublish_comment().add(((AddCommentEvent) event).getCommentBean());
                            }
                            adapter.getItem(i).setComment(adapter.getItem(i).getComment() + 1);
                        } else {
                            // Removal matches on publish_comment_id and breaks for the same reason
                            // as the unlike loop. The count drops whenever the comment list is
                            // non-null, even without a match.
                            if (adapter.getItem(i).getPublish_comment() != null) {
                                for (PublishesCommentBean publishesCommentBean : adapter.getItem(i).getPublish_comment()) {
                                    if (publishesCommentBean.getPublish_comment_id() == ((AddCommentEvent) event).getCommentBean().getPublish_comment_id()) {
                                        adapter.getItem(i).getPublish_comment().remove(publishesCommentBean);
                                        break;
                                    }
                                }
                                adapter.getItem(i).setComment(adapter.getItem(i).getComment() - 1);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }
}
