/*
 * Builds the discovery screen. It is a swipe-to-refresh list whose first row is an auto-turning
 * banner of daily items and whose other rows are tags. onCreateView inflates the layout, wires the
 * views and the adapter, then posts a refresh. Each refresh sends one dailies request and one tags
 * request through their helpers, and networkCounter tracks how many replies are still pending so
 * the spinner stops only after both come back. Dailies become maps that feed the banner pages, and
 * tag results reach the list through the adapter. Banner taps open a web view for that daily item,
 * and tag-row taps start an activity for that tag.
 */
package com.solnelor.shiyi.find.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.common.tool.ScreenUtil;
import com.solnelor.shiyi.common.ui.BaseFragment;
import com.solnelor.shiyi.common.widget.EndlessRecyclerView;
import com.solnelor.shiyi.find.R;
import com.solnelor.shiyi.find.bean.DailyBean;
import com.solnelor.shiyi.find.bean.TagBean;
import com.solnelor.shiyi.find.datahelper.DailiesHelper;
import com.solnelor.shiyi.find.datahelper.TagsHelper;
import com.solnelor.shiyi.find.listener.OnGetDailiesListener;
import com.solnelor.shiyi.find.listener.OnGetTagsListener;
import com.solnelor.shiyi.find.ui.activities.FindWebViewActivity;
import com.solnelor.shiyi.find.ui.fragment.groceries.CBNetworkImageViewHolder;
import com.solnelor.shiyi.find.ui.fragment.groceries.SpacesItemDecoration;
import com.solnelor.shiyi.find.ui.viewholder.TagViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class MainFindFragment extends BaseFragment implements OnGetDailiesListener, BaseDataHelper.OnNetworkDataErrorListener, SwipeRefreshLayout.OnRefreshListener, OnItemClickListener, EndlessRecyclerView.OnItemClickListener, OnGetTagsListener {

    /**
     * Requests sent but not yet answered. Each send adds one, and each success, failure or
     * data-error callback removes one; the spinner is cleared once it reaches zero or below.
     */
    private int networkCounter = 0;
    private ArrayList<DailyBean> dailies;
    private ArrayList<TagBean> tags;
    /**
     * Banner page data rebuilt from the latest dailies, one map per item with the keys img and
     * title, which CBNetworkImageViewHolder reads.
     */
    private ArrayList<HashMap<String, String>> hashMaps;

    private Context mContext;
    private EndlessRecyclerView mainRecyclerView;
    private LayoutInflater mInflater;
    private LinearLayoutManager mLayoutManager;
    private View rView;
    private ConvenientBanner banner;
    private SwipeRefreshLayout findMainSRL;
    private EndlessRecyclerView.Adapter<TagViewHolder, TagBean> tagsAdapter;
    private DailiesHelper dailiesHelper;
    private TagsHelper tagsHelper;
    private ImageView searchBtn;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mInflater = inflater;
        rView = inflater.inflate(R.layout.fragment_main_find, container, false);
        loadCache();
        initViews();
        manuallyRefresh();
        return rView;
    }

    private void loadCache() {
    }

    private void initViews() {
        ButterKnife.bind(this, rView);

        findMainSRL = (SwipeRefreshLayout) rView.findViewById(R.id.find_swipeLayout);
        mainRecyclerView = (EndlessRecyclerView) rView.findViewById(R.id.find_main_recyclerview);
        searchBtn= (ImageView) rView.findViewById(R.id.search_btn_find);
        searchBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                jumpToSearchActivity();
            }
        });

        dailies = new ArrayList<>();
        tags = new ArrayList<>();
        // Reserves index 0 for the banner header: a blank TagBean is inserted unless the list
        // already starts with an entry whose name is null, so the fresh empty list becomes
        // [blank].
        if(tags.size() < 1 || tags.get(0).getName() != null){
            tags.add(0,new TagBean());
        }

        prepareSwipeScrollLayout();

    }

    private void prepareSwipeScrollLayout() {

        findMainSRL.setColorSchemeColors(getResources().getColor(R.color.shiyi_theme));
        findMainSRL.setOnRefreshListener(this);
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mainRecyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new SpacesItemDecoration(16);
        mainRecyclerView.addItemDecoration(itemDecoration);
        mainRecyclerView.setOnItemClickListener(this);
        // The adapter wraps the tags list but is attached to the RecyclerView only on the first
        // tag success.
        tagsAdapter = new EndlessRecyclerView.Adapter<TagViewHolder, TagBean>(tags) {

            private int HEADER_TYPE = 0;
            private int ITEM_TYPE = 1;

            @Override
            public int getItemViewType(int position) {
                // Row 0 is the banner header and every later row is a tag cell, matching the blank
                // entry kept at index 0 of tags.
                return position <= 0 ? HEADER_TYPE : ITEM_TYPE;
            }

            @Override
            public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TagViewHolder viewHolder;
                if(viewType == ITEM_TYPE){
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_main_find, parent,false);
                    viewHolder = new TagViewHolder(view, MainFindFragment.this);
                }else{
                    // The banner may already exist if dailies arrived before the header row was
                    // created, so it is built once and then reused.
                    if(banner== null){
                        initBanner();
                    }
                    viewHolder = new TagViewHolder(banner, MainFindFragment.this);
                    // The one banner view must not be recycled into a tag row.
                    viewHolder.setIsRecyclable(false);
                }
                return viewHolder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                int viewType = getItemViewType(position);

                // loadImg below also runs for the header, but a holder built on the banner has no
                // img view, so it does nothing there.
                if (viewType <= 0) {
                    // 轮播图已经在创建时加载

                } else {
                    ((TagViewHolder) holder).setName(tags.get(position).getName());
                }
                ((TagViewHolder) holder).loadImg(tags.get(position).getImgUrl());

            }
        };

    }

    /**
     * Posting to the refresh layout runs onRefresh after the view is attached, so the spinner
     * turned on there shows on first load.
     */
    private void manuallyRefresh() {
        //自动刷新
        findMainSRL.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });
    }


    private void initBanner() {
        banner = new ConvenientBanner<>(mContext, false);
        banner.setCanLoop(true);
        banner.setBackgroundColor(getResources().getColor(R.color.background_dark));
        // Keeps a 16:9 shape: a screen width of 1080 gives 1080 / 1.7777778 = 607.5, truncated to
        // 607.
        banner.setMinimumHeight((int) (ScreenUtil.getScreenWidth() / 1.7777778F));
        banner.setPageIndicator(new int[]{R.drawable.banner_indicator, R.drawable.banner_indicator_focused});
        // Page taps come back to onItemClick with the page index.
        banner.setOnItemClickListener(this);
    }

    private void jumpToSearchActivity() {
        Intent intent = new Intent();
        // The target activity is resolved from an action string in resources, not from a class.
        intent.setAction(this.getString(R.string.universal_search_activity));
        startActivity(intent);
    }

    @Override
    public void onRefresh() {

        // Needed for the posted first load, which does not come from a user pull.
        findMainSRL.setRefreshing(true);

        if (banner != null) {
            // Auto-turning pauses while new pages load and restarts in onGetDailiesSuccess.
            banner.stopTurning();
        }
        refreshDailies();
        refreshTags();
    }

    private void refreshDailies() {
        if (dailiesHelper == null) {
            dailiesHelper = new DailiesHelper(mContext, this);
        }
        // Raised before sending, so a reply that arrives early still finds the count raised.
        networkCounter++;
        dailiesHelper.sendRequest(this, dailies);
    }

    private void refreshTags() {
        if (tagsHelper == null) {
            tagsHelper = new TagsHelper(mContext, this);
        }
        networkCounter++;
        tagsHelper.sendRequest(this, tags);
    }

    @Override
    public void onGetDailiesSuccess(ArrayList<DailyBean> dailies) {
        networkCounter--;
        // Both requests are sent, so the counter starts at 2 and the spinner stays on until the
        // second reply brings it to 0.
        if (networkCounter <= 0) {
            findMainSRL.setRefreshing(false);
        }
        // A null result keeps the current banner pages.
        if (dailies != null) {
            hashMaps = null;
            hashMaps = new ArrayList<>();
            for (int i = 0; i < dailies.size(); i++) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("img", dailies.get(i).getCoverDownloadUrl());
                hashMap.put("title", dailies.get(i).getTitle());
                hashMaps.add(hashMap);
            }
            if (banner == null) {
                initBanner();
            }

            banner.setPages(new CBViewHolderCreator<CBNetworkImageViewHolder>() {
                @Override
                public CBNetworkImageViewHolder createHolder() {
                    return new CBNetworkImageViewHolder();
                }
            }, hashMaps);
            // Resumes auto-turning with a 5000 ms interval.
            banner.startTurning(5000);
        }
    }

    @Override
    public void onGetDailiesFail() {
        networkCounter--;
        if (networkCounter <= 0) {
            findMainSRL.setRefreshing(false);
        }
        showToast(mContext, getString(R.string.operation_fail), Toast.LENGTH_SHORT);
    }


    @Override
    public void onGetTagsSucceed(ArrayList<TagBean> Tags) {

        networkCounter--;
        if (networkCounter <= 0) {
            findMainSRL.setRefreshing(false);
        }

        // Re-inserts the blank header entry if the list no longer starts with one, so row 0 still
        // maps to the banner after the tag list changes.
        if(tags.size() < 1 || tags.get(0).getName() != null){
            tags.add(0,new TagBean());
        }
        tagsAdapter.setData(tags);
        // The first success attaches the adapter, and later ones only notify it of the new
        // contents.
        if (mainRecyclerView.getAdapter() == null) {
            mainRecyclerView.setAdapter(tagsAdapter);

        } else {
            tagsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetTagsFail() {
        networkCounter--;
        if (networkCounter <= 0) {
            findMainSRL.setRefreshing(false);
        }
        showToast(mContext, getString(R.string.operation_fail), Toast.LENGTH_SHORT);
    }

    @Override
    public void onItemClick(int position) {
        // position is the banner page index and is used to look up the dailies field.
        Intent intent = new Intent(getActivity(), FindWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("web_url", this.dailies.get(position).getUrl());
        bundle.putString("title", this.dailies.get(position).getTitle());
        // A negative albumId or userId is sent as an empty string, otherwise as decimal text: -1
        // gives empty and 42 gives 42.
        bundle.putString("albumId",this.dailies.get(position).getAlbumId()<0?"":""+this.dailies.get(position).getAlbumId());
        bundle.putString("user_id",this.dailies.get(position).getUserId()<0?"":""+this.dailies.get(position).getUserId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onNetworkDataError(String msg) {
        // Counts as a reply so that a failed request cannot leave the spinner running.
        networkCounter--;
        if (networkCounter <= 0) {
            findMainSRL.setRefreshing(false);
        }
        showToast(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT);
    }

    @Override
    public void onRecyclerViewItemClick(View view, int itemPosition) {
        // Row 0 is the banner header and is skipped. Other rows pass their tag name to an activity
        // resolved by action.
        if (itemPosition != 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("albums_tag", this.tags.get(itemPosition).getName());
            intent.putExtras(bundle);
            intent.setAction(getString(R.string.taged_albums_activity));
            startActivity(intent);
        }
    }

}
