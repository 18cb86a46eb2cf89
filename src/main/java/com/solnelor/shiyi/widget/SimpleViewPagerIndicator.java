package com.solnelor.shiyi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnelor.shiyi.R;

import java.util.ArrayList;

/**
 * A row of equal tabs above a ViewPager, each a title with an icon, and an underline that follows
 * the pager. The selected tab shows its pressed icon.
 */
public class SimpleViewPagerIndicator extends LinearLayout {

    private final Paint mPaint = new Paint();
    /**
     * Same order as the tab views; onSelect pairs them by index.
     */
    private final ArrayList<SelectItem> mItems = new ArrayList<SelectItem>();
    /**
     * Page index plus offset, e.g. 1.5 halfway between pages 1 and 2; the underline starts at
     * tabWidth times this.
     */
    private float mPosition;
    private onTabSelect mOnTabSelect;

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mPaint.setColor(getResources().getColor(R.color.theme));
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Builds one tab per item; tab 0 starts selected. style names the look the callers ask for
     * (both pass 1, tabs of icons); every tab here shows its title and icon, whatever the style.
     */
    public void setSelectItems(int style, ArrayList<SelectItem> items) {
        mItems.clear();
        // Copied, so later changes to the caller's list don't reach the tabs.
        mItems.addAll(items);
        // Old tabs go first, so child i always belongs to mItems[i].
        removeAllViews();
        for (int i = 0; i < mItems.size(); i++) {
            final int position = i;
            // A tab is its icon with the title under it; an empty title takes no room.
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.addView(new ImageView(getContext()));
            TextView title = new TextView(getContext());
            title.setText(mItems.get(i).title);
            title.setVisibility(TextUtils.isEmpty(mItems.get(i).title) ? GONE : VISIBLE);
            tab.addView(title);
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            // Width 0 with weight 1 gives every tab an equal share of the row.
            lp.weight = 1;
            addView(tab, lp);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTabSelect != null) {
                        // A tap only reports the position; the icons change only when onSelect is
                        // called.
                        mOnTabSelect.onSelect(position);
                    }
                }
            });
        }
        // With no items this changes nothing. The underline keeps its old position until scroll is
        // called.
        onSelect(0);
    }

    /**
     * Shows the pressed icon on the tab at position and the default icon on the others.
     */
    public void onSelect(int position) {
        // Bounded by both counts; a position out of range leaves every tab unselected.
        for (int i = 0; i < getChildCount() && i < mItems.size(); i++) {
            SelectItem item = mItems.get(i);
            ViewGroup tab = (ViewGroup) getChildAt(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(i == position ? item.iconPressRes : item.iconDefRes);
            tab.setSelected(i == position);
        }
    }

    /**
     * Moves the underline: position is the page on the left, offset how far (0..1) the pager has
     * moved towards the next one.
     */
    public void scroll(int position, float offset) {
        mPosition = position + offset;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the line lies on top of them.
        super.dispatchDraw(canvas);
        if (mItems.isEmpty()) {
            return;
        }
        // E.g. width 900 with 3 tabs: tabWidth 300, and at mPosition 1.5 the line runs from 450 to
        // 750.
        float tabWidth = getWidth() / (float) mItems.size();
        // Half the stroke up, so the line sits fully inside the bottom edge.
        float y = getHeight() - mPaint.getStrokeWidth() / 2;
        canvas.drawLine(tabWidth * mPosition, y, tabWidth * (mPosition + 1), y, mPaint);
    }

    public void setOnTabSelect(onTabSelect onTabSelect) {
        mOnTabSelect = onTabSelect;
    }

    public interface onTabSelect {
        void onSelect(int position);
    }

    public static class SelectItem {
        String title;
        int iconDefRes;
        int iconPressRes;

        /**
         * Icons are drawable resource ids; a null or empty title hides the text.
         */
        public SelectItem(String title, int iconDefRes, int iconPressRes) {
            this.title = title;
            this.iconDefRes = iconDefRes;
            this.iconPressRes = iconPressRes;
        }
    }
}
