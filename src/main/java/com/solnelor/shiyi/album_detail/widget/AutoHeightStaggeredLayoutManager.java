package com.solnelor.shiyi.album_detail.widget;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Staggered grid for a list nested in a scrolling page: with wrap_content height it measures to
 * the height of all its rows (the support library's auto-measure).
 */
public class AutoHeightStaggeredLayoutManager extends StaggeredGridLayoutManager {

    public AutoHeightStaggeredLayoutManager(Context context, int spanCount, int orientation) {
        // spanCount and orientation pass straight through; for example, 2 and VERTICAL give two
        // columns.
        super(spanCount, orientation);
    }
}
