/*
 * A RecyclerView that asks a listener for more data when scrolling stops with the last item on
 * screen. Each constructor registers a scroll listener: onScrolled records the first and last
 * visible positions from the stored layout manager, and onScrollStateChanged compares the last one
 * with the stored adapter's item count to decide whether to call onLoadMore. setAdapter and
 * setLayoutManager are overridden to keep those references. The nested Adapter supplies the count
 * from a list, and the nested ViewHolder forwards item clicks with the clicked adapter position.
 */
package com.solnelor.shiyi.common.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class EndlessRecyclerView extends RecyclerView {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_HEADER = 1;
    /**
     * Becomes true on the first scroll-state change and is not reset here.
     */
    public boolean isInit = false;
    // 判断是否是在最后一个Item出现时才进行加载更多的操作
    private int lastVisibleItemPosition = 0;
    private int firstVisibleItemPosition = 0;
    private Context mContext;

    public EndlessRecyclerView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public EndlessRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public EndlessRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    // 给Recyclerview设置Item点击事件的监听器
    protected OnItemClickListener mItemClickListener;
    // 给Recyclerview设置Load监听器
    protected OnLoadMoreListener mLoadMoreListener;
    protected RecyclerView.Adapter mAdapter;
    protected RecyclerView.LayoutManager mLayoutManager;

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter;
    }

    @Override
    public void setLayoutManager(LayoutManager layoutManager) {
        super.setLayoutManager(layoutManager);
        mLayoutManager = layoutManager;
    }

    public void init() {
        addOnScrollListener(new OnScrollListener(this));

    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
    }

    public interface OnItemClickListener {
        void onRecyclerViewItemClick(View view, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }


    public class OnScrollListener extends RecyclerView.OnScrollListener {
        private EndlessRecyclerView context;

        /**
         * Throws so the listener cannot exist without the view it reads positions and the load
         * listener from.
         */
        public OnScrollListener() throws IllegalAccessException {
            throw new IllegalAccessException("OnScrollListener must be constructed with proper parameter");
        }

        public OnScrollListener(EndlessRecyclerView context) {
            this.context = context;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Example: with 20 items, a settle with last visible position 19 gives 19 + 1 == 20
            // and loads; with an empty or missing adapter the count is 0 and the initial position
            // 0 gives 1, so nothing loads. The check runs on every settle, so stopping at the
            // bottom again calls onLoadMore again.
            context.isInit = true;
            // 当空闲状态而且是最后一项是显示的时候进行加载数据
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && context.getLastVisibleItemPosition() + 1 == context.getItemCount()) {
                if (context.getOnLoadMoreListener() != null) {
                    context.getOnLoadMoreListener().onLoadMore();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // GridLayoutManager extends LinearLayoutManager, so grids take this first branch; with
            // any other layout manager the positions keep their previous values, starting at 0.
            if (mLayoutManager instanceof LinearLayoutManager) {
                lastVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
                firstVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
            } else if (mLayoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) mLayoutManager).findLastVisibleItemPosition();
                firstVisibleItemPosition = ((GridLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
            }
        }

    }

    public int getFirstVisibleItemPosition() {
        return firstVisibleItemPosition;
    }

    public int getLastVisibleItemPosition() {
        return lastVisibleItemPosition;
    }

    public int getItemCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return mLoadMoreListener;
    }

    abstract public static class Adapter<VH extends RecyclerView.ViewHolder, DT> extends RecyclerView.Adapter {
        ArrayList<DT> data;

        public Adapter(ArrayList<DT> data) {
            this.data = data;
        }

        /**
         * Replaces the list the count is read from; the caller still has to notify the adapter for
         * the view to refresh.
         */
        public void setData(ArrayList data) {
            this.data = data;
        }

        @Override
        public int getItemCount() {
            // data must be non-null whenever the view asks for the count.
            return data.size();
        }

        @Override
        abstract public int getItemViewType(int position);

        @Override
        abstract public VH onCreateViewHolder(ViewGroup parent, int viewType);
    }

    abstract public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected OnItemClickListener mOnItemClickListener;

        /**
         * Private, so subclasses must use the two-argument constructor that registers the click
         * handler.
         */
        private ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(View itemView, OnItemClickListener itemClickListener) {
            this(itemView);
            mOnItemClickListener = itemClickListener;
            // The whole item view is the click target, with this holder as its handler.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the item was
                // removed or a layout is pending, so listeners should check it.
                mOnItemClickListener.onRecyclerViewItemClick(v, getAdapterPosition());
            }
        }
    }
}
