/*
 * Fixes the holder type to BaseViewHolder, so subclasses only write onSetItemData.
 */
package com.solnelor.shiyi.base.adapter.recycleviewadapter;

import android.content.Context;
import android.view.View;

/**
 * The plain form: rows held by BaseViewHolder.
 */
public abstract class QuickRecycleAdapter<T> extends BaseQuickRecycleAdapter<T, BaseViewHolder> {

    public QuickRecycleAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected BaseViewHolder createHolder(View itemView) {
        // A new holder for each inflated row; RecyclerView then reuses it for other positions.
        return new BaseViewHolder(itemView);
    }
}
