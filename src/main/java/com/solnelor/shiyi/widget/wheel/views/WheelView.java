/*
 * Draws a vertical picker wheel from views fetched through a WheelViewAdapter. It keeps a window
 * of item views around currentItem, plus a pixel offset for a partly turned wheel. Touch moves and
 * the Scroller both feed doScroll, which shifts the offset, hands the current item on to
 * neighbours, rebuilds the views and tells the changing listeners. onDraw places each view by its
 * distance from the current item. When a drag or fling ends, justify animates the offset back to
 * zero through computeScroll, and finishScrolling closes the turn.
 */
package com.solnelor.shiyi.widget.wheel.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of the adapter's item views, visibleItems rows high, the current item in the
 * middle between two lines. Dragging or flinging turns it; it always comes to rest on an item.
 * Changing listeners hear each change of the current item, scrolling listeners the start and the
 * end of each turn.
 */
public class WheelView extends View {

    private WheelViewAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem = 0;

    /**
     * Row height in pixels, fixed by rebuildItems the first time it has views; zero until then,
     * and reset to zero only by setViewAdapter, so a new adapter is measured afresh.
     */
    private int itemHeight = 0;
    /** How far the items are moved down from where the current item sits in the middle. */
    private int scrollingOffset = 0;

    /** Views of the items from firstItem on; rows outside the data hold the adapter's empty item. */
    private final List<View> itemViews = new ArrayList<View>();
    /**
     * Data index of itemViews.get(0): row i shows item firstItem + i, which may be negative or
     * past the end.
     */
    private int firstItem;
    /**
     * Item count when itemViews was last filled, so the next rebuild sorts old views into the
     * right recycle list even if the data has since shrunk or grown.
     */
    private int builtCount;
    /**
     * Spare views from real items and from empty rows are kept apart, so getItem and getEmptyItem
     * each get back only the kind of view they made.
     */
    private final List<View> recycledItems = new ArrayList<View>();
    private final List<View> recycledEmpty = new ArrayList<View>();
    /** Parent handed to the adapter; the item views are drawn by this view, not added to it. */
    private final LinearLayout itemsParent;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    /**
     * Drives both flings and the snap-back; computeScroll passes on the changes of its pretend y
     * position, not the value itself.
     */
    private final Scroller scroller;
    /**
     * Scroller y seen on the last frame; reset to 0 before each fling or snap, since both start
     * from y 0.
     */
    private int lastScrollY;
    /**
     * True while justify's snap runs, so computeScroll ends the turn, rather than snapping again,
     * when the Scroller stops.
     */
    private boolean justifying;
    private boolean dragging;
    /**
     * True from the first move of a turn until finishScrolling, so scrolling listeners hear one
     * start and one finish per turn.
     */
    private boolean isScrollingPerformed;
    private float lastTouchY;
    private VelocityTracker velocityTracker;
    private final int minFling;

    private final Paint linePaint = new Paint();

    /**
     * Keeps currentItem inside the data when the adapter's items change: with 3 items and
     * currentItem 5 it drops to 2, and with no items to 0. This move is not passed to the changing
     * listeners.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (currentItem >= getItemsCount()) {
                currentItem = Math.max(0, getItemsCount() - 1);
            }
            rebuildItems();
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemsParent = new LinearLayout(context);
        itemsParent.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        minFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        linePaint.setColor(getResources().getColor(R.color.wheel_line));
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        // The old spare views came from the old adapter and must not be handed to the new one.
        recycledItems.clear();
        recycledEmpty.clear();
        itemViews.clear();
        itemHeight = 0;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Called directly so the wheel rebuilds for the new adapter even though no data changed;
        // currentItem is kept, only clamped to the new count.
        dataObserver.onChanged();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuildItems();
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves straight to index (kept within the data) and tells the changing listeners if it moved.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        // Stops any fling or snap so the wheel does not keep turning from the old position.
        scroller.forceFinished(true);
        scrollingOffset = 0;
        if (index != currentItem) {
            changeCurrentItem(index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        int old = currentItem;
        currentItem = index;
        rebuildItems();
        // Views are rebuilt before listeners run, so they already match the new item. Listeners
        // are called on a copy of the list, so one may add a listener during the call without
        // breaking the loop.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * Fetches the views of the rows around the current item, one more on each side for the rows
     * that show while turning. Views leaving the wheel are handed back to the adapter for reuse.
     */
    private void rebuildItems() {
        // Row i held item firstItem + i; builtCount, not the current count, decides whether that
        // was a real item.
        for (int i = 0; i < itemViews.size(); i++) {
            int index = firstItem + i;
            (index >= 0 && index < builtCount ? recycledItems : recycledEmpty).add(itemViews.get(i));
        }
        itemViews.clear();
        if (viewAdapter == null) {
            return;
        }
        // One extra row on each side: with visibleItems 5, half is 3 and the rows run from
        // currentItem - 3 to currentItem + 3, seven views, so the rows that slide in between items
        // are already there.
        int half = visibleItems / 2 + 1;
        firstItem = currentItem - half;
        builtCount = getItemsCount();
        for (int index = firstItem; index <= currentItem + half; index++) {
            View view;
            if (index >= 0 && index < getItemsCount()) {
                view = viewAdapter.getItem(index, pop(recycledItems), itemsParent);
            } else {
                view = viewAdapter.getEmptyItem(pop(recycledEmpty), itemsParent);
                if (view == null) {
                    view = new View(getContext());
                }
            }
            // Views drawn outside a layout still need params: a TextView reads them when its text
            // changes after it has been laid out.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            itemViews.add(view);
        }
        if (itemHeight == 0) {
            // Rows are as tall as the tallest item, and at least 40dp so a larger font still fits.
            itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
            for (View view : itemViews) {
                // Measured with no limits so each view reports its natural height.
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = Math.max(itemHeight, view.getMeasuredHeight());
            }
        }
    }

