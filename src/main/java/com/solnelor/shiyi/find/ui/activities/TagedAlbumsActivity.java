/*
 * Shows the albums for one tag in a two-column grid that refreshes on swipe and loads more ten at
 * a time. onCreate reads the tag, builds the adapter, binds the views and then posts a first
 * refresh. A refresh resets the shared album list and offset and asks AlbumRankListHelper for the
 * first page, while onLoadMore asks for the next page with the same list. The helper answers
 * through the success, fail and network-error callbacks, which stop the spinner, update the
 * adapter and the empty message, and step the offset back on failure. Tapping a cell starts the
 * album-detail action with that album's id.
 */
package com.solnelor.shiyi.find.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solnelor.shiyi.common.constants.Constants;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.common.ui.BaseActivity;
import com.solnelor.shiyi.common.widget.EndlessRecyclerView;
import com.solnelor.shiyi.find.R;
import com.solnelor.shiyi.find.bean.Album;
import com.solnelor.shiyi.find.datahelper.AlbumRankListHelper;
import com.solnelor.shiyi.find.listener.OnGetAlbumRankListListener;
import com.solnelor.shiyi.find.ui.fragment.groceries.SpacesItemDecoration;
import com.solnelor.shiyi.find.ui.viewholder.AlbumRankListItemViewHolder;

import java.util.ArrayList;

