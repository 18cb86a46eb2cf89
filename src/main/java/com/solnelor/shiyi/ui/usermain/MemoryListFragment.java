/*
 * Shows a member's publishes as a two-column staggered list whose cards alternate between a left
 * and a right style. The first page arrives through the fragment arguments under "data" and is
 * pushed into the adapter by setData; later pages, when requested, come from
 * ApiClient.homepage_publishes keyed by member_id and page index and are merged by handlerResult.
 * Like and comment events posted elsewhere update the matching item's counts and lists in place.
 * An empty adapter switches to a placeholder image chosen by whether the list belongs to the
 * signed-in user.
 */
package com.solnelor.shiyi.ui.usermain;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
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
import com.solnelor.shiyi.ui.UIHelper;
import com.solnelor.shiyi.utils.DateUtil;
import com.solnelor.shiyi.utils.ImageLoadUtil;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.RadomColorUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.ViewUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.http.parser.packbean.PageBeanList;

import java.util.ArrayList;

public class MemoryListFragment extends ExBaseRecycleViewFragment {
    /**
     * Kept in a field so the scroll listener can invalidate spans on the same instance handed to
     * the RecyclerView.
     */
    StaggeredGridLayoutManager mStaggeredLayoutManager;
    QuickRecycleAdapter<PublishesBean> adapter;
    /**
     * Chooses which empty-state image is shown; true for the signed-in user's own list.
     */
    boolean isUser = false;
    /**
     * Zero means no member id was passed, since Bundle.getLong defaults to 0; the request then
     * sends an empty member string.
     */
    long member_id;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        mStaggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        return mStaggeredLayoutManager;
    }

    @Override
    protected View getFootView() {
        // An empty View as the footer, so the list shows no footer content.
        return new View(getContext());
    }

    @Override
    public void initedView() {
        // Refresh and load-more are both switched off because the list content comes from the
        // arguments.
        setCanLoadMore(false);
        setCanRefresh(false);
        // Lets the error/empty area take the height of its content.
        hzf_errorLay.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        listView.setId(R.id.id_stickynavlayout_innerscrollview);
        if (getArguments() != null) {
            member_id = getArguments().getLong("member_id");
            // Example: member_id 0, or member_id 42 while the stored user info has id 42, both set
            // isUser; member_id 42 with no stored user leaves it false.
            if (member_id == 0 || (PrefrerUtil.getInstance().getUserInfo() != null
                    && PrefrerUtil.getInstance().getUserInfo().getId() == member_id)) {
                isUser = true;
            }
            // The "data" argument must be an ArrayList of PublishesBean; null or empty clears the
            // adapter in setData.
            ArrayList<PublishesBean> list = (ArrayList<PublishesBean>) getArguments().get("data");
            setData(list);
        }
        listView.real().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Drops cached span assignments and requests a layout whenever the scroll state
                // changes, so the manager re-places items into the two columns.
                mStaggeredLayoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void getData(int indexPage, int pageSize) {
        // Page 1 is already on screen from the arguments, so the first call only advances
        // mIndexPage to 2; later calls fetch the given page from the server.
        if (mIndexPage == 1) {
            mIndexPage++;
        } else {
            getListData(indexPage, pageSize);
        }
    }

    private void getListData(final int indexPage, final int pageSize) {
        // The member id goes out as a string, empty when it is 0, with the page index also as a
        // string.
        ApiClient.getInstance().homepage_publishes(member_id == 0 ? "" : String.valueOf(member_id),String.valueOf(indexPage), new ApiClient.HttpCallBack<PageBeanList<PublishesBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {
                stopRefresh();
            }

            @Override
            public void onSuccess(PageBeanList<PublishesBean> result) {
                stopRefresh();
                // A null result only stops the refresh indicator and leaves the list and its state
                // unchanged.
                if (result != null) {
                    handlerResult(adapter, indexPage, result.getPageInfo(), result.getList());
                    if (adapter.getItemCount() == 0) {
                        // Other members' empty lists use pic_none_mymemory here, while setData
                        // uses pic_none_publicalbum for the same case.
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
        // 5 dp converted to pixels; pd10 and pd10 + pd5 give 10 dp and 15 dp.
        final int pd5 = ViewUtil.dip2px(getContext(), 5);
        final int pd10 = pd5 * 2;
        adapter = new QuickRecycleAdapter<PublishesBean>(baseActivity, R.layout.listitem_albummemory) {
            @Override
            protected void onSetItemData(BaseViewHolder holder, PublishesBean item, int viewType) {
                TextView tvTime = holder.getView(R.id.tvTime);
                ImageView ivImg = holder.getView(R.id.ivImg);
                // Even adapter positions are left cards and odd ones are right: position 0 gives
                // (0+1)%2 = 1, so left; position 1 gives 0, so right.
                final boolean isLeft = !((holder.getAdapterPosition() + 1) % 2 == 0);

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvTime.getLayoutParams();
                // Right cards put the time and circle icon at the start and add 15 dp of left
                // padding with the line hidden; left cards mirror this with the icon at the end,
                // 15 dp of right padding and the line shown.
                if (!isLeft) {
                    tvTime.setGravity(Gravity.LEFT);
                    tvTime.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_cir, 0, 0, 0);
                    holder.getView(R.id.layContent).setPadding(pd10 + pd5, pd5, pd5, pd5);
                    holder.setVisible(R.id.line, false);
                } else {
                    holder.setVisible(R.id.line, true);
                    tvTime.setGravity(Gravity.RIGHT);
                    tvTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_cir, 0);
                    holder.getView(R.id.layContent).setPadding(pd5, pd5, pd10 + pd5, pd5);
                }
                tvTime.setLayoutParams(lp);
                StaggeredGridLayoutManager.LayoutParams lpParent = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                // Position 1, the first right card, gets a top margin of pd10 * 6 = 60 dp so the
                // right column starts lower; every card also gets a -5 dp side margin on its inner
                // edge, pulling the columns toward each other.
                if (holder.getAdapterPosition() == 1) {
                    lpParent.setMargins(-pd5, pd10 * 6, 0, 0);
                } else {
                    if (!isLeft) {
                        lpParent.setMargins(-pd5, 0, 0, 0);
                    } else {
                        lpParent.setMargins(0, 0, -pd5, 0);
                    }
                }
                holder.itemView.setLayoutParams(lpParent);


                // Avatar and photo URLs are built by App.getFullImgUrl with the "-headImg" and
                // "-small" suffixes.
                ImageLoadUtil.loadImg(App.getInstance().getFullImgUrl(item.getMember_img(),"-headImg"),
                        holder.<ImageView>getView(R.id.ivHead), R.mipmap.pic_user_head_bg);
                // Glide runs on the application context with a random colour placeholder, caches
                // all versions on disk and decodes at the fixed small-photo size from
                // AppConstants.
                Glide.with(AppContextBase.getInstance())
                        .load(App.getInstance().getFullImgUrl(item.getImage(),"-small")).
                        placeholder(RadomColorUtil.getRadomColor()).
                        diskCacheStrategy(DiskCacheStrategy.ALL).
                        override(AppConstants.smalPhotoW, AppConstants.smalPhotoH).crossFade().
                        into(ivImg);
                // The time field is in seconds; multiplying by 1000L makes the product a long
                // before it reaches DateUtil, so large values do not overflow int.
                holder.setText(R.id.tvTime, DateUtil.getShowTime(item.getTime() * 1000L));
                holder.setText(R.id.tvCommentCount, item.getComment() + "");
                TextView tvLikeCount = holder.getView(R.id.tvLikeCount);
                holder.setText(R.id.tvLikeCount, String.valueOf(item.getLike()));

                if (StringUtil.isEmpty(item.getDesc())) {
                    holder.setVisible(R.id.tvDes, false);
                } else {
                    holder.setVisible(R.id.tvDes, true);
                    holder.setText(R.id.tvDes, item.getDesc());
                }

                // An is_member_like of 1 shows the pressed like icon; any other value shows the
                // default one.
                if(item.getIs_member_like()==1){
                    tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_albumhome_likepress,0,0,0);   //开始位置
                }else{
                    tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_albumhome_likedef,0,0,0);   //开始位置
                }

            }
        };
        return adapter;
    }

    @Override
    public void onListItemClick(RecyclerView.ViewHolder holder, int position) {
        // Details open only when stored user info exists; otherwise the tap does nothing.
        if (PrefrerUtil.getInstance().getUserInfo() != null)
            UIHelper.pushActArticlesDetail(baseActivity, adapter.getItem(position).getPublish_id(), false, 0);
    }

    public void setData(ArrayList<PublishesBean> data) {
        // Replaces the whole list, or clears it when StringUtil.isEmpty reports the data empty,
        // then picks the empty or loaded state from the resulting count.
        if (!StringUtil.isEmpty(data)) {
            adapter.replaceAll(data);
        } else {
            adapter.clear();
        }
        if (adapter.getItemCount() == 0) {
            // Empty-state image: pic_none_note for the user's own list, pic_none_publicalbum
            // otherwise.
            setLoadError(isUser ? R.mipmap.pic_none_note : R.mipmap.pic_none_publicalbum, "", null);
        } else {
            setLoadSuccess();
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // Events are matched by publish id, and the loop stops at the first matching item.
        if (event != null) {
            if (event instanceof AddPariseEvent) {

                // Adding a like appends the event's LikeBean, creating the list when it is null,
                // then marks the item liked and raises the count by one.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (adapter.getItem(i).getPublish_id() == ((AddPariseEvent) event).getPublish_id()) {
                        if (((AddPariseEvent) event).isAdd()) {
                            if (adapter.getItem(i).getLike_list() == null) {
                                ArrayList<LikeBean> likeBeans = new ArrayList<>();
                                likeBeans.add(((AddPariseEvent) event).getLikeBean());
                                adapter.getItem(i).setLike_list(likeBeans);
                            } else {
                                adapter.getItem(i).getLike_list().add(((AddPariseEvent) event).getLikeBean());
                            }
                            adapter.getItem(i).setIs_member_like(1);
                            adapter.getItem(i).setLike(adapter.getItem(i).getLike() + 1);
                        } else {
                            // Unliking only changes anything when the item has a like list: it
                            // removes the first LikeBean with the event's member id, then clears
                            // the liked flag and lowers the count by one whether or not an entry
                            // was removed.
                            if (adapter.getItem(i).getLike_list() != null) {
                                for (LikeBean likeBean : adapter.getItem(i).getLike_list()) {
                                    if (likeBean.getMember_id() == ((AddPariseEvent) event).getLikeBean().getMember_id()) {
                                        // Breaking right after the removal ends the for-each
                                        // before its iterator advances again, which would
                                        // otherwise throw ConcurrentModificationException.
                                        adapter.getItem(i).getLike_list().remove(likeBean);
                                        break;
                                    }
                                }

                                adapter.getItem(i).setIs_member_like(0);
                                adapter.getItem(i).setLike(adapter.getItem(i).getLike() - 1);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }


            else if (event instanceof AddCommentEvent) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (adapter.getItem(i).getPublish_id() == ((AddCommentEvent) event).getPublish_id()) {
                        if (((AddCommentEvent) event).isAdd()) {
                            if (adapter.getItem(i).getPublish_comment() == null) {
                                ArrayList<PublishesCommentBean> publishesCommentBeanArrayList = new ArrayList<>();
                                publishesCommentBeanArrayList.add(((AddCommentEvent) event).getCommentBean());
                                adapter.getItem(i).setPublish_comment(publishesCommentBeanArrayList);
                            } else {
                                adapter.getItem(i).getPublish_comment().add(((AddCommentEvent) event).getCommentBean());
                            }
                            // Adding a comment appends the event's bean, creating the list if
                            // needed, and raises the comment count by one; the like state is not
                            // touched.
                            adapter.getItem(i).setComment(adapter.getItem(i).getComment() + 1);
                        } else {
                            // Deleting removes the first comment with the event's
                            // publish_comment_id and lowers the count by one, but only when the
                            // item has a comment list; the break after remove avoids continuing
                            // the loop over the changed list.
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
                        break;
                    }
                }
            }
        }
    }
}
