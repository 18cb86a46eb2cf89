/*
 * Shows the user's message list and handles actions on each row. getData fetches a page of
 * messages and replaces the adapter's rows. When rows exist, it also clears the stored new-message
 * flag and posts a sticky event about it. AAdapter binds each MessageBean, wires the
 * accept/reject, delete and profile taps, and gives ItemSlideHelper the row geometry it needs to
 * slide rows open. Row taps open other screens according to the message type, and a PushEvent
 * reloads the list through refresh().
 */
package com.solnelor.shiyi.ui.message;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnelor.shiyi.App;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.BaseViewHolder;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.QuickRecycleAdapter;
import com.solnelor.shiyi.base.fragment.ExBaseRecycleViewFragment;
import com.solnelor.shiyi.bean.CircularTipBean;
import com.solnelor.shiyi.bean.MessageBean;
import com.solnelor.shiyi.event.CircularTipChangeEvent;
import com.solnelor.shiyi.event.PushEvent;
import com.solnelor.shiyi.ui.UIHelper;
import com.solnelor.shiyi.utils.DateUtil;
import com.solnelor.shiyi.utils.ImageLoadUtil;
import com.solnelor.shiyi.utils.ItemSlideHelper;
import com.solnelor.shiyi.utils.JsonExplain;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.ViewUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.print.FQT;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息列表
 */
public class MessageFragment extends ExBaseRecycleViewFragment {


    /**
     * Created in getAdapter and shared by every callback here; all reads, removals and clears of
     * rows go through it.
     */
    QuickRecycleAdapter<MessageBean> adapter;


