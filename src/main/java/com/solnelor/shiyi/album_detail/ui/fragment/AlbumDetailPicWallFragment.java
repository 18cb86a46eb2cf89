/*
 * Shows an album's pictures in a two-column staggered grid and opens PicturesViewPagerActivity on
 * a tap. mAlbumId must be set before onResume, which creates a fresh GetAlbumPicturesDataHelper
 * and requests that album with this fragment as listener. The success callback keeps the album's
 * picture list in mPictureList and hands it to the adapter built in onCreateView. A tap sends that
 * whole list to the pager together with the tapped index.
 */
package com.solnelor.shiyi.album_detail.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.solnelor.shiyi.album_detail.R;
import com.solnelor.shiyi.album_detail.datahelper.album.GetAlbumPicturesDataHelper;
import com.solnelor.shiyi.album_detail.listener.OnClickCommonPicWallItem;
import com.solnelor.shiyi.album_detail.listener.album.OnGetAlbumDetailListener;
import com.solnelor.shiyi.album_detail.ui.activity.PicturesViewPagerActivity;
import com.solnelor.shiyi.album_detail.ui.adapter.CommonPicWallAdapter;
import com.solnelor.shiyi.common.bean.Album;
import com.solnelor.shiyi.common.bean.Picture;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.common.ui.BaseFragment;

import java.util.ArrayList;

public class AlbumDetailPicWallFragment extends BaseFragment implements OnClickCommonPicWallItem, OnGetAlbumDetailListener, BaseDataHelper.OnNetworkDataErrorListener {

    private RecyclerView gridView;
    private RecyclerView.LayoutManager mLayoutManager;
    private CommonPicWallAdapter mAdapter;
    /**
     * Used as the span count of the staggered grid, so the grid has two columns.
     */
    public static final int LINES_NUM = 2;
    private long mAlbumId;
    private GetAlbumPicturesDataHelper dataHelper;
    private ArrayList<Picture> mPictureList;


    public long getmAlbumId() {
        return mAlbumId;
    }

    public void setmAlbumId(long mAlbumId) {
        this.mAlbumId = mAlbumId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the grid whenever the fragment comes back to the foreground.
        getContentData();
    }

    void getContentData() {
        dataHelper = new GetAlbumPicturesDataHelper(getActivity(), this);
        // The fragment is passed to the constructor as the error listener and to the request as
        // the result listener.
        dataHelper.sendRequest(mAlbumId, this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root there is no parent to build layout params from, so the layout_
        // attributes of the layout's root element are not applied.
        View view = inflater.inflate(R.layout.fragment_album_detail_picwall, null);
        initGridView(view);
        return view;
    }

    private void initGridView(View view) {
        gridView = (RecyclerView) view.findViewById(R.id.album_detail_picwall_view);

        // A staggered grid lets pictures of different heights fill each column without aligning
        // rows.
        mLayoutManager = new StaggeredGridLayoutManager(LINES_NUM, StaggeredGridLayoutManager.VERTICAL);
        gridView.setLayoutManager(mLayoutManager);
        // The same 10-pixel value is used as the grid's left and right padding and passed to the
        // adapter as the picture margin, so the outer edges and the gaps use one spacing.
        int padding = 10;
        gridView.setPadding(padding, 0, padding, 0);

        // The adapter starts with a null list; pictures arrive only through onSucceedGetAlbumData.
        mAdapter = new CommonPicWallAdapter(getActivity(), null, this);
        mAdapter.setIsStaggered(true);
        mAdapter.setPicMargin(padding);
        gridView.setAdapter(mAdapter);
    }

    @Override
    public void onNetworkDataError(String msg) {

    }

    @Override
    public void onClickPictureItem(View view, int picPosition, Object object) {
        Intent intent = new Intent(getActivity(), PicturesViewPagerActivity.class);
        // The whole album list is sent and picPosition picks the starting picture; the object
        // argument is not used here.
        intent.putParcelableArrayListExtra("piclist", (ArrayList<Picture>) mPictureList);
        intent.putExtra("position", picPosition);
        getActivity().startActivity(intent);
    }

    @Override
    public void onSucceedGetAlbumData(Album album) {
        if (album != null) {
            // The cast needs the returned list to be an ArrayList at runtime, or a
            // ClassCastException is thrown.
            mPictureList = (ArrayList<Picture>) album.getPictureList();
            if (mPictureList != null) {
                mAdapter.setmPictureList(mPictureList);
                mAdapter.notifyDataSetChanged();
            } else {
                // A null picture list and a null album both give the same failure toast.
                showToast(getActivity(),"数据获取失败，请重新尝试",Toast.LENGTH_SHORT);
            }
        } else {
            showToast(getActivity(),"数据获取失败，请重新尝试",Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailedGetAlbumData(String errorMsg) {
    }
}
