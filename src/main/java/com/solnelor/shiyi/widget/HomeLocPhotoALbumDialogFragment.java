/*
 * Dialog that fetches the first page of albums from ApiClient.album_list and lists them, each row
 * showing the album name and a cover loaded with Glide. onCreateDialog builds the list and its
 * adapter and then calls getAlbumList, whose callback toggles the progress bar and error text and
 * fills the adapter. Tapping a row dismisses the dialog and passes that HomeAlbumsBean to the
 * OnAlbumSelectListener; tapping the root area outside the list dismisses it with no selection.
 * handlerResult holds a replace-or-append rule for paged results.
 */
package com.solnelor.shiyi.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solnelor.shiyi.App;
import com.solnelor.shiyi.AppConstants;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.BaseQuickRecycleAdapter;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.BaseViewHolder;
import com.solnelor.shiyi.base.adapter.recycleviewadapter.QuickRecycleAdapter;
import com.solnelor.shiyi.base.app.AppContextBase;
import com.solnelor.shiyi.bean.HomeAlbumsBean;
import com.solnelor.shiyi.bean.PageBean;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.http.parser.packbean.PageBeanList;

import java.util.List;

public class HomeLocPhotoALbumDialogFragment extends DialogFragment {

    RecyclerView recyclerView;
    /**
     * Created anew in every onCreateDialog call; getAlbumList reads its item count, so it must
     * exist before that call.
     */
    QuickRecycleAdapter<HomeAlbumsBean> adapter;
    OnAlbumSelectListener onAlbumSelectListener;
    ProgressBar progressBar;
    TextView tvError;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_homelocphotoalbum);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog m_dialog = new Dialog(getContext(), R.style.dialog_homelocphotoalbum);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_locphotoalbum, null, false);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        tvError = (TextView) v.findViewById(R.id.tvError);
        adapter = new QuickRecycleAdapter<HomeAlbumsBean>(getContext(), R.layout.listitem_homelocphotoalbum) {
            @Override
            protected void onSetItemData(BaseViewHolder holder, final HomeAlbumsBean item, int viewType) {
                holder.setText(R.id.tvName, item.getAlbum_name());
                ImageView ivImg = holder.getView(R.id.ivImg);
                // Albums with an empty image value get image resource 0, so the row shows no cover
                // rather than a loaded one.
                if (StringUtil.isEmpty(item.getImg())) {
                    holder.setImageResource(R.id.ivImg, 0);
                } else {
                    // Covers come from the full URL built by App.getFullImgUrl, are cached on disk
                    // in every form, and are resized to AppConstants.smalPhotoW by smalPhotoH
                    // before being cross-faded in.
                    Glide.with(AppContextBase.getInstance()).
                            load(App.getInstance().getFullImgUrl(item.getImg(), "-background")).
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            override(AppConstants.smalPhotoW, AppConstants.smalPhotoH).
                            crossFade().into(ivImg);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the listener runs, so the listener is
                        // called while the dialog is already closing.
                        dismiss();
                        if (onAlbumSelectListener != null) {
                            onAlbumSelectListener.onSelected(item);
                        }
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Runs only after adapter, progressBar and tvError are assigned, since the guard and the
        // callbacks use all three.
        getAlbumList();

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        m_dialog.setTitle(null);
        m_dialog.setContentView(v);
        m_dialog.show();
        return m_dialog;
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getName());
    }


    private void getAlbumList() {
        // A request is made only while the adapter is empty; the page argument is the string "1",
        // so only the first page is requested.
        if (adapter.getItemCount() == 0) {
            ApiClient.getInstance().album_list("", String.valueOf(1), new ApiClient.HttpCallBack<PageBeanList<HomeAlbumsBean>>() {
                @Override
                public void onStart() {
                    tvError.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(String msg) {
                    progressBar.setVisibility(View.GONE);
                    // On failure the list is left as it was and only the error text is shown; msg
                    // itself is not displayed.
                    tvError.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(PageBeanList<HomeAlbumsBean> result) {
                    progressBar.setVisibility(View.GONE);
                    tvError.setVisibility(View.GONE);
                    // A null result or an empty list leaves the adapter unchanged, with neither
                    // progress nor error visible.
                    if (result != null && !StringUtil.isEmpty(result.getList())) {
                        adapter.replaceAll(result.getList());
                    }
                }
            });
        }
    }

    /**
     * Page 1 replaces the adapter's contents and any later page appends; for example indexPage 2
     * with three items adds them after the existing rows. A list that StringUtil.isEmpty reports
     * as empty changes nothing.
     */
    protected <T, H extends BaseQuickRecycleAdapter> void handlerResult(H adapter, int indexPage, PageBean pageBean, List<T> list) {
        int maxPage = pageBean != null ? pageBean.getMaxpage() : 1;
        if (!StringUtil.isEmpty(list)) {
            if (indexPage == 1) {
                adapter.replaceAll(list);
            } else {
                adapter.addAll(list);
            }
        }

    }

    public void setOnAlbumSelectListener(OnAlbumSelectListener onAlbumSelectListener) {
        this.onAlbumSelectListener = onAlbumSelectListener;
    }

    public interface OnAlbumSelectListener {
        public void onSelected(HomeAlbumsBean album);
    }

}
