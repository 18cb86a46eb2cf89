/*
 * Shows one user's public albums in a two-column staggered grid and opens an album's detail screen
 * when one is tapped. onCreate binds the views. initData then reads the target user id from the
 * launching intent, attaches the adapter and starts the request, and initEvent wires the toolbar
 * back button. The request reports back through the succeed, failed and network-error callbacks
 * implemented here, and a successful list replaces the adapter's contents.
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
 * 个人相册列表页
 */
public class AlbumListOwnActivity extends BaseActivity implements 
        CommonAlbumListAdapter.OnClickAlbumListener, 
        GetAlbumListDataHelper.OnGetAlbumsListListener, BaseDataHelper.OnNetworkDataErrorListener {
	
    /**
     * 相册列表每行的列数
     */
    public static final int LINES_NUM = 2;
    
    private static final String TAG = AlbumListOwnActivity.class.getSimpleName();

    private Toolbar mUserAlbumsToolbar = null;
    private RecyclerView mUserAlbumsListView = null;
    
    private List<Album> mAlbumList = null;
    private CommonAlbumListAdapter mAlbumListAdapter = null;
    
    private GetAlbumListDataHelper mDataHelper;
    
    private long mUserId = 0;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_albums);
        
        findView();
        initData();
        initEvent();
    }
    
    private void findView() {
        mUserAlbumsListView = (RecyclerView) findViewById(R.id.user_albums_list);
        mUserAlbumsToolbar = (Toolbar) findViewById(R.id.user_albums_toolbar);
    }
    
    private void initData() {
        mUserAlbumsToolbar.setTitle("公开相册");
        setSupportActionBar(mUserAlbumsToolbar);
        
        Intent intent = getIntent();
        if(intent != null){
        	// A missing "targetUserId" extra yields -1, which leads to onBackPressed; if there is
        	// no intent at all the field keeps its initial 0.
        	mUserId = getIntent().getLongExtra("targetUserId", -1);
        	if(mUserId == -1){
        		onBackPressed();
        	}
        }
        mAlbumListAdapter = new CommonAlbumListAdapter(this, this);

        // LINES_NUM gives 2 vertical columns, and the staggered manager packs items of differing
        // height into them.
        mUserAlbumsListView.setLayoutManager(
                new StaggeredGridLayoutManager(AlbumListOwnActivity.LINES_NUM, StaggeredGridLayoutManager.VERTICAL));
        mUserAlbumsListView.setAdapter(mAlbumListAdapter);
        
        loadUserAlbumsData();
    }
    
    private void initEvent() {

        mUserAlbumsToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * 加载个人相册列表数据
     */
    private void loadUserAlbumsData() {
    	// The helper is created on the first load and reused afterwards, so repeated loads share
    	// one instance.
    	if(mDataHelper == null){
    		mDataHelper = new GetAlbumListDataHelper(this, this);
    	}
    	mDataHelper.sendRequest("/getPublicAlbums", mUserId, false, this);
    }
    
    
    @Override
    public void onClickAlbumItem(Album album) {
        if(album != null){
            Intent intent = new Intent();
            // The detail screen is reached through an implicit intent whose action comes from a
            // string resource, and the album id is its only extra.
            intent.setAction(getString(R.string.show_album_detail_action));
            intent.putExtra("albumId", album.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onGetAlbumListSucceed(List<Album> albumList) {
        if(albumList != null){
            // The adapter's list is cleared, then set, before the redraw; a null result leaves the
            // current grid unchanged.
            mAlbumListAdapter.setmAlbumList(null);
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
