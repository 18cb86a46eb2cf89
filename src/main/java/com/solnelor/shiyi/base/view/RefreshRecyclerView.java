/*
 * Puts a RecyclerView, created in the constructor, inside the pull-to-refresh layout. setAdapter
 * hands the caller's adapter to WrapAdapter, which shifts every position and change notice by the
 * head count and turns row clicks into data positions for the OnListListener. It also adds a
 * scroll listener that reports reaching the end. The grid span lookup is installed only if the
 * layout manager is set on real() before setAdapter, and lastVisiblePosition reads that manager on
 * every scroll.
 */
package com.solnelor.shiyi.base.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView (real()) under pull to refresh, with an optional head and foot row around the
 * adapter's rows, row clicks by data position, and a call when the last row scrolls into view.
 */
public class RefreshRecyclerView extends SwipeRefreshLayout {

    public interface OnListListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);

        void onLastItemVisible();
    }

    private final RecyclerView recyclerView;

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        // SwipeRefreshLayout takes this child as the content it tracks for the pull gesture.
        addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public RecyclerView real() {
        return recyclerView;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerView.Adapter adapter, View head, View foot, final OnListListener listener) {
        recyclerView.setAdapter(new WrapAdapter(adapter, head, foot, listener));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and the count is the wrapped adapter's,
                // head and foot included: with a head, 10 rows and a foot there are 12 items, so
                // it fires once position 11 is visible and again on each further downward scroll
                // event while it stays visible.
                if (dy > 0 && lastVisiblePosition() >= view.getAdapter().getItemCount() - 1) {
                    listener.onLastItemVisible();
                }
            }
        });
    }

    private int lastVisiblePosition() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Staggered grids report one last position per span, and the largest is taken, so [7, 9]
        // gives 9.
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        // Covers LinearLayoutManager and GridLayoutManager, which extends it; any other manager
        // throws ClassCastException.
        return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
    }

    /** Puts the head and foot rows around the adapter's rows; they take a whole line in grids. */
    private static class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Extreme values keep the head and foot types apart from the inner adapter's own view
         * types, which must not use them.
         */
        static final int TYPE_HEAD = Integer.MIN_VALUE;
        static final int TYPE_FOOT = Integer.MIN_VALUE + 1;

        final RecyclerView.Adapter inner;
        final View head, foot;
        final int headCount;
        final OnListListener listener;

        WrapAdapter(RecyclerView.Adapter inner, View head, View foot, OnListListener listener) {
            this.inner = inner;
            this.head = head;
            this.foot = foot;
            // 0 or 1; every inner position is offset by this.
            this.headCount = head == null ? 0 : 1;
            this.listener = listener;
            // Forwards the inner adapter's change notices past the head, so an insert of 10 rows
            // at 0 becomes an insert at 1; moves fall back to a full refresh.
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + headCount, count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + headCount, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + headCount, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return headCount + inner.getItemCount() + (foot == null ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            // With a head, 5 rows and a foot, position 0 is the head, 1 to 5 map to inner 0 to 4,
            // and 6 is the foot.
            if (position < headCount) {
                return TYPE_HEAD;
            }
            if (position >= headCount + inner.getItemCount()) {
                return TYPE_FOOT;
            }
            return inner.getItemViewType(position - headCount);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEAD || viewType == TYPE_FOOT) {
                // Wraps the caller's own head or foot View in a plain holder; these rows are never
                // bound.
                return new RecyclerView.ViewHolder(viewType == TYPE_HEAD ? head : foot) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == TYPE_HEAD || type == TYPE_FOOT) {
                return;
            }
            // Set again on every bind, replacing the listener from the holder's previous position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder's position is read at click time, not at bind time, so it stays
                    // right after inserts or removals; NO_POSITION (-1) falls outside the range
                    // and is dropped.
                    int dataPosition = holder.getAdapterPosition() - headCount;
                    if (dataPosition >= 0 && dataPosition < inner.getItemCount()) {
                        listener.onItemClick(holder, dataPosition);
                    }
                }
            });
            inner.onBindViewHolder(holder, position - headCount);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // Replaces any span lookup set earlier on the grid.
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) manager;
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int type = getItemViewType(position);
                        // Head and foot span the full row; data rows take one span each.
                        return type == TYPE_HEAD || type == TYPE_FOOT ? grid.getSpanCount() : 1;
                    }
                });
            }
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Staggered grids have no span lookup, so head and foot are made full-span as their
            // views attach.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams
                    && (holder.getItemViewType() == TYPE_HEAD || holder.getItemViewType() == TYPE_FOOT)) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }
}