    /**
     * Returns a blank view 45dp tall, so the list ends with empty space of that height below the
     * last row.
     */
    @Override
    protected View getFootView() {

        View view = new View(baseActivity);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewUtil.dip2px(baseActivity, 45.0f)));
        return view;
    }


    public void initedView() {
        // Bottom padding of the same 45dp as the footer view; the value is converted from dp, so
        // it scales with screen density.
        listView.setPadding(0, 0, 0, ViewUtil.dip2px(baseActivity, 45.0f));

        setLoadEnd();
    }


    // 获取数据
    public void getData(int indexPage, int pageSize) {

        ApiClient.getInstance().messages(String.valueOf(indexPage), new ApiClient.HttpCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {
                // Both failure and success stop the refresh indicator, so a failed request does
                // not leave it running.
                stopRefresh();
            }

            @Override
            public void onSuccess(String result) {
                stopRefresh();
                // Pulls the "message_list" field out of the JSON response and parses it as an
                // array of MessageBean.
                String message_list = JsonExplain.getStringValue(result, "message_list");
                List<MessageBean> list = JsonExplain.explainListJson(message_list, MessageBean[].class);
                if (!StringUtil.isEmpty(list)) {
                    // The parsed list replaces every row rather than being appended; an empty or
                    // missing list leaves the rows from the previous load in place.
                    adapter.replaceAll(list);
                }

                // Checked against the adapter rather than the new list, so the flag is also
                // cleared when the response was empty but earlier rows remain.
                if (!StringUtil.isEmpty(adapter.getData())) {
                    CircularTipBean circularTipBean = PrefrerUtil.getInstance().getCircularTipInfo();
                    circularTipBean.setIsNewMsg(false);
                    PrefrerUtil.getInstance().saveCircularTipInfo(circularTipBean);
                    // Posted sticky, so EventBus keeps this event and also delivers it to
                    // subscribers that register after it was posted.
                    EventBus.getDefault().postSticky(new CircularTipChangeEvent());
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public RecyclerView.Adapter getAdapter() {
        // listView must already be set up when this runs, because the AAdapter constructor
        // attaches a touch listener to it.
        adapter = new AAdapter(baseActivity, R.layout.listitem_message);
        return adapter;
    }

    /**
     * Picks the screen for a tapped row from its type. Type 4 opens the sender's profile by
     * member_id, 10 and 7 open an album by key_id, and 3 and 5 open an article by key_id. Types 6,
     * 8, 9, 11, 12 and any other type do nothing.
     */
    @Override
    public void onListItemClick(RecyclerView.ViewHolder holder, int position) {
        MessageBean messageBean = adapter.getItem(position);
        // 这些类型点击不跳转
        if (messageBean.getType() == 8 || messageBean.getType() == 9 || messageBean.getType() == 11 || messageBean.getType() == 12) {
            return;
        }
        if (messageBean.getType() == 4) {
            UIHelper.pushActUserDetail(baseActivity, messageBean.getMember_id(), 0);
            return;
        }
        if (messageBean.getType() == 6) {
            return;
        }
        if (messageBean.getType() == 10 || messageBean.getType() == 7) {
            UIHelper.pushActPublicAlbumMain(baseActivity, messageBean.getKey_id(), 0);
            return;
        }
        if (messageBean.getType() == 3 || messageBean.getType() == 5) {

            UIHelper.pushActArticlesDetail(baseActivity, messageBean.getKey_id(), false, 0);
        }
    }

    /**
     * Binds message rows and implements ItemSlideHelper.Callback, so the helper can find the row
     * under a touch and learn how far that row may slide.
     */
    class AAdapter extends QuickRecycleAdapter<MessageBean> implements ItemSlideHelper.Callback {


        public AAdapter(Context context, int layoutResId) {
            super(context, layoutResId);
            // The 85dp value is converted to pixels before it is given to ItemSlideHelper.
            listView.real().addOnItemTouchListener(new ItemSlideHelper(baseActivity, this, ViewUtil.dip2px(context, 85f)));
        }

        @Override
        protected void onSetItemData(BaseViewHolder holder, final MessageBean item, int viewType) {
            // Rows of type 10 or 7 show the accept/reject controls only while their state is 0,
            // and they hide the time. Other rows hide the controls and show the time. Both
            // branches set both views because holders are recycled and would otherwise keep the
            // previous row's visibility.
            if (item.getType() == 10 || item.getType() == 7) {
                holder.setVisible(R.id.layCr, item.getState() == 0 ? true : false);
                //邀请接受拒绝
                holder.setOnClickListener(R.id.ivYes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Accept passes state 1 and reject passes 0; messages_state asks for
                        // confirmation before it sends either.
                        messages_state(item, 1);
                    }
                });
                holder.setOnClickListener(R.id.ivNo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messages_state(item, 0);
                    }
                });
                holder.setVisible(R.id.tvTime, false);
            } else {
                holder.setVisible(R.id.layCr, false);
                holder.setVisible(R.id.tvTime, true);
            }
            holder.setOnClickListener(R.id.tvDelete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion runs only after the user confirms; the negative button has no
                    // listener, so it just closes the dialog.
                    baseActivity.showAlert("确定删除？", "是", "否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            messages_del(item);
                        }
                    }, null);
                }
            });
            ImageLoadUtil.loadImg(App.getInstance().getFullImgUrl(item.getImg(), "-headImg"), (ImageView) holder.getView(R.id.ivHead));
            holder.setText(R.id.tvName, StringUtil.fixNullStr(item.getUsername()));
            TextView tvName = (TextView) holder.getView(R.id.tvName);
            // A sex of 1 puts the man icon to the right of the name; every other value, including
            // 0, gets the girl icon.
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    item.getSex() == 1 ? R.mipmap.ic_man : R.mipmap.ic_girl, 0);
            holder.setText(R.id.tvDes, StringUtil.fixNullStr(item.getDesc()));
            // The stored time is in seconds. Multiplying by 1000L gives a long in milliseconds,
            // e.g. 1500000000 becomes 1500000000000, without the overflow an int multiply would
            // hit.
            holder.setText(R.id.tvTime, DateUtil.getStringByFormat(item.getTime() * 1000L, "MM-dd HH:mm"));

            // Tapping the avatar or the name opens the sender's profile, separately from the row
            // tap handled in onListItemClick.
            holder.getView(R.id.ivHead).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.pushActUserDetail(baseActivity, item.getMember_id(), 0);
                }
            });

            holder.getView(R.id.tvName).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.pushActUserDetail(baseActivity, item.getMember_id(), 0);
                }
            });
        }

        /**
         * The slide distance is the declared layout width of the second child when the row is a
         * LinearLayout with exactly two children; any other row returns 0.
         */
        @Override
        public int getHorizontalRange(RecyclerView.ViewHolder holder) {
            if (holder == null || holder.itemView == null) {
                return 0;
            }
            if (holder.itemView instanceof LinearLayout) {
                ViewGroup viewGroup = (ViewGroup) holder.itemView;
                if (viewGroup.getChildCount() == 2) {
                    return viewGroup.getChildAt(1).getLayoutParams().width;
                }
            }
            return 0;
        }

        /**
         * These two callbacks let ItemSlideHelper map a touch point to a row view, and that view
         * to its holder; findChildViewUnder returns null when no row is under the point.
         */
        @Override
        public RecyclerView.ViewHolder getChildViewHolder(View childView) {
            return childView == null ? null : listView.real().getChildViewHolder(childView);
        }

        @Override
        public View findTargetView(float x, float y) {
            return listView.real().findChildViewUnder(x, y);
        }

        @Override
        public boolean checkTouchRule(RecyclerView.ViewHolder holder) {
            // Every row may slide; a null holder always returns false.
            return holder != null;
        }

    }

    /**
     * 删除消息
     */
    private void messages_del(final MessageBean messageBean) {
        // The row is removed from the adapter in onStart, when the request begins, not when the
        // server answers; neither onFailure nor onSuccess changes the list.
        ApiClient.getInstance().messages_del(String.valueOf(messageBean.getMessages_id()), new ApiClient.HttpCallBack() {
            @Override
            public void onStart() {
                adapter.remove(messageBean);
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onSuccess(Object result) {

            }
        });
    }

    /**
     * 删除全部消息
     */
    void message_delall() {
        // Called from the clear button of MessageListActivity. The loading indicator covers the
        // request, and rows are cleared only when the server reports success.
        ApiClient.getInstance().messages_delall(new ApiClient.HttpCallBack() {
            @Override
            public void onStart() {
                baseActivity.showLoading();
            }

            @Override
            public void onFailure(String msg) {
                baseActivity.closeLoading();
            }

            @Override
            public void onSuccess(Object result) {
                baseActivity.closeLoading();
                adapter.clear();
            }
        });
    }

    /**
     * 处理同意 or  拒绝
     */
    private void messages_state(final MessageBean messageBean, final int state) {
        // The confirmation text is built from state, so 1 asks to accept and 0 asks to reject; the
        // request is sent only from the dialog's positive button.
        baseActivity.showAlert("确定" + (state == 1 ? "接受" : "拒绝") + "？", "是", "否", new
                DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the message id, the chosen state as "1" or "0", and the item's
                        // key_id.
                        ApiClient.getInstance().messages_state(String.valueOf(messageBean.getMessages_id()), state + "", String.valueOf(messageBean.getKey_id()), new ApiClient.HttpCallBack<String>() {
                            @Override
                            public void onStart() {
                                baseActivity.showLoading();
                            }

                            @Override
                            public void onFailure(String msg) {
                                baseActivity.closeLoading();
                                FQT.showShort(getContext(), msg);
                            }

                            @Override
                            public void onSuccess(String result) {
                                baseActivity.closeLoading();
                                FQT.showShort(getContext(), "处理成功");
                                // On success the handled message leaves the list; on failure it
                                // stays and the server's message is shown.
                                adapter.remove(messageBean);
                            }
                        });
                    }
                }, null);

    }

    /**
     * Every PushEvent reloads the list through refresh(), whatever its push type; other events
     * only go to the superclass.
     */
    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);

        if (event != null) {
            if (event instanceof PushEvent) {
                PushEvent pushEvent = (PushEvent) event;
                if (pushEvent.getPushBean().getType() == 6) {
                }
                refresh();
            }
        }
    }
}
