/*
 * Shows a member's albums as a list inside the profile pager. The first page is taken from the
 * "data" argument and later pages are fetched by page number. isUser, set when member_id is 0 or
 * matches the logged-in user, picks which empty-state image appears. Both setData and each fetched
 * page switch between that empty state and the list.
 */
package com.solnelor.shiyi.ui.usermain;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.RadomColorUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.ViewUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.http.parser.packbean.PageBeanList;
import com.solnelor.shiyi.utils.print.FQL;

import java.util.ArrayList;

public class PublicPhotosListFragment extends ExBaseRecycleViewFragment {
    QuickRecycleAdapter<AlbumBean> adapter;
    long member_id;
    int itemHeight = 0;
    boolean isUser=false;

    @Override
    public void initedView() {
        hzf_errorLay.getLayoutParams().height=  ViewGroup.LayoutParams.WRAP_CONTENT;
        // The list takes the id_stickynavlayout_innerscrollview id, matching the naming of the
        // pager and indicator ids the activity looks up in its sticky layout.
        listView.setId(R.id.id_stickynavlayout_innerscrollview);

        if (getArguments() != null) {
            member_id = getArguments().getLong("member_id");
            // A member_id of 0, as when the argument is absent, is treated as the logged-in user's
            // own list.
            if(member_id==0|| (PrefrerUtil.getInstance().getUserInfo()!=null && PrefrerUtil.getInstance().getUserInfo().getId()==member_id))
                isUser=true;
            ArrayList<AlbumBean> list=(ArrayList)this.getArguments().get("data");
            setData(list);
        }
        FQL.d("xxxx","member_id=="+member_id);

    }

    @Override
    protected View getFootView(){
        View view=new View(baseActivity);
        // A blank full-width 90dp footer leaves space below the last item.
        view.setLayoutParams(new FrameLayout.LayoutParams(-1,ViewUtil.dip2px(baseActivity,90)));
        return view;
    }


    @Override
    public void getData( int indexPage,  int pageSize) {
        // the first page is already supplied through the arguments
        if(mIndexPage==1){
            mIndexPage++;
            return;
        }
        // A member_id of 0 is sent as an empty string.
        ApiClient.getInstance().homepage_img(member_id==0?"":String.valueOf(member_id),
                String.valueOf(indexPage), new ApiClient.HttpCallBack<PageBeanList<AlbumBean>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String msg) {
                stopRefresh();
            }

            @Override
            public void onSuccess(PageBeanList<AlbumBean> result) {
                stopRefresh();
                // A null result only stops the refresh and leaves the list and its state view
                // unchanged.
                if(result!=null) {
                    handlerResult(adapter, indexPage, result.getPageInfo(), result.getList());
                    if (adapter.getItemCount() == 0) {
                        setLoadError(isUser? R.mipmap.pic_none_note:R.mipmap.pic_none_publicalbum, "", null);
                    } else {
                        setLoadSuccess();
                    }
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
                // Every cover uses the fixed height AppConstants.img_H; the height is written only
                // when it differs.
                if(ivImg.getLayoutParams().height!= AppConstants.img_H){
                    ivImg.getLayoutParams().height=AppConstants.img_H;
                }

                ImageLoadUtil.loadImg(
                        App.getInstance().getFullImgUrl(item.getImg()), ivImg
                        , RadomColorUtil.getRadomColor());

                holder.setText(R.id.tvImageCount, String.valueOf(item.getImage_qty()));
                holder.setText(R.id.tvMemberCount, String.valueOf(item.getMember_qty()));
            }
        };
        return  adapter;
    }

    @Override
    public void onListItemClick(RecyclerView.ViewHolder holder, int position) {
        UIHelper.pushActPublicAlbumMain(baseActivity, adapter.getItem(position).getAlbum_id(), 0);

    }


    /**
     * Null or empty data clears the list; otherwise it replaces all rows. The empty-state image or
     * the list is then shown based on the resulting count.
     */
    public void setData(ArrayList<AlbumBean> data){
        if(!StringUtil.isEmpty(data)){
            adapter.replaceAll(data);

        }else{
            adapter.clear();
        }

        if (adapter.getItemCount() == 0) {
            setLoadError(isUser?R.mipmap.pic_none_note:R.mipmap.pic_none_publicalbum, "", null);
        } else {
            setLoadSuccess();
        }

    }


}
