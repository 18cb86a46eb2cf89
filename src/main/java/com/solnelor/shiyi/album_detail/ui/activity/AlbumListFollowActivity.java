/*
 * Lists the albums the current user follows in a staggered grid and opens an album's detail screen
 * when one is tapped. onCreate builds the adapter and the list, then sends one request to
 * /getFollowAlbums for getUserId_2() without recent pictures. The activity is its own album
 * listener and network-error listener, so replies land in onGetAlbumListSucceed or
 * onGetAlbumListFailed, and network errors in onNetworkDataError. Taps go from the adapter to
 * onClickAlbumItem, which starts an intent by the show_album_detail_action string with the album
 * id as the "albumId" extra that AlbumDetailActivity reads.
 */
package com.solnelor.shiyi.album_detail.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.solnelor.shiyi.album_detail.R;
import com.solnelor.shiyi.album_detail.datahelper.album.GetAlbumListDataHelper;
import com.solnelor.shiyi.album_detail.ui.adapter.CommonAlbumListAdapter;
import com.solnelor.shiyi.common.bean.Album;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.common.ui.BaseActivity;

import java.util.List;

/**
 * 关注的相册列表页: the albums the logged-in user follows, laid out like AlbumListOwnActivity.
 */
public class AlbumListFollowActivity extends BaseActivity implements
        CommonAlbumListAdapter.OnClickAlbumListener,
        GetAlbumListDataHelper.OnGetAlbumsListListener, BaseDataHelper.OnNetworkDataErrorListener {

    /**
     * Created in onCreate before the request is sent, so it exists when the reply arrives.
     */
    private CommonAlbumListAdapter mAlbumListAdapter = null;

    private GetAlbumListDataHelper mDataHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_albums);

        Toolbar toolbar = (Toolbar) findViewById(R.id.user_albums_toolbar);
        toolbar.setTitle("关注的相册");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mAlbumListAdapter = new CommonAlbumListAdapter(this, this);
        RecyclerView listView = (RecyclerView) findViewById(R.id.user_albums_list);
        // The column count comes from AlbumListOwnActivity.LINES_NUM, so both album list screens
        // use the same grid.
        listView.setLayoutManager(
                new StaggeredGridLayoutManager(AlbumListOwnActivity.LINES_NUM, StaggeredGridLayoutManager.VERTICAL));
        listView.setAdapter(mAlbumListAdapter);

        mDataHelper = new GetAlbumListDataHelper(this, this);
        // false skips recent-picture parsing, so albums on this screen carry no recent picture
        // object.
        mDataHelper.sendRequest("/getFollowAlbums", getUserId_2(), false, this);
    }

    @Override
    public void onClickAlbumItem(Album album) {
        if (album != null) {
            Intent intent = new Intent();
            // The target screen is found by the action string from resources, not by class.
            intent.setAction(getString(R.string.show_album_detail_action));
            intent.putExtra("albumId", album.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onGetAlbumListSucceed(List<Album> albumList) {
        // A null list is ignored and the grid keeps what it shows; otherwise the list goes to the
        // adapter and the whole grid is redrawn.
        if (albumList != null) {
            mAlbumListAdapter.setmAlbumList(albumList);
            mAlbumListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetAlbumListFailed(String errorMsg) {
        showToast(this, errorMsg, 0);
    }

    @Override
    public void onNetworkDataError(String msg) {
        showToast(this, msg, 0);
    }
}
