/*
 * Lets a RecyclerView row slide left under the finger to reveal buttons on its right, by scrolling
 * the row view itself. onInterceptTouchEvent picks the row on ACTION_DOWN and claims the gesture
 * once a horizontal drag passes the touch slop. From then on RecyclerView hands the events to
 * onTouchEvent, which scrolls the row and, on release, snaps it open or shut. targetView keeps the
 * open row between gestures, and the Callback decides which row is touched, whether it may slide
 * and how far.
 */
package com.solnelor.shiyi.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 列表项左滑露出右侧按钮（如删除）：横向拖动时滚动整行，松手后停在全开或全关；
 * 有展开的行时，点在别处先把它收回。
 */
public class ItemSlideHelper implements RecyclerView.OnItemTouchListener {

    private final Callback callback;
    /**
     * 行本身给不出滑动距离时使用
     */
    private final int defaultRange;
    private final int touchSlop;

    /**
     * The row being dragged or left open; null when no row is tracked.
     */
    private View targetView;
    private int targetRange;
    private boolean isDragging;
    private float downX;
    private float downY;
    /**
     * The x of the previous event, so each move scrolls by the change since the last event and not
     * since the touch began.
     */
    private float lastX;

    public ItemSlideHelper(Context context, Callback callback, int slideRange) {
        this.callback = callback;
        this.defaultRange = slideRange;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = y;
                isDragging = false;
                View child = callback.findTargetView(x, y);
                // While a row is open, a touch on any other row only closes it. Returning true
                // claims the gesture, and because targetView is then null, onTouchEvent ignores
                // the rest of it.
                if (targetView != null && targetView.getScrollX() != 0) {
                    if (child != targetView) {
                        smoothScrollTo(targetView, 0);
                        targetView = null;
                        return true;
                    }
                    // 点在展开行上：让露出的按钮收到点击
                    return false;
                }
                RecyclerView.ViewHolder holder = callback.getChildViewHolder(child);
                if (child != null && callback.checkTouchRule(holder)) {
                    targetView = child;
                    int range = callback.getHorizontalRange(holder);
                    // A range of 0 or less from the callback falls back to the constructor's
                    // slideRange.
                    targetRange = range > 0 ? range : defaultRange;
                } else {
                    targetView = null;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (targetView != null && !isDragging) {
                    float dx = x - downX;
                    float dy = y - downY;
                    // A drag starts only when the horizontal travel passes the slop and is larger
                    // than the vertical travel, so vertical list scrolling is left alone.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        isDragging = true;
                        lastX = x;
                        // Stops the parent views from taking the horizontal gesture once the row
                        // owns it.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                return isDragging;
            default:
                // Before a drag starts this is false, so an ordinary tap still reaches the row.
                return isDragging;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (targetView == null) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises scrollX. With range 200, scrollX 50, lastX 300 and
                // x 260, the row goes to 90; the result is clamped to 0 through targetRange.
                int scrollX = targetView.getScrollX() + (int) (lastX - e.getX());
                targetView.scrollTo(Math.max(0, Math.min(targetRange, scrollX)), 0);
                lastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                // The row snaps open only past half the range: with range 200, an offset of 120
                // opens it fully to 200, while 100 closes it and drops the row.
                if (targetView.getScrollX() > targetRange / 2) {
                    smoothScrollTo(targetView, targetRange);
                } else {
                    smoothScrollTo(targetView, 0);
                    targetView = null;
                }
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void smoothScrollTo(View view, int scrollX) {
        // Animates scrollX from the row's current offset over 200 ms.
        ObjectAnimator.ofInt(view, "scrollX", scrollX).setDuration(200).start();
    }

    public interface Callback {
        /**
         * 该行可滑动的距离（露出部分的宽度）
         */
        int getHorizontalRange(RecyclerView.ViewHolder holder);

        RecyclerView.ViewHolder getChildViewHolder(View childView);

        View findTargetView(float x, float y);

        /**
         * 返回 false 则该行不能滑动
         */
        boolean checkTouchRule(RecyclerView.ViewHolder holder);
    }
}
