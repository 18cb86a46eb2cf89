package com.solnelor.shiyi.base.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.view.RefreshRecyclerView;

/**
 * A paged list: the adapter with an optional head and foot, page 1 loaded as soon as the view is
 * set up, pull to refresh (page 1 again), the next page when the last row comes into view, and an
 * error view in place of the rows. mIndexPage is the page last asked for (a list whose page 1 comes
 * with its host's data skips that fetch by moving mIndexPage on, which the first load undoes); getData
 * answers end with stopRefresh().
 */
public abstract class BaseRecylerViewFragment extends BaseFragment {

    protected RefreshRecyclerView listView;
    protected View hzf_errorLay;
    private ImageView hzf_errorImg;
    private TextView hzf_errorText;
    private View hzf_loadMore;

    protected int mIndexPage = 1;
    protected int pageSize = 10;

    private boolean canLoadMore = true;
    protected boolean loadEnd = false;
    private boolean loadingMore = false;

    public abstract void getData(int indexPage, int pageSize);

    public abstract RecyclerView.Adapter getAdapter();

    /** position counts the adapter's rows only, not the head. */
    public abstract void onListItemClick(RecyclerView.ViewHolder holder, int position);

    public abstract void initedView();

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(baseActivity);
    }

    protected View getHeadView() {
        return null;
    }

    protected View getFootView() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.hzf_recyclerview_lay;
    }

    @Override
    protected void findView() {
        listView = (RefreshRecyclerView) findViewById(R.id.hzf_listView);
        hzf_errorLay = findViewById(R.id.hzf_errorLay);
        hzf_errorImg = (ImageView) findViewById(R.id.hzf_errorImg);
        hzf_errorText = (TextView) findViewById(R.id.hzf_errorText);
        hzf_loadMore = findViewById(R.id.hzf_loadMore);
    }

    @Override
    protected void inited() {
        // Must come before setAdapter: WrapAdapter reads the layout manager when attached, to make
        // the head and foot span a grid row.
        listView.real().setLayoutManager(getLayoutManager());
        listView.setAdapter(getAdapter(), getHeadView(), getFootView(), new RefreshRecyclerView.OnListListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                onListItemClick(holder, position);
            }

            @Override
            public void onLastItemVisible() {
                loadMore();
            }
        });
        listView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        initedView();
        loadFirst();
    }

    private void loadFirst() {
        mIndexPage = 1;
        getData(mIndexPage, pageSize);
        // getData may move mIndexPage on. Setting it back after the call makes the next loadMore
        // ask for page 2.
        mIndexPage = 1;
    }

    private void loadMore() {
        // onLastItemVisible fires on every scroll step near the end. So skip while a page is
        // loading, after setLoadEnd, when turned off, or during a pull to refresh.
        if (canLoadMore && !loadEnd && !loadingMore && !listView.isRefreshing()) {
            loadingMore = true;
            hzf_loadMore.setVisibility(View.VISIBLE);
            // Pre-increment: from 1 this asks for page 2.
            getData(++mIndexPage, pageSize);
        }
    }

    public void refresh() {
        // Clears loadEnd so paging works again after the reload.
        loadEnd = false;
        loadFirst();
    }

    /**
     * Call after every getData answer, good or failed. Otherwise loadingMore stays true and no
     * further page loads.
     */
    public void stopRefresh() {
        listView.setRefreshing(false);
        loadingMore = false;
        hzf_loadMore.setVisibility(View.GONE);
    }

    public void setCanRefresh(boolean canRefresh) {
        listView.setEnabled(canRefresh);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /** No further page. */
    public void setLoadEnd() {
        loadEnd = true;
    }

    public void setLoadError(int imgRes, String text, View.OnClickListener onClick) {
        hzf_errorImg.setImageResource(imgRes);
        hzf_errorText.setText(text);
        // onClick may be null. The error view stays until setLoadSuccess.
        hzf_errorLay.setOnClickListener(onClick);
        hzf_errorLay.setVisibility(View.VISIBLE);
    }

    public void setLoadSuccess() {
        hzf_errorLay.setVisibility(View.GONE);
    }
}
