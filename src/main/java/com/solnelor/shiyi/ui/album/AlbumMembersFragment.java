/*
 * Members of one album are shown in a two-column grid, loaded page by page through getData and
 * filtered by the key that search() stores before calling refresh(). initedView reads album_id and
 * isUsers from the arguments, and getData sends album_id and key with every request. After each
 * page is merged by handlerResult, the whole adapter list is scanned so the entry matching the
 * stored user id is dropped. The adapter is also the ItemSlideHelper callback, which decides per
 * row whether it may slide and how far, and its delete button removes a member on the server and
 * then locally.
 */
package com.solnelor.shiyi.ui.album;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnelor.shiyi.App;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.BaseViewHolder;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.QuickRecycleAdapter;
import com.solnelor.shiyi.base.fragment.ExBaseRecycleViewFragment;
import com.solnelor.shiyi.bean.AlbumMemberBean;
import com.solnelor.shiyi.ui.UIHelper;
import com.solnelor.shiyi.utils.ImageLoadUtil;
import com.solnelor.shiyi.utils.ItemSlideHelper;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.ViewUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.http.parser.packbean.PageBeanList;
import com.solnelor.shiyi.utils.print.FQT;
import com.solnelor.shiyi.widget.GridSpacingItemDecoration;

/**
 * Grid list of an album's members. It hides the signed-in user, and when isUsers (own album) is
 * true it lets each row slide open to a kick button.
 */
