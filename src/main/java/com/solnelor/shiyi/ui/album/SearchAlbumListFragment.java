package com.solnelor.shiyi.ui.album;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.solnelor.shiyi.App;
import com.solnelor.shiyi.AppConstants;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.BaseViewHolder;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.QuickRecycleAdapter;
import com.solnelor.shiyi.base.fragment.ExBaseRecycleViewFragment;
import com.solnelor.shiyi.bean.AlbumBean;
import com.solnelor.shiyi.ui.UIHelper;
import com.solnelor.shiyi.utils.ImageLoadUtil;
import com.solnelor.shiyi.utils.RadomColorUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.http.parser.packbean.PageBeanList;

/**
 * 搜索相册的结果列表: albums whose name matches the key given to search(); a tap opens the album's
 * home, where the user can apply to join.
 */
public class SearchAlbumListFragment extends ExBaseRecycleViewFragment {
    QuickRecycleAdapter<AlbumBean> adapter;
    /**
     * Empty until the first search, so nothing is requested while the hot words are shown.
     */
    String key = "";

    @Override
    public void initedView() {
        // album/search takes no page, so the whole result comes in one reply.
        setCanLoadMore(false);
    }

    @Override
    public void getData(final int indexPage, int pageSize) {
        // With no key, stopRefresh still runs, so a pull on the empty screen ends at once and
        // nothing is requested.
        if (StringUtil.isEmpty(key)) {
            stopRefresh();
            return;
        }
        ApiClient.getInstance().album_search(key, new ApiClient.HttpCallBack<PageBeanList<AlbumBean>>() {
            @Override
            public void onStart() {
                baseActivity.showLoading();
            }

            @Override
            public void onFailure(String msg) {
                baseActivity.closeLoading();
                // stopRefresh runs on every path so the refresh indicator always ends. On failure
                // the earlier results stay on screen.
                stopRefresh();
            }

            @Override
            public void onSuccess(PageBeanList<AlbumBean> result) {
                baseActivity.closeLoading();
                stopRefresh();
                // A null result and an empty list are treated alike, as no match.
                if (result != null && !StringUtil.isEmpty(result.getList())) {
                    handlerResult(adapter, indexPage, result.getPageInfo(), result.getList());
                    setLoadSuccess();
                } else {
                    // A search with no match clears the previous results and says so.
                    adapter.clear();
                    setLoadError(R.mipmap.pic_none_publicalbum, "没有找到相关的相册", null);
                }
            }
        });
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new QuickRecycleAdapter<AlbumBean>(baseActivity, R.layout.listitem_mainalbum) {
            @Override
            protected void onSetItemData(BaseViewHolder holder, AlbumBean item, int viewType) {
                holder.setText(R.id.tvAlbumName, StringUtil.fixNullStr(item.getAlbum_name()));
                ImageView ivImg = holder.getView(R.id.ivImg);
                // Every tile gets the fixed height AppConstants.img_H whatever the picture's
                // shape. The params are touched only when they differ.
                if (ivImg.getLayoutParams().height != AppConstants.img_H) {
                    ivImg.getLayoutParams().height = AppConstants.img_H;
                }
                // A random colour is passed to each bind and is shown while the picture loads.
                ImageLoadUtil.loadImg(App.getInstance().getFullImgUrl(item.getImg()), ivImg, RadomColorUtil.getRadomColor());
                holder.setText(R.id.tvImageCount, String.valueOf(item.getImage_qty()));
                holder.setText(R.id.tvMemberCount, String.valueOf(item.getMember_qty()));
            }
        };
        return adapter;
    }

    @Override
    public void onListItemClick(RecyclerView.ViewHolder holder, int position) {
        UIHelper.pushActPublicAlbumMain(baseActivity, adapter.getItem(position).getAlbum_id(), 0);
    }

    /**
     * Keeps the key for later reloads (pull to refresh) and searches again from the first page.
     */
    public void search(String key) {
        // The key is stored before refresh(), because getData reads this field rather than taking
        // the key as an argument.
        this.key = key;
        refresh();
    }
}
