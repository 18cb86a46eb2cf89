/*
 * Shows an album's photos in a three-column grid. Page one comes from the fragment arguments or
 * setData, and later pages are fetched from the album images API. A getData call while mIndexPage
 * is 1 only advances the index, as in the memory list. Tapping a photo opens a full-size viewer
 * over every loaded photo, starting at the tapped one. A release event or refreshData reloads page
 * one, and an empty list shows an image chosen by whether the logged-in user is the member_id
 * passed in.
 */
package com.solnelor.shiyi.ui.album;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solnelor.shiyi.App;
import com.solnelor.shiyi.AppConstants;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.BaseViewHolder;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.QuickRecycleAdapter;
import com.solnelor.shiyi.base.app.AppContextBase;
import com.solnelor.shiyi.base.fragment.ExBaseRecycleViewFragment;
import com.solnelor.shiyi.bean.ImagesBean;
import com.solnelor.shiyi.event.ReleaseSuccessEvent;
import com.solnelor.shiyi.ui.UIHelper;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.RadomColorUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.ViewUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.http.parser.packbean.AlbumMainImgsBean;

import java.util.ArrayList;
import java.util.List;

public class AlbumHomePhotoGridAFragment extends ExBaseRecycleViewFragment {
    /**
     * Created in getAdapter. initedView, setData, getData and the click handler all read it.
     */
    QuickRecycleAdapter<ImagesBean> adapter;

    long album_id;
    long member_id;
    boolean isUser = false;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(baseActivity, 3);
    }

    @Override
    public void initedView() {
        hzf_errorLay.getLayoutParams().height= ViewGroup.LayoutParams.WRAP_CONTENT;//错误布局高度自适应

        listView.setId(R.id.id_stickynavlayout_innerscrollview);
        if (getArguments() != null) {
            album_id = getArguments().getLong("album_id");
            member_id = getArguments().getLong("member_id");
            // isUser is false when no user is logged in.
            isUser = PrefrerUtil.getInstance().getUserInfo() != null && PrefrerUtil.getInstance().getUserInfo().getId() == member_id ? true : false;
            // The "data" argument seeds page one. A null or empty list clears the adapter.
            ArrayList<ImagesBean> arrayList = (ArrayList<ImagesBean>) getArguments().getSerializable("data");
            if (!StringUtil.isEmpty(arrayList)) {//有数据
                adapter.replaceAll(arrayList);
            } else {
                adapter.clear();
            }
        }
    }

    @Override
    protected View getFootView() {
        View view = new View(baseActivity);
        view.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dip2px(baseActivity, 90)));
        return view;
    }

    @Override
    public void getData(int pageNo, int pageSize) {
        // Page one is already present, so at index 1 no request is sent and the index becomes 2.
        if (mIndexPage == 1) {
            mIndexPage++;
        } else {
            getListData(pageNo, pageSize);
        }
    }

    public void getListData(int pageNo, int pageSize) {
        ApiClient.getInstance().homealbum_img(String.valueOf(album_id), String.valueOf(pageNo), new ApiClient.HttpCallBack<AlbumMainImgsBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String error) {
                stopRefresh();
            }

            @Override
            public void onSuccess(AlbumMainImgsBean data) {
                stopRefresh();
                if (data != null) {
                    // The empty check runs on the adapter's total after merging, not on this page
                    // alone.
                    handlerResult(adapter, pageNo, data.getPageInfo(), data.getImage_list());
                    if (adapter.getItemCount() == 0) {
                        setLoadError(isUser ? R.mipmap.pic_none_note : R.mipmap.pic_none_nophotos, "", null);
                    } else {
                        setLoadSuccess();
                    }
                }
            }

        });
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new QuickRecycleAdapter<ImagesBean>(baseActivity, R.layout.listitem_publicalbumimage) {
            @Override
            protected void onSetItemData(BaseViewHolder holder, ImagesBean item, int pos) {
                // Grid cells use the "-mobile480" image, center-cropped to the small-photo size.
                // Both the placeholder and the error drawable are random colors.
                Glide.with(AppContextBase.getInstance()).load(App.getInstance().getFullImgUrl(item.getMobile(), "-mobile480"))
                        .placeholder(RadomColorUtil.getRadomColor()).diskCacheStrategy(DiskCacheStrategy.ALL).
                        error(RadomColorUtil.getRadomColor()).override(AppConstants.smalPhotoW, AppConstants.smalPhotoH).centerCrop().crossFade().into((ImageView) holder.getView(R.id.ivImgItem));// 加载图片
            }
        };
        return adapter;
    }

    @Override
    public void onListItemClick(RecyclerView.ViewHolder holder, int position) {
        // The viewer receives every loaded photo, each as its original URL when present and its
        // mobile URL otherwise. The list keeps the adapter's order, so the tapped position indexes
        // the same photo.
        if (adapter.getItemCount() > 0) {
            ArrayList<String> mList = new ArrayList<String>();
            for (ImagesBean imagesBean : adapter.getData()) {
                if (StringUtil.isEmpty(imagesBean.getOriginal())) {
                    mList.add(App.getInstance().getFullImgUrl(imagesBean.getMobile()));
                } else {
                    mList.add(App.getInstance().getFullImgUrl(imagesBean.getOriginal()));
                }
            }
            UIHelper.fadeActShowBigImgs(baseActivity, mList, position, 0);//显示大图
        }
    }

    /**
     * 外部给 设置数据
     *
     * @param data
     */
    public void setData(ArrayList<ImagesBean> data) {
        // Page 1 from the host's reload: the paging starts afresh, as refresh() does.
        mIndexPage = 1;
        // Paging returns to its starting state before the list is replaced.
        loadEnd = false;
        if (!StringUtil.isEmpty(data)) {//有数据
            adapter.replaceAll(data);
        } else {
            adapter.clear();
        }
        if (adapter.getItemCount() == 0) {
            setLoadError(isUser ? R.mipmap.pic_none_note : R.mipmap.pic_none_nophotos, "", null);
        } else {
            setLoadSuccess();
        }
    }

    /**
     * Exposes the adapter's current items to the host.
     */
    public List<ImagesBean> getData() {
        return adapter.getData();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Fetches page 1 from the network directly, unlike getData, which skips it.
        mIndexPage = 1;
        getListData(mIndexPage, pageSize);
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event != null) {
            if (event instanceof ReleaseSuccessEvent) {//刷新数据
                refreshData();
            }
        }
    }
}
