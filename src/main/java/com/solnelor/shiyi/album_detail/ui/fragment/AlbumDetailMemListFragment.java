/*
 * Shows an album's memories in a vertical list and routes taps in that list to other screens. The
 * album id must be set through setmAlbumId before the fragment resumes, because each onResume
 * builds a new GetAlbumMemoriesDataHelper and requests that album's memories with the fixed
 * arguments 0, 50 and false. When the album arrives, onSucceedGetAlbumData stores its memory list
 * in mMemories and passes the same list to the adapter made in onCreateView, and picture taps
 * later index into that list. Picture taps open a picture pager, user taps send an implicit
 * profile intent, and memory taps open the memory's detail activity.
 */
package com.solnelor.shiyi.album_detail.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.solnelor.shiyi.album_detail.R;
import com.solnelor.shiyi.album_detail.datahelper.album.GetAlbumMemoriesDataHelper;
import com.solnelor.shiyi.album_detail.listener.OnClickCommonPicWallItem;
import com.solnelor.shiyi.album_detail.listener.album.OnClickAlbumDetailMemListObject;
import com.solnelor.shiyi.album_detail.listener.album.OnGetAlbumDetailListener;
import com.solnelor.shiyi.album_detail.ui.activity.MemoryDetailActivity;
import com.solnelor.shiyi.album_detail.ui.activity.PicturesViewPagerActivity;
import com.solnelor.shiyi.album_detail.ui.adapter.AlbumDetailMemListAdapter;
import com.solnelor.shiyi.common.bean.Album;
import com.solnelor.shiyi.common.bean.Memory;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.common.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetailMemListFragment extends BaseFragment implements OnClickCommonPicWallItem, OnClickAlbumDetailMemListObject, BaseDataHelper.OnNetworkDataErrorListener, OnGetAlbumDetailListener {

    private RecyclerView mMemoryListView;
    private AlbumDetailMemListAdapter mAdapter;

    /**
     * Replaced by a new instance on every request; this fragment is passed to it both as the error
     * listener and as the result listener.
     */
    private GetAlbumMemoriesDataHelper dataHelper;
    /**
     * Null until the first successful response; onClickPictureItem reads picture lists from it by
     * memory index.
     */
    private List<Memory> mMemories;
    /**
     * Stays 0 until setmAlbumId is called, and is read again on every request.
     */
    private long mAlbumId;

    public long getmAlbumId() {
        return mAlbumId;
    }

    public void setmAlbumId(long mAlbumId) {
        this.mAlbumId = mAlbumId;
    }

    private Context mContext;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the layout manager built in initMemoryListView
        // already has this context.
        mContext = getActivity();
    }

    private void getData() {
        dataHelper = new GetAlbumMemoriesDataHelper(getActivity(), this);
        dataHelper.sendRequest(this, mAlbumId, 0, 50, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View memoriesView = inflater.inflate(R.layout.fragment_album_detail_memlist, container, false);
        initMemoryListView(memoriesView);
        return memoriesView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here reloads the list each time the fragment returns to the foreground,
        // including after coming back from any activity it launched.
        getData();
    }

    private void initMemoryListView(View view) {
        mMemoryListView = (RecyclerView) view.findViewById(R.id.album_detail_memlist_view);
        mMemoryListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with a null list and gets data only in onSucceedGetAlbumData; the
        // fragment is passed twice, as the picture click listener and as the memory click
        // listener.
        mAdapter = new AlbumDetailMemListAdapter(getActivity(), null, this, this);
        mMemoryListView.setAdapter(mAdapter);
    }

    @Override
    public void onClickPictureItem(View view, int picPosition, Object object) {
        Intent intent = new Intent(getActivity(), PicturesViewPagerActivity.class);
        // The object argument must be an Integer holding the memory's index; picPosition is the
        // picture's index inside that memory, so object 2 and picPosition 1 open the pager on the
        // second picture of the third memory.
        intent.putExtra("piclist", (ArrayList) mMemories.get((int) object).getPictureList());
        intent.putExtra("position", picPosition);
        getActivity().startActivity(intent);
    }

    @Override
    public void onClickToUserInfo(long userId) {
        Intent intent = new Intent();
        // The action string comes from resources, so whichever activity declares that action
        // receives the user id.
        intent.setAction(getString(R.string.show_personal_details_action));
        intent.putExtra("targetUserId", userId);
        startActivity(intent);
    }

    @Override
    public void onClickToMemoryDetail(Memory memory, int positon) {
        Intent intent = new Intent(getActivity(), MemoryDetailActivity.class);
        // Only the id and list position go into the intent, not the Memory object.
        intent.putExtra("memoryId", memory.getId());
        intent.putExtra("position", positon);
        getActivity().startActivity(intent);
    }

    @Override
    public void onNetworkDataError(String msg) {

    }

    @Override
    public void onSucceedGetAlbumData(Album album) {
        if (album != null) {
            if (mMemories != null) {
                mMemories = null;
            }
            // The new album's list replaces the old reference; a null list falls through to the
            // failure toast.
            mMemories = album.getMemoryList();
            if (mMemories != null) {
                mAdapter.setmMemoryList(mMemories);
                // The whole list was swapped, so every row is redrawn rather than a range.
                mAdapter.notifyDataSetChanged();
            } else {
                showToast(getActivity(),"数据获取失败，请重新尝试",Toast.LENGTH_SHORT);
            }
        } else {
            // A null album gets the same failure toast as a null memory list.
            showToast(getActivity(),"数据获取失败，请重新尝试",Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailedGetAlbumData(String errorMsg) {

    }
}
