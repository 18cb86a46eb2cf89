/*
 * StaggeredGridLayoutManager subclass that adds no behaviour. Both constructors forward their
 * arguments unchanged to the matching superclass constructors, so it acts exactly like its parent.
 */
package com.solnelor.shiyi.fragment;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class CustomLayoutmanager extends StaggeredGridLayoutManager {
    public CustomLayoutmanager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public CustomLayoutmanager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
