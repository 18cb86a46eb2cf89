/*
 * Adds space around RecyclerView items: every item gets the space on its left, right and bottom,
 * and the first item also gets it on top. Neighbouring items therefore have one gap between them,
 * not two.
 */
package com.solnelor.shiyi.find.ui.fragment.groceries;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Offset in pixels, because that is the unit of the outRect values.
     */
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        parent.getChildLayoutPosition(view);

        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        // Add top margin only for the first item to avoid double space between items
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = space;
        } else {
            outRect.top = 0;
        }
    }
}