public class TagedAlbumsActivity extends BaseActivity implements BaseDataHelper.OnNetworkDataErrorListener,
        OnGetAlbumRankListListener, SwipeRefreshLayout.OnRefreshListener, EndlessRecyclerView.OnLoadMoreListener,
        EndlessRecyclerView.OnItemClickListener {
    private static final String tag = TagedAlbumsActivity.class.getSimpleName();

    private static final int GRID_SPAN_NUMBER = 2;

    private TextView toolbarTitle;

    private SwipeRefreshLayout refreshLayout;

    private EndlessRecyclerView recyclerView;

    /**
     * Stays empty in debug mode or when reading the extra throws; empty or null makes the toolbar
     * show the load-all string instead.
     */
    private String albumsTag = "";
    private AlbumRankListHelper albumsHeler;
    private ArrayList<Album> albums;
    /**
     * Offset of the page to request; moves in steps of 10, the page size sent with every request,
     * and the fail callbacks never take it below 0.
     */
    private int albumsOffset = 0;
    private EndlessRecyclerView.Adapter<AlbumRankListItemViewHolder, Album> adapter;

    private TextView emptyCover;

    private AlbumRankListHelper rankListHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taged_albums_find);
        if (Constants.IS_DEBUG_MODE) {
            albumsTag = "";
        } else {
            // Intent.getExtras() returns null when there are no extras, and the resulting
            // NullPointerException is caught here; albumsTag then keeps its empty default and the
            // screen still loads.
            try {
                albumsTag = getIntent().getExtras().getString("albums_tag");
            } catch (RuntimeException e) {
                Log.e(tag, e.getMessage());
                showToast(getString(R.string.inner_error), Toast.LENGTH_SHORT);
            }
        }
        initVaries();
        bindViews();
        initViews();
    }

    private void initVaries() {
        // albums is still null at this point; the adapter gets the real list later through setData
        // in the success callback.
        adapter = new EndlessRecyclerView.Adapter<AlbumRankListItemViewHolder, Album>(albums) {
            @Override
            public AlbumRankListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_albums_find, parent, false);
                AlbumRankListItemViewHolder viewHolder = new AlbumRankListItemViewHolder(view, TagedAlbumsActivity.this);
                return viewHolder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Positions outside the list or holding a null album are left unbound.
                if (albums != null && position < albums.size() && albums.get(position) != null) {
                    ((AlbumRankListItemViewHolder) holder).setTitle(albums.get(position).getTitle());
                    ((AlbumRankListItemViewHolder) holder).loadImg(albums.get(position).getCoverDownloadUrl());
                }
            }

            // Returning the position makes every row its own view type, so RecyclerView only
            // reuses a holder for a row at that same position.
            @Override
            public int getItemViewType(int position) {
                return position;
            }
        };
    }

    private void bindViews() {
        toolbarTitle = (TextView) findViewById(R.id.text_albums_find_title);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.find_swipeLayout);
        recyclerView = (EndlessRecyclerView) findViewById(R.id.find_albums_recyclerview);
        emptyCover = (TextView) findViewById(R.id.empty_message_cover);
    }

    private void initViews() {
        emptyCover.setText("");
        toolbarTitle.setText(albumsTag != null && !albumsTag.isEmpty() ? albumsTag : getString(R.string.load_all));

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.shiyi_theme));
        refreshLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, GRID_SPAN_NUMBER));
        SpacesItemDecoration decoration = new SpacesItemDecoration(16);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setOnItemClickListener(this);
        recyclerView.setOnLoadMoreListener(this);

        // Posting runs onRefresh from the view's message queue after onCreate has finished, so the
        // spinner is switched on for a view that is already attached.
        manualyRefresh();
    }

    private void manualyRefresh() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        refreshTags();
    }

    /**
     * Starts over from the first page: the helper is created once and then reused, the offset
     * returns to 0, and the list is cleared in place so the same list object stays shared with
     * later onLoadMore requests.
     */
    private void refreshTags() {
        if (albumsHeler == null) {
            albumsHeler = new AlbumRankListHelper(mContext, this);
        }
        albumsOffset = 0;
        if (albums == null) {
            albums = new ArrayList<>();
        } else {
            albums.clear();
        }
        // Page size 10 matches the step used by onLoadMore and by both fail callbacks.
        albumsHeler.sendRequest(this, albums, albumsTag, 10, albumsOffset);
    }

    /**
     * The offset advances before the request is sent and is rolled back by the fail callbacks
     * when a request fails, so the same page is asked for again on the next load-more.
     */
    @Override
    public void onLoadMore() {
        albumsOffset += 10;
        albumsHeler.sendRequest(this, albums, albumsTag, 10, albumsOffset);
    }

    @Override
    public void onGetAlbumRankListSuccess(ArrayList<Album> albums) {
        refreshLayout.setRefreshing(false);
        // Albums from the callback replace the adapter's data; a null list or a missing adapter
        // leaves the screen unchanged apart from the stopped spinner.
        if (albums != null && adapter != null) {
            adapter.setData(albums);
            if (albums.size() > 0) {
                emptyCover.setVisibility(View.GONE);
            } else if (!recyclerView.isInit) {
                emptyCover.setText(getString(R.string.no_such_taged_album));
                emptyCover.setVisibility(View.VISIBLE);
            }
            // The adapter is attached on the first successful load; later loads only notify it
            // that the data changed.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGetAlbumRankListFail() {
        refreshLayout.setRefreshing(false);
        // Rolls back one page, e.g. 30 becomes 20 after a failed load-more; after a failed first
        // page the offset is 0 and stays there, so it never goes negative.
        if (albumsOffset >= 10) {
            albumsOffset -= 10;
        }
        showToast(getString(R.string.operation_fail), Toast.LENGTH_SHORT);
    }

    @Override
    public void onNetworkDataError(String msg) {
        refreshLayout.setRefreshing(false);
        // Same rollback as onGetAlbumRankListFail, followed by a network-error toast instead.
        if (albumsOffset >= 10) {
            albumsOffset -= 10;
        }
        showToast(getString(R.string.network_error), Toast.LENGTH_SHORT);
    }

    @Override
    public void onRecyclerViewItemClick(View view, int itemPosition) {
        // Clicks past the end of the list or on a null entry are ignored; otherwise the album id
        // goes to whichever activity handles the detail action string.
        if (albums != null && albums.size() > itemPosition && albums.get(itemPosition) != null) {
            Intent intent = new Intent();
            intent.setAction(getString(R.string.show_album_detail_action));
            intent.putExtra("albumId", albums.get(itemPosition).getId());
            startActivity(intent);
        }
    }
}
