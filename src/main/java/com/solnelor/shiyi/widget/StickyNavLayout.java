package com.solnelor.shiyi.widget;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.solnelor.shiyi.R;

/**
 * A vertical layout of a header, the tab indicator (R.id.id_stickynavlayout_indicator) and a
 * ViewPager (R.id.id_stickynavlayout_viewpager). Scrolling up first moves the header out until
 * the indicator sits yOffset below the top, then the list of the shown page scrolls; scrolling
 * down brings the header back once that list is at its top. The pager is sized to fill the rest.
 */
public class StickyNavLayout extends LinearLayout implements NestedScrollingParent {

    private View mIndicator;
    private ViewPager mViewPager;
    private int mYOffset;
    /**
     * How far the header can scroll: the indicator's top less mYOffset, never below 0; set in
     * onLayout.
     */
    private int mMaxScroll;
    private ScrollToListener mScrollToListener;

    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinFling;
    private final int mMaxFling;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    private boolean mDragging;

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFling = vc.getScaledMinimumFlingVelocity();
        mMaxFling = vc.getScaledMaximumFlingVelocity();
    }

    /**
     * How far below the top the indicator stops (the height of a bar drawn over this layout).
     */
    public void setYOffset(int yOffset) {
        mYOffset = yOffset;
        requestLayout();
    }

    public void setScrollToListener(ScrollToListener listener) {
        mScrollToListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIndicator = findViewById(R.id.id_stickynavlayout_indicator);
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without both views this measures as a plain LinearLayout.
        if (mIndicator == null || mViewPager == null) {
            return;
        }
        // E.g. height 1000, indicator 100, offset 150: the pager gets 750, so at full scroll the
        // indicator and pager exactly fill the space under the offset.
        int pagerHeight = getMeasuredHeight() - mIndicator.getMeasuredHeight() - mYOffset;
        // The new height only takes effect after measuring again; doing that only on change avoids
        // a second pass every time.
        if (mViewPager.getLayoutParams().height != pagerHeight) {
            mViewPager.getLayoutParams().height = pagerHeight;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // At this scroll the indicator sits mYOffset below the top.
        mMaxScroll = mIndicator == null ? 0 : Math.max(0, mIndicator.getTop() - mYOffset);
        // After a resize the old scroll may lie past the new limit.
        if (getScrollY() > mMaxScroll) {
            scrollTo(0, mMaxScroll);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // View.scrollBy also lands here, so every scroll, drag or fling, is clamped to
        // 0..mMaxScroll.
        y = Math.max(0, Math.min(y, mMaxScroll));
        // The listener hears only real changes.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
            if (mScrollToListener != null) {
                mScrollToListener.scrollTo(x, y);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each frame moves to the fling's position and asks for another frame until the fling
            // ends.
            scrollTo(0, mScroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Up while the header or the page's list can still move up, so a pull-to-refresh parent only
     * starts at the very top.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            // Towards the top the shown list counts too, so a parent sees this layout as
            // scrollable until both header and list are at their top.
            return getScrollY() > 0 || canScrollUp(getInnerScrollView());
        }
        // Towards the bottom only the header counts.
        return getScrollY() < mMaxScroll;
    }

    /**
     * The scrolling view of the page on screen. Every page gives its list the same id, so the
     * search runs inside the pager child that sits at the pager's scroll position.
     */
    private View getInnerScrollView() {
        if (mViewPager == null) {
            return null;
        }
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            View page = mViewPager.getChildAt(i);
            // While a swipe is between pages no page's left matches, and null is returned.
            if (page.getLeft() == mViewPager.getScrollX()) {
                return page.findViewById(R.id.id_stickynavlayout_innerscrollview);
            }
        }
        return null;
    }

    /**
     * Whether the view, or a view inside it, can still scroll up. A page's list may sit inside
     * wrappers (a refresh layout, say) that don't scroll themselves.
     */
    private static boolean canScrollUp(View v) {
        // A missing or hidden view counts as unable to scroll.
        if (v == null || v.getVisibility() != VISIBLE) {
            return false;
        }
        if (v.canScrollVertically(-1)) {
            return true;
        }
        // Lists and RecyclerViews answer for themselves above; their rows aren't searched.
        if (v instanceof ViewGroup && !(v instanceof AbsListView) && !(v instanceof RecyclerView)) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean listAtTop(View target) {
        // Both the view that started the nested scroll and the shown page's list must be at their
        // top.
        return !canScrollUp(target) && !canScrollUp(getInnerScrollView());
    }

    private void fling(int velocityY) {
        // Y is bounded to 0..mMaxScroll, so a fling stops at either end of the header's travel.
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, mMaxScroll);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    // Drags that start on the header move the header itself.

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                // Taken only past the touch slop, above the pager, and when the header can still
                // move that way; dy < 0 means the finger moves up.
                if (Math.abs(dy) > mTouchSlop && !isInInnerScrollView(ev) && (dy < 0 ? getScrollY() < mMaxScroll : getScrollY() > 0)) {
                    mDragging = true;
                    // Reset, so the first move in onTouchEvent doesn't jump by the slop.
                    mLastY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    private boolean isInInnerScrollView(MotionEvent ev) {
        // Touch y is in view coordinates; adding the scroll gives content coordinates to compare
        // with the pager's top.
        return mViewPager != null && ev.getY() + getScrollY() >= mViewPager.getTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastY = ev.getY();
                // Returning true on down keeps the rest of the gesture coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // A finger moving up (dy < 0) scrolls the content up, hence the minus.
                    scrollBy(0, (int) -dy);
                    mLastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // Pixels per second, capped at the system maximum.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
                    int velocityY = (int) mVelocityTracker.getYVelocity();
                    // Releases slower than the system minimum don't fling.
                    if (Math.abs(velocityY) > mMinFling) {
                        // Negated because a finger moving down gives a positive velocity but must
                        // scroll towards 0.
                        fling(-velocityY);
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Recycled after each gesture and obtained again on the next event.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return true;
    }

    // Drags on the page's list arrive as nested scrolls: the header takes its share first.

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Every vertical nested scroll is accepted; onNestedPreScroll decides how much to take.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        // A new nested scroll stops a running fling.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // dy > 0 scrolls up: the header moves first until it reaches mMaxScroll.
        boolean hideHeader = dy > 0 && getScrollY() < mMaxScroll;
        // dy < 0: the header only comes back once the list is at its top.
        boolean showHeader = dy < 0 && getScrollY() > 0 && listAtTop(target);
        if (hideHeader || showHeader) {
            int before = getScrollY();
            scrollBy(0, dy);
            // Only what was used is reported, e.g. with 30 px of header left and dy 50, consumed
            // is 30 and the list scrolls the other 20.
            consumed[1] = getScrollY() - before;
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Nothing is taken after the child has flung.
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if ((velocityY > 0 && getScrollY() < mMaxScroll) || (velocityY < 0 && getScrollY() > 0 && listAtTop(target))) {
            // Returning true makes the header take the whole fling; the list doesn't fling with
            // it.
            fling((int) velocityY);
            return true;
        }
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    public interface ScrollToListener {
        /**
         * Called on every scroll with the new scroll position; y runs from 0 (header fully shown)
         * up to the header's height less the offset.
         */
        void scrollTo(int x, int y);
    }
}
