/*
 * Shows a paged list of shared albums. getAdapter builds the adapter that binds each album's name,
 * cover image and counts. getData asks ApiClient.album_list for one page and passes the result to
 * the base class's handlerResult. The callbacks then show either an empty placeholder or the list.
 * Tapping an item opens that album, and certain activity result codes reload the list.
 */
package com.solnelor.shiyi.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.solnelor.shiyi.bean.HomeAlbumsBean;
import com.solnelor.shiyi.ui.UIHelper;
import com.solnelor.shiyi.utils.RadomColorUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.ViewUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.http.parser.packbean.PageBeanList;

/**
 * 共享相册
 * 
 */
public class HomeAlbumFragment extends ExBaseRecycleViewFragment {

    /**
     * Created in getAdapter. The getData callbacks and onListItemClick call methods on it, so they
     * rely on getAdapter having run first.
     */
    QuickRecycleAdapter<HomeAlbumsBean> adapter;

    @Override
    protected View getFootView() {
        // An empty full-width spacer 45dp tall, converted to pixels by ViewUtil.dip2px. It adds
        // space below the last item and holds no content.
        View footView = new View(baseActivity);
        footView.setLayoutParams(
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewUtil.dip2px(baseActivity, (float) 45)));
        return footView;
    }

    @Override
    public void initedView() {
    }

    @Override
    public void getData(final int indexPage, int pageSize) {
        // indexPage is final so the anonymous callback below can read it to tell a first-page load
        // from a later one.
        ApiClient.getInstance().album_list("", String.valueOf(indexPage),
                new ApiClient.HttpCallBack<PageBeanList<HomeAlbumsBean>>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Stops the refresh indicator first, whatever the outcome, so it does not
                        // stay on after a failed request.
                        stopRefresh();
                        // The placeholder appears only when page 1 fails and nothing is shown yet.
                        // A failure while paging, or with items already listed, leaves the current
                        // list as it is.
                        if (indexPage == 1 && adapter.getItemCount() == 0) {
                            setLoadError(R.mipmap.pic_none_myalbum, "", v -> {
                                UIHelper.popActAddAlbum(baseActivity, null, 80);
                            });
                        }
                    }

                    @Override
                    public void onSuccess(PageBeanList<HomeAlbumsBean> result) {
                        stopRefresh();
                        // A null result only stops the refresh and leaves the view state
                        // unchanged.
                        if (result != null) {
                            handlerResult(adapter, indexPage, result.getPageInfo(), result.getList());
                            // The count is checked after handlerResult has applied the page, so an
                            // empty first page shows the placeholder.
                            if (adapter.getItemCount() == 0) {
                                setLoadError(R.mipmap.pic_none_myalbum, "", v -> {
                                    UIHelper.popActAddAlbum(baseActivity, null, 80);
                                    // Unlike the failure placeholder, this tap also reloads the
                                    // list right after opening the add-album screen.
                                    refresh();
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
        adapter = new QuickRecycleAdapter<HomeAlbumsBean>(baseActivity, R.layout.listitem_mainalbum) {

            @Override
            protected void onSetItemData(BaseViewHolder holder, HomeAlbumsBean item, int viewType) {
                holder.setText(R.id.tvAlbumName, StringUtil.fixNullStr(item.getAlbum_name()));
                ImageView ivImg = (ImageView) holder.getView(R.id.ivImg);

                // The height is written only when it differs from AppConstants.img_H, so recycled
                // views that already have the right height are not touched.
                if (ivImg.getLayoutParams().height != AppConstants.img_H) {
                    ivImg.getLayoutParams().height = AppConstants.img_H;
                }
                holder.setText(R.id.tvImageCount, String.valueOf(item.getImage_qty()));
                holder.setText(R.id.tvMemberCount, String.valueOf(item.getMember_qty()));
                // One random drawable is used as both placeholder and error image, so each binding
                // shows a single colour until the image loads or fails.
                Drawable color = RadomColorUtil.getRadomColor();
                // Loads the full image URL built by App, caches it on disk, resizes it to
                // AppConstants.sw by img_H, and center-crops it to fill the fixed-height view.
                Glide.with(AppContextBase.getInstance()).load(App.getInstance().getFullImgUrl(item.getImg()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(color).error(color)
                        .override(AppConstants.sw, AppConstants.img_H).centerCrop().crossFade().into(ivImg);
            }
        };
        return adapter;
    }

    @Override
    public void onListItemClick(RecyclerView.ViewHolder holder, int position) {
        // Maps the tapped position to that album's id and opens the album screen with 0 as its
        // last argument.
        UIHelper.pushActPublicAlbumMain(baseActivity, adapter.getItem(position).getAlbum_id(), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 10, 11 and 12 trigger a reload. Any other code leaves the list
        // untouched.
        if (resultCode == 12 || resultCode == 11 || resultCode == 10) {
            refresh();
        }
    }
}