    private static View pop(List<View> views) {
        return views.isEmpty() ? null : views.remove(views.size() - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Builds the views on the first measure if nothing has filled them yet, so the width and
        // itemHeight below are known.
        if (itemViews.isEmpty()) {
            rebuildItems();
        }
        int width = 0;
        for (View view : itemViews) {
            // Width is the widest item at the row height; height is exactly visibleItems rows,
            // e.g. 5 rows of 40 px give 200 px plus padding.
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            width = Math.max(width, view.getMeasuredWidth());
        }
        width += getPaddingLeft() + getPaddingRight();
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemViews.isEmpty() || itemHeight == 0) {
            return;
        }
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Top of the middle row, centring the current item in the space inside the padding.
        int centerTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2;
        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        for (int i = 0; i < itemViews.size(); i++) {
            View view = itemViews.get(i);
            // Each view is measured and laid out again at the content width before drawing, since
            // no parent ever lays these views out.
            view.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, contentWidth, itemHeight);
            // With currentItem 4 and firstItem 1, row i 3 is the current item at centerTop and row
            // 0 sits three rows above; every row is then moved by scrollingOffset.
            int top = centerTop + (firstItem + i - currentItem) * itemHeight + scrollingOffset;
            canvas.save();
            canvas.translate(getPaddingLeft(), top);
            view.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
        // Drawn after the clip is restored, so the lines cross the full width including the
        // padding.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go elsewhere when the wheel is disabled or has nothing to
        // turn.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running fling or snap where it is, and the offset stays as it
                // was.
                scroller.forceFinished(true);
                justifying = false;
                dragging = true;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Keeps scrolling parents from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (event.getY() - lastTouchY);
                if (dy != 0) {
                    // Only the whole pixels used are added, so fractions of a pixel carry over to
                    // the next move instead of being lost.
                    lastTouchY += dy;
                    startScrolling();
                    doScroll(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Velocity in pixels per second; down is positive, matching the offset.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFling) {
                    startScrolling();
                    lastScrollY = 0;
                    // Flings from y 0 with bounds wide enough never to stop it early; the wheel's
                    // own ends stop it in doScroll.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
                    invalidate();
                } else if (isScrollingPerformed) {
                    justify();
                }
                break;
        }
        return true;
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Moves the items by delta pixels, passing the current item on to a neighbour each time the
     * neighbour comes nearer to the middle. Past the first or last item the wheel gives half a row.
     */
    private void doScroll(int delta) {
        // With itemHeight 40 and half 20: offset 0 and delta 50 give 50, and the first loop moves
        // index down one and the offset to 10. At item 0 the same 50 is clamped to 20 and the
        // wheel is at its end.
        scrollingOffset += delta;
        int count = getItemsCount();
        int index = currentItem;
        int half = itemHeight / 2;
        while (scrollingOffset > half && index > 0) {
            index--;
            scrollingOffset -= itemHeight;
        }
        while (scrollingOffset < -half && index < count - 1) {
            index++;
            scrollingOffset += itemHeight;
        }
        boolean atEnd = false;
        if (scrollingOffset > half) {
            scrollingOffset = half;
            atEnd = true;
        } else if (scrollingOffset < -half) {
            scrollingOffset = -half;
            atEnd = true;
        }
        // A fling that reaches an end stops there; a running snap is left going so it can bring
        // the wheel back to the middle.
        if (atEnd && !justifying) {
            scroller.forceFinished(true);
        }
        if (index != currentItem) {
            changeCurrentItem(index);
        }
        invalidate();
    }

    /** Turns the wheel the rest of the way so the current item sits in the middle. */
    private void justify() {
        if (scrollingOffset == 0) {
            finishScrolling();
            return;
        }
        justifying = true;
        lastScrollY = 0;
        // Animates the offset to zero over 200 ms: with offset 12, the Scroller runs y from 0 to
        // -12 and computeScroll passes each step to doScroll.
        scroller.startScroll(0, 0, 0, -scrollingOffset, 200);
        invalidate();
    }

    private void finishScrolling() {
        justifying = false;
        scrollingOffset = 0;
        invalidate();
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    @Override
    public void computeScroll() {
        // Nothing to animate while the finger still moves the wheel or no turn is under way.
        if (dragging || !isScrollingPerformed) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // The Scroller gives positions, so only the step since the last frame is applied.
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // Asks for another frame, which calls computeScroll again until the Scroller stops.
            postInvalidate();
        } else if (justifying) {
            finishScrolling();
        } else {
            justify();
        }
    }
}
