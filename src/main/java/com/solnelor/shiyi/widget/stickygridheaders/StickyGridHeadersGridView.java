package com.solnelor.shiyi.widget.stickygridheaders;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of android:numColumns columns (3 when not set), cells android:horizontalSpacing apart
 * and rows android:verticalSpacing apart, split into sections. With a
 * StickyGridHeadersBaseAdapter each section starts with its full-width header, followed by
 * getCountForHeader items, the last row left short; the header of the section at the top stays
 * pinned there until the next header pushes it out. An adapter with no headers shows all
 * getCount() items as one plain grid. Built as a list of rows, each row holding up to
 * numColumns item views of equal width.
 */
public class StickyGridHeadersGridView extends ListView {

    private static final int ROW_HEADER = 0;
    private static final int ROW_ITEMS = 1;

    private int mNumColumns;
    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    private ListAdapter mAdapter;
    private RowAdapter mRowAdapter;

    private View mPinnedHeader;
    private int mPinnedSection = -1;

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sorted by attribute id, as obtainStyledAttributes needs.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.horizontalSpacing,
                android.R.attr.verticalSpacing, android.R.attr.numColumns});
        mHorizontalSpacing = a.getDimensionPixelSize(0, 0);
        mVerticalSpacing = a.getDimensionPixelSize(1, 0);
        mNumColumns = a.getInt(2, 3);
        a.recycle();
        // Zero or negative columns would keep addItemRows from ever advancing, so such values fall
        // back to 3.
        if (mNumColumns < 1) {
            mNumColumns = 3;
        }
        // No divider: rows are kept apart by each item row's bottom padding of verticalSpacing
        // instead.
        setDivider(null);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old RowAdapter registered this observer on the old adapter; the new RowAdapter
        // registers itself on the new one.
        if (mRowAdapter != null) {
            mAdapter.unregisterDataSetObserver(mRowAdapter.observer);
        }
        mAdapter = adapter;
        mRowAdapter = adapter == null ? null : new RowAdapter();
        // The pinned view came from the old adapter, so it is dropped and fetched again.
        mPinnedHeader = null;
        mPinnedSection = -1;
        super.setAdapter(mRowAdapter);
    }

    /**
     * Any other adapter has no sections and is shown as one plain grid.
     */
    private int numHeaders() {
        return mAdapter instanceof StickyGridHeadersBaseAdapter ? ((StickyGridHeadersBaseAdapter) mAdapter).getNumHeaders() : 0;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the pinned header lies on top of them.
        super.dispatchDraw(canvas);
        if (mRowAdapter == null || numHeaders() == 0 || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        // The first position can still point past a row list that has just shrunk.
        if (first >= mRowAdapter.rows.size()) {
            return;
        }
        int[] row = mRowAdapter.rows.get(first);
        View firstChild = getChildAt(0);
        // A header row that sits in place needs no pinned copy over it.
        if (row[0] == ROW_HEADER && firstChild.getTop() >= getPaddingTop()) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Fetch and lay out again only for a new section or a new width; the old view is offered
        // for reuse.
        if (mPinnedSection != row[1] || mPinnedHeader == null || mPinnedHeader.getWidth() != width) {
            mPinnedHeader = ((StickyGridHeadersBaseAdapter) mAdapter).getHeaderView(row[1], mPinnedHeader, this);
            // Drawn outside the list, it still needs params: a TextView reads them on new text.
            if (mPinnedHeader.getLayoutParams() == null) {
                mPinnedHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            mPinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mPinnedHeader.layout(0, 0, width, mPinnedHeader.getMeasuredHeight());
            mPinnedSection = row[1];
        }
        // The next section's header pushes the pinned one up as it arrives.
        int top = getPaddingTop();
        // Child i shows row first + i, and only the first following header counts. With a pinned
        // height of 40 and that header 30 below a zero top padding, top is -10, so 30px of the
        // pinned header show.
        for (int i = 1; i < getChildCount() && first + i < mRowAdapter.rows.size(); i++) {
            if (mRowAdapter.rows.get(first + i)[0] == ROW_HEADER) {
                top = Math.min(top, getChildAt(i).getTop() - mPinnedHeader.getHeight());
                break;
            }
        }
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), top);
        mPinnedHeader.draw(canvas);
        canvas.restoreToCount(save);
    }

    /** Keeps a free cell of a short row. */
    private static class Filler extends View {
        Filler(Context context) {
            super(context);
            // INVISIBLE, not GONE, so the filler keeps its weighted width and the cells of a short
            // row stay as wide as in a full row.
            setVisibility(INVISIBLE);
        }
    }

    /**
     * One entry per list row: {ROW_HEADER, section} or {ROW_ITEMS, section, first item, item count}.
     */
    private class RowAdapter extends BaseAdapter {
        final List<int[]> rows = new ArrayList<int[]>();
        final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                buildRows();
                // Forces the pinned header to be fetched again, as its content may have changed.
                mPinnedSection = -1;
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                buildRows();
                notifyDataSetInvalidated();
            }
        };

        RowAdapter() {
            buildRows();
            mAdapter.registerDataSetObserver(observer);
        }

        void buildRows() {
            rows.clear();
            int headers = numHeaders();
            if (headers == 0) {
                addItemRows(-1, 0, mAdapter.getCount());
                return;
            }
            StickyGridHeadersBaseAdapter adapter = (StickyGridHeadersBaseAdapter) mAdapter;
            // Items are numbered on across sections; without headers every item row gets section
            // -1. With counts 5 and 2 and 3 columns: header 0, items 0-2, items 3-4, header 1,
            // items 5-6.
            int item = 0;
            for (int section = 0; section < headers; section++) {
                int count = adapter.getCountForHeader(section);
                rows.add(new int[]{ROW_HEADER, section});
                addItemRows(section, item, count);
                item += count;
            }
        }

        private void addItemRows(int section, int firstItem, int count) {
            // A count of zero adds no row, so such a section shows only its header.
            for (int i = 0; i < count; i += mNumColumns) {
                rows.add(new int[]{ROW_ITEMS, section, firstItem + i, Math.min(mNumColumns, count - i)});
            }
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Must match the two values getItemViewType returns, ROW_HEADER 0 and ROW_ITEMS 1.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position)[0];
        }

        // Rows are not list items: taps go to the cells and headers themselves.
        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int[] row = rows.get(position);
            if (row[0] == ROW_HEADER) {
                // convertView here can only be a header view, as the ListView recycles per view
                // type.
                return ((StickyGridHeadersBaseAdapter) mAdapter).getHeaderView(row[1], convertView, parent);
            }
            // Likewise an item row's convertView is one of the LinearLayouts built below.
            LinearLayout layout = (LinearLayout) convertView;
            if (layout == null) {
                layout = new LinearLayout(getContext());
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setPadding(0, 0, 0, mVerticalSpacing);
            }
            for (int c = 0; c < mNumColumns; c++) {
                View old = c < layout.getChildCount() ? layout.getChildAt(c) : null;
                View cell;
                if (c < row[3]) {
                    // A Filler is never handed to the item adapter as a view to reuse.
                    cell = mAdapter.getView(row[2] + c, old instanceof Filler ? null : old, layout);
                } else {
                    cell = old instanceof Filler ? old : new Filler(getContext());
                }
                // Only a changed cell is swapped; width 0 with weight 1 gives every column the
                // same share.
                if (cell != old) {
                    if (old != null) {
                        layout.removeViewAt(c);
                    }
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    lp.leftMargin = c == 0 ? 0 : mHorizontalSpacing;
                    layout.addView(cell, c, lp);
                }
            }
            return layout;
        }
    }
}
