/*
 * Shows the user's albums in a two-column paged grid, ticks the currently chosen one, and returns
 * the picked album to the launching activity. getData asks the server for one page and hands the
 * result to the base class's handlerResult, switching to an empty state when nothing comes back. A
 * tap returns "album_id" and "album_name" with RESULT_OK and finishes the host activity;
 * ReleaseActivity reads these under request 21.
 */
package com.solnelor.shiyi.ui.release;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.solnelor.shiyi.App;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.BaseViewHolder;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.QuickRecycleAdapter;
import com.solnelor.shiyi.base.fragment.ExBaseRecycleViewFragment;
import com.solnelor.shiyi.bean.HomeAlbumsBean;
import com.solnelor.shiyi.ui.UIHelper;
import com.solnelor.shiyi.utils.ImageLoadUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.ViewUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.http.parser.packbean.PageBeanList;

public class SelectAlbumListFragment extends ExBaseRecycleViewFragment {
    QuickRecycleAdapter<HomeAlbumsBean> adapter;
    long selectAlbum_id = 0;

    @Override
    public void initedView() {
        // A caller that sent no album_id gets 0, which matches no album, so nothing is ticked.
        selectAlbum_id = getArguments().getLong("album_id");
        // Bottom padding of 46dp keeps the last row from sitting under the host's bottom bar.
        listView.real().setPadding(0, 0, 0, ViewUtil.dip2px(baseActivity, 46));
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(baseActivity, 2);
    }

    @Override
    public void getData(final int indexPage, int pageSize) {


        ApiClient.getInstance().album_list("", String.valueOf(indexPage), new ApiClient.HttpCallBack<PageBeanList<HomeAlbumsBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {
                stopRefresh();
                // The empty state replaces the list only when the first page fails with nothing
                // shown; on later pages the loaded albums stay visible. Its tap opens album
                // creation.
                if (indexPage == 1 && adapter.getItemCount() == 0) {
                    setLoadError(R.mipmap.pic_none_myalbum, "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.popActAddAlbum(baseActivity,null,80);
                        }
                    });
                }
            }

            @Override
            public void onSuccess(PageBeanList<HomeAlbumsBean> result) {
                stopRefresh();
                if (result != null) {
                    handlerResult(adapter, indexPage, result.getPageInfo(), result.getList());
                    // Checked after merging the page, so an empty first page shows the no-album
                    // image with a tap that reloads.
                    if (adapter.getItemCount() == 0) {
                        setLoadError(R.mipmap.pic_none_myalbum, "", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                refresh();
                            }
                        });
                    } else {
                        setLoadSuccess();
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new QuickRecycleAdapter<HomeAlbumsBean>(baseActivity, R.layout.listitem_selectalbum) {
            @Override
            protected void onSetItemData(BaseViewHolder holder, HomeAlbumsBean item, int viewType) {
                holder.setText(R.id.tvTitle, StringUtil.fixNullStr(item.getAlbum_name()));
                holder.setText(R.id.tvPhotoCount, "" + item.getImage_qty());
                holder.setText(R.id.tvMemberCount, "" + item.getMember_qty());

                ImageLoadUtil.loadImg(App.getInstance().getFullImgUrl(item.getImg()), (ImageView) holder.getView(R.id.ivImg), new ColorDrawable(Color.parseColor("#595959")));
                // The tick follows selectAlbum_id, which a tap updates before the rebind.
                holder.setVisible(R.id.ivSelect, selectAlbum_id == item.getAlbum_id());
            }
        };
        return adapter;
    }

    @Override
    public void onListItemClick(RecyclerView.ViewHolder holder, int position) {
        // Updates the tick and rebinds before finishing, then returns the tapped album's id and
        // name.
        selectAlbum_id = adapter.getItem(position).getAlbum_id();
        adapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra("album_id", selectAlbum_id);
        intent.putExtra("album_name", adapter.getItem(position).getAlbum_name());
        baseActivity.setResult(Activity.RESULT_OK, intent);
        baseActivity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 10, 11 and 12 trigger a reload from the first page, so the grid picks up
        // changes made in screens launched from here.
        if (resultCode == 12 || resultCode == 11 || resultCode == 10) {
            refresh();
        }
    }

}
