/*
 * Shows a scrolling feed of Action items with pull-to-refresh at the top and paging at the bottom,
 * all backed by one list shared with ActionsAdapter. onCreateView wires the views, creates the
 * list and adapter, turns on the spinner and asks ApplicationManager for the first 10 actions.
 * Pull-to-refresh asks for actions newer than the first item's timestamp, and load-more asks for
 * 10 more using the last item's id. Every reply arrives in onGetActionsSucceed, where mIsPullUp
 * chooses between prepending and appending, and mIsLoadAll stops paging once a page comes back
 * empty.
 */
package com.solnelor.shiyi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.bean.Action;
import com.solnelor.shiyi.common.ui.BaseFragment;
import com.solnelor.shiyi.listener.actionlistener.OnGetActionsListener;
import com.solnelor.shiyi.listener.actionlistener.OnLoadMoreActionsListener;
import com.solnelor.shiyi.manager.ApplicationManager;
import com.solnelor.shiyi.ui.adapter.ActionsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态页面
 * <p/>
 */
public class MainActionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnGetActionsListener, OnLoadMoreActionsListener,
        ActionsAdapter.OnItemClickListener {

    private static final String TAG = MainActionFragment.class.getSimpleName();

    private SwipeRefreshLayout mActionSwipeRefreshLayout = null;
    private RecyclerView mActionRecyclerView = null;
    private ActionsAdapter mActionsAdapter = null;

    /**
     * The adapter holds this same list object, so changing it and then calling
     * notifyDataSetChanged is how new items reach the screen.
     */
    private List<Action> mActionList = null;

    /**
     * True while a first load or refresh is pending; it tells onGetActionsSucceed to prepend
     * results and stop the spinner instead of appending.
     */
    private boolean mIsPullUp;
    private boolean mIsLoadAll;

    /**
     * Posted through the layout in initData rather than run directly, so the spinner is turned on
     * from the view's message queue after onCreateView has returned.
     */
    private Runnable mFreshRunnable = new Runnable() {
        @Override
        public void run() {
            // 开始刷新
            mActionSwipeRefreshLayout.setRefreshing(true);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_action, container, false);
        initView(view);
        initData();
        initEvent();

        return view;
    }

    private void initView(View view) {
        mActionSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.action_swipe_refresh_layout);
        mActionSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.shiyi_theme));
        mActionRecyclerView = (RecyclerView) view.findViewById(R.id.action_list);
        mActionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void initData() {
        mActionList = new ArrayList<>();
        mActionsAdapter = new ActionsAdapter(getActivity(), mActionList, this);
        mActionRecyclerView.setAdapter(mActionsAdapter);
        // Setting this to true makes the first page take the prepend path, into the still-empty
        // list, which also clears the spinner.
        mIsPullUp = true;
        mIsLoadAll = false;
        mActionSwipeRefreshLayout.post(mFreshRunnable);
        getActionsData(0, 10);
    }

    private void initEvent() {
        mActionSwipeRefreshLayout.setOnRefreshListener(this);
        mActionsAdapter.setOnItemClickListener(this);
    }

    private void getActionsData(int offset, int limit) {
        ApplicationManager.getInstance(getActivity().getApplicationContext()).getActions(getActivity(), offset, limit, this);
    }

    private void getActionsData(int offset, int limit, long lastActionId) {
        ApplicationManager.getInstance(getActivity().getApplicationContext()).getActionsWithFirstActionId(getActivity(), offset, limit, lastActionId, this);
    }

    @Override
    public void onRefresh() {
        mIsPullUp = true;
        // With an empty list there is no newest timestamp to query from, so the newest page is
        // loaded from offset 0 instead.
        if (mActionList == null || mActionList.size() == 0) {
            getActionsData(0, 10);
            return;
        }
        // The newest item sits at index 0 because refresh results are prepended, so its created
        // timestamp marks where new actions start.
        ApplicationManager.getInstance(getActivity().getApplicationContext()).getActionsByLastStamp(getActivity(), mActionList.get(0).getCreatedTimestamp(), this);
    }

    @Override
    public void onLoadMoreActions(int offest) {
        // Skipped when all pages are loaded, when the list is empty and has no last id, or while a
        // refresh is pending; otherwise mIsPullUp would flip to false and the refresh reply would
        // be appended with the spinner left on.
        if (!mIsLoadAll && mActionList.size() != 0 && !mActionSwipeRefreshLayout.isRefreshing()) {
            mIsPullUp = false;
            long firstActionId = mActionList.get(mActionList.size() - 1).getId();
            getActionsData(0, 10, firstActionId);
        }
    }

    @Override
    public void onGetActionsSucceed(List<Action> actionList) {
        // Example: with the list [A5..A1], a refresh reply of [A7, A6] gives [A7, A6, A5..A1], and
        // a load-more reply of [A0] gives [A5..A1, A0].
        if (mIsPullUp) {
            mActionList.addAll(0, actionList);
            mActionSwipeRefreshLayout.setRefreshing(false);
        } else {
            // An empty load-more page marks the feed as fully loaded and returns early, so the
            // adapter is not notified.
            if (actionList.size() == 0) {
                mIsLoadAll = true;
                return;
            } else {
                mActionList.addAll(actionList);
            }
        }
        mActionsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetActionsFailed(String errorMsg) {
        // Stops the spinner whichever request failed; the list is left unchanged.
        mActionSwipeRefreshLayout.setRefreshing(false);
        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The three type checks are separate ifs using substring matches, so a type containing
        // more than one keyword starts more than one detail screen. Each screen is opened through
        // an implicit action taken from string resources, with the id passed as a long extra.
        if (mActionList.get(position).getType().contains("Album")) {
            long albumId = mActionList.get(position).getAlbumId();
            Intent intent = new Intent();
            intent.setAction(getString(R.string.show_album_detail_action));
            intent.putExtra("albumId", albumId);
            getActivity().startActivity(intent);
        }
        if (mActionList.get(position).getType().contains("createMemory")) {
            long memoryId = mActionList.get(position).getMemoryId();
            Intent intent = new Intent();
            intent.setAction(getString(R.string.show_memory_detail_action));
            intent.putExtra("memoryId", memoryId);
            getActivity().startActivity(intent);
        }
        if (mActionList.get(position).getType().contains("followUser")) {
            long targetUserId = mActionList.get(position).getTargetUserId();
            Intent intent = new Intent();
            intent.setAction(getString(R.string.show_personal_details_action));
            intent.putExtra("targetUserId", targetUserId);
            getActivity().startActivity(intent);
        }
    }
}
