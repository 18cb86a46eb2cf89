/*
 * Shows a paged feed of memory posts in a recycler list. The base fragment calls getAdapter to
 * build the row adapter and getData to request a page. The network callback merges each page into
 * that adapter through handlerResult, then picks the empty or success state. Because the callbacks
 * read the adapter field set in getAdapter, getAdapter must run before any page result arrives.
 */
package com.solnelor.shiyi.fragment;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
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
import com.solnelor.shiyi.bean.HomeAlbumsBean;
import com.solnelor.shiyi.bean.MemoryBean;
import com.solnelor.shiyi.ui.UIHelper;
import com.solnelor.shiyi.utils.DateUtil;
import com.solnelor.shiyi.utils.ImageLoadUtil;
import com.solnelor.shiyi.utils.RadomColorUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.http.parser.packbean.PageBeanList;

public class HomeMemoryFragment extends ExBaseRecycleViewFragment {


    QuickRecycleAdapter<MemoryBean> adapter;
    String helperUrl = "http://mobile.example/seek.html?id=";

    @Override
    public void initedView() {

    }

    @Override
    public void getData(final int indexPage, int pageSize) {
        // The page number is sent as a decimal string, and only indexPage goes into the request.
        ApiClient.getInstance().memory_pickup(indexPage + "", new ApiClient.HttpCallBack<PageBeanList<MemoryBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {
                // The refresh is stopped on both the failure and success paths, so the loading
                // indicator always ends.
                stopRefresh();
                // Only a failed first page with no rows on screen shows the empty image; a failed
                // later page leaves the existing rows in place.
                if (indexPage == 1 && adapter.getItemCount() == 0)
                    setLoadError(R.mipmap.pic_none_note, "", null);
            }

            @Override
            public void onSuccess(PageBeanList<MemoryBean> result) {
                stopRefresh();
                // A null result only stops the refresh, and the list and its load state stay as
                // they were.
                if (result != null) {
                    handlerResult(adapter, indexPage, result.getPageInfo

                            (), result.getList());
                    // This runs after handlerResult has merged the page, so it tests the total
                    // count. For example, page 1 with zero items shows the empty image, while page
                    // 3 with zero items on top of earlier rows shows success.
                    if (adapter.getItemCount() == 0)
                        setLoadError(R.mipmap.pic_none_note, "", null);
                    else
                        setLoadSuccess();
                }

            }
        });
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new QuickRecycleAdapter<MemoryBean>(getContext(),
                R.layout.listitem_homememory) {
            @Override
            protected void onSetItemData(BaseViewHolder holder,
                                         final MemoryBean item, int viewType) {
                ImageView ivImg = holder.getView(R.id.ivImg);
                ivImg.setOnClickListener(v -> UIHelper.pushActPublicAlbumMain(baseActivity, item.getMemory_album_id(), 0));
                // Rows are recycled and keep their last layout params, so the height is reset only
                // when it differs.
                if (ivImg.getLayoutParams().height != AppConstants.img_H) {
                    ivImg.getLayoutParams().height = AppConstants.img_H;
                }
                // The same random color serves as both the placeholder and the error drawable for
                // this bind.
                Drawable color = RadomColorUtil.getRadomColor();
                // The image is decoded at screen width by row height and then center-cropped to
                // fill the fixed-height cover.
                Glide.with(AppContextBase.getInstance())
                        .load(App.getInstance().getFullImgUrl(item.getMemory_img(), "-background"))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(color)
                        .error(color)
                        .override(AppConstants.sw, AppConstants.img_H)
                        .centerCrop().crossFade()
                        .into(ivImg);
                ImageLoadUtil.loadImg(App.getInstance().getFullImgUrl(item.getMember_img(), "-headImg"), (ImageView) holder.getView(R.id.ivHead));
                holder.setText(R.id.tvName, StringUtil.fixNullStr(item.getMember_name()));
                // memory_time is in seconds. Multiplying by 1000L gives milliseconds in long
                // arithmetic; for example, 1,500,000,000 s times 1000 would overflow an int.
                holder.setText(R.id.tvTime, DateUtil.getShowTime(item.getMemory_time() * 1000L));
                // Both the name and the avatar open the same user detail page.
                holder.setOnClickListener(R.id.tvName, v -> UIHelper.pushActUserDetail(baseActivity, item.getMember_id(), 0));
                holder.setOnClickListener(R.id.ivHead, v -> UIHelper.pushActUserDetail(baseActivity, item.getMember_id(), 0));

                holder.setText(R.id.tvMemoryName, StringUtil.fixNullStr(item.getMemory_title()));
                holder.setText(R.id.tvMemoryDes, StringUtil.fixNullStr(item.getMemory_desc()));
                holder.setOnClickListener(R.id.btnHelper, v -> {
                    // A HomeAlbumsBean is built from the memory's fields, and both album_id and id
                    // take memory_album_id.
                    HomeAlbumsBean homeAlbumsBean = new HomeAlbumsBean();
                    homeAlbumsBean.setAlbum_desc(item.getMemory_desc());
                    homeAlbumsBean.setAlbum_name(item.getMemory_title());
                    homeAlbumsBean.setAlbum_member_id(item.getMember_id());
                    homeAlbumsBean.setAlbum_id(item.getMemory_album_id());
                    homeAlbumsBean.setId(item.getMemory_album_id());
                    UIHelper.popActReleasePhoto(baseActivity, homeAlbumsBean, item.getMemory_id(), 0);
                });
                // A tap on the whole row opens the same album page as a tap on the cover image.
                holder.setOnClickListener(R.id.layItem, v -> UIHelper.pushActPublicAlbumMain(baseActivity, item.getMemory_album_id(), 0));
            }
        };
        return adapter;
    }

    /**
     * Row taps are handled by the per-view listeners set in onSetItemData.
     */
    @Override
    public void onListItemClick(RecyclerView.ViewHolder holder, int position) {

    }
}