public class AlbumMembersFragment extends ExBaseRecycleViewFragment {
    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // The span count of 2 must match the spanCount given to GridSpacingItemDecoration in
        // initedView.
        return new GridLayoutManager(baseActivity, 2);
    }

    @Override
    public void initedView() {
        // getArguments() must be non-null; a missing key yields 0 or false, which leaves album_id
        // at 0 and sliding disabled.
        album_id = getArguments().getLong("album_id");
        isUsers = getArguments().getBoolean("isUsers");

        // The 2 dp spacing is converted to pixels for the current screen density.
        listView.addItemDecoration(new GridSpacingItemDecoration(2, ViewUtil.dip2px(baseActivity, 2f), false));
    }

    /**
     * Read by checkTouchRule, so when it is false no row can slide open to its delete button.
     */
    boolean isUsers;

    @Override
    public void getData(final int indexPage, final int pageSize) {
        // pageSize is not sent; only album_id, the page index and the current key go into the
        // request, each as a string.
        ApiClient.getInstance().album_member_search(album_id + "", indexPage + "", key,
                new ApiClient.HttpCallBack<PageBeanList<AlbumMemberBean>>() {
                    @Override
                    public void onStart() {
                        baseActivity.showLoading();
                    }

                    @Override
                    public void onFailure(String msg) {
                        baseActivity.closeLoading();
                        // stopRefresh runs on failure as well as success, so the refresh indicator
                        // ends either way.
                        stopRefresh();
                    }

                    @Override
                    public void onSuccess(PageBeanList<AlbumMemberBean> object) {
                        baseActivity.closeLoading();
                        stopRefresh();


                        // A null result leaves the current list unchanged.
                        if (object != null) {
                            handlerResult(adapter, indexPage, object.getPageInfo(), object.getList());

                            // The scan covers all loaded data, not just the new page, so the own
                            // entry is found whichever page brought it.
                            for (AlbumMemberBean albumMemberBean : adapter.getData()) {
                                // getUserInfo() must not be null here; ids are compared as
                                // numbers.
                                if (albumMemberBean.getMember_id() == PrefrerUtil.getInstance().getUserInfo().getId()) {
                                    adapter.remove(albumMemberBean);
                                    // At most one entry is removed, and the loop stops before
                                    // iterating further over the list it has just changed.
                                    break;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Assigned only in getAdapter; onListItemClick and both callbacks read it, so getAdapter must
     * run before them.
     */
    QuickRecycleAdapter<AlbumMemberBean> adapter;

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Building AAdapter adds a touch listener to listView, so listView must already exist at
        // this point.
        adapter = new AAdapter(baseActivity, R.layout.listitem_albummembers_bit);
        return adapter;
    }

    /**
     * position indexes the adapter's current data, which no longer contains the signed-in user
     * once that entry has been removed.
     */
    @Override
    public void onListItemClick(RecyclerView.ViewHolder itemHolder, int position) {
        //个人详情
        UIHelper.pushActUserDetail(baseActivity, adapter.getItem(position).getMember_id(), 0);
    }


    /**
     * Starts empty and is sent unchanged with every page request until search() replaces it.
     */
    String key = "";

    /**
     * Storing the key before refresh() ensures the reload sends the new filter.
     */
    public void search(String key) {
        this.key = key;
        refresh();
    }

    /**
     * Stays 0 until initedView reads the arguments; both the search and the delete request send
     * it.
     */
    long album_id = 0L;


    class AAdapter extends QuickRecycleAdapter<AlbumMemberBean> implements ItemSlideHelper.Callback {
        public AAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
            // Registered in the constructor, so each new AAdapter adds one more ItemSlideHelper to
            // the same list.
            listView.real().addOnItemTouchListener(new ItemSlideHelper(baseActivity, this, ViewUtil.dip2px(context, 85)));
        }

        @Override
        protected void onSetItemData(BaseViewHolder holder, final AlbumMemberBean item, int viewType) {
            TextView v = holder.getView(R.id.tvName);
            // Sex 1 gets the man icon; any other value, such as 0 or 2, gets the girl icon.
            v.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.getSex() == 1 ? R.mipmap.ic_man : R.mipmap.ic_girl, 0);
            holder.setText(R.id.tvName, StringUtil.fixNullStr(item.getUsername()));
            //个性签名
            holder.setText(R.id.tvSign, StringUtil.fixNullStr(item.getDesc()));
            //头像
            ImageLoadUtil.loadImg(App.getInstance().getFullImgUrl(item.getImg(), "-headImg"), (ImageView) holder.getView(R.id.ivHead));

            // The delete button sits in the part of the row that sliding reveals.
            holder.setOnClickListener(R.id.tvDelete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseActivity.showAlert("确认踢了TA？", "是", "否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The confirmed kick sends this row's member id and the album id as
                            // strings.
                            ApiClient.getInstance().album_memberDel(item.getMember_id() + "", album_id + "", new ApiClient.HttpCallBack() {
                                @Override
                                public void onStart() {
                                    baseActivity.showLoading();
                                }

                                @Override
                                public void onFailure(String msg) {
                                    baseActivity.closeLoading();
                                    FQT.showShort(context, msg);
                                }

                                @Override
                                public void onSuccess(Object object) {
                                    baseActivity.closeLoading();
                                    FQT.showShort(context, "踢走了");
                                    // Removing the captured item, not a position, still hits the
                                    // right row after earlier removals have shifted positions.
                                    adapter.remove(item);
                                }
                            });
                        }
                    }, null);
                }
            });
        }

        @Override
        public int getHorizontalRange(RecyclerView.ViewHolder viewHolder) {
            // The slide range applies only to a LinearLayout row with exactly two children; the
            // second child is the revealed part.
            if (viewHolder != null && viewHolder.itemView instanceof LinearLayout) {
                ViewGroup itemView = (ViewGroup) viewHolder.itemView;
                if (itemView.getChildCount() == 2) {
                    // This uses the declared layout width, so a fixed 85 px width yields 85, while
                    // MATCH_PARENT or WRAP_CONTENT would yield -1 or -2.
                    return itemView.getChildAt(1).getLayoutParams().width;
                }
            }
            // Rows of any other shape get a range of 0.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder getChildViewHolder(View childView) {
            // Lets the helper pass the result of findTargetView, which is null when no row lies
            // under the touch.
            if (childView == null) {
                return null;
            }
            return listView.real().getChildViewHolder(childView);
        }

        @Override
        public View findTargetView(float x, float y) {
            // x and y are in the RecyclerView's own coordinates.
            return listView.real().findChildViewUnder(x, y);
        }

        @Override
        public boolean checkTouchRule(RecyclerView.ViewHolder viewHolder) {//返回false则不能滑动
            // Rows slide only for a non-null holder on the owner's own album.
            if (viewHolder != null && isUsers) {
                return true;
            }
            return false;
        }

    }
}
