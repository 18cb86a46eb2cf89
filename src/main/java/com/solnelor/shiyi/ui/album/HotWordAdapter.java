/*
 * Shows each hot search word as a clickable row for SearchAlbumActivity. Tapping a word copies it
 * into the activity's search box, hides the keyboard, swaps the hot-word panel for the results
 * panel and runs the album search, the same steps as the activity's own search action. It reads
 * the activity's package-private fields directly, so etInput must already be set when a row is
 * tapped.
 */
package com.solnelor.shiyi.ui.album;

import android.content.Context;
import android.view.View;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.BaseViewHolder;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.QuickRecycleAdapter;
import com.solnelor.shiyi.bean.HotWordBean;

class HotWordAdapter extends QuickRecycleAdapter<HotWordBean> {

    final SearchAlbumActivity activity;

    HotWordAdapter(SearchAlbumActivity activity, Context context, int res) {
        super(context, res);
        this.activity = activity;
    }

    @Override
    protected void onSetItemData(BaseViewHolder holder, final HotWordBean item, int itemP) {
        holder.setText(R.id.tvText, item.getWord());
        holder.setOnClickListener(R.id.tvText, view -> {
            activity.etInput.setText(item.getWord());
            activity.hideInput();
            activity.findViewById(R.id.layHotWord).setVisibility(View.GONE);
            activity.findViewById(R.id.layMainContent).setVisibility(View.VISIBLE);
            if (activity.searchAlbumListFragment != null) {
                // The query is read back from etInput, so it is the word that setText just stored.
                activity.searchAlbumListFragment.search(activity.etInput.getText().toString());
            }
        });
    }
}
