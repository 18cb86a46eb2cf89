/*
 * The list on screen is mFans itself: the adapter is built on that list, and each successful fetch
 * replaces its contents and notifies the adapter. A fetch runs on every onResume, after this
 * activity registers as the network error listener, so returning from a user's page shows the
 * current fans. All three result callbacks take down the progress. Both click callbacks open the
 * same personal page.
 */
package com.solnelor.shiyi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.common.ui.BaseActivity;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.userlistener.OnClickFansListener;
import com.solnelor.shiyi.listener.userlistener.OnGetFansListener;
import com.solnelor.shiyi.manager.ApplicationManager;
import com.solnelor.shiyi.ui.adapter.FansListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝: the fans of the signed-in user, reloaded on every resume; a row opens that user's page.
 */
public class UserInfoFansActivity extends BaseActivity implements OnGetFansListener, OnClickFansListener,
        OnNetworkDataErrorListener {

    /**
     * Shared with mFansAdapter and only changed in place with clear and addAll, so the adapter
     * keeps reading the same list object.
     */
    private final ArrayList<User> mFans = new ArrayList<>();
    private FansListAdapter mFansAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        mFansAdapter = new FansListAdapter(this, mFans, this);
        ((ListView) findViewById(R.id.fans_listview)).setAdapter(mFansAdapter);
        findViewById(R.id.fans_back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationManager.getInstance(getApplicationContext()).setNetWorkErrorListener(this);
        // The request is sent first and the progress posted after it; whichever callback answers
        // takes the progress down again.
        ApplicationManager.getInstance(getApplicationContext()).getFans(this, this, getUserId_2(), 0, 0);
        mUiHandler.post(mShowProgress);
    }

    @Override
    public void onGetFansDataSucceed(List<User> followers) {
        mUiHandler.post(mHideProgress);
        // Replaces rather than appends, so repeated resumes never duplicate rows; an empty reply
        // leaves an empty list.
        mFans.clear();
        mFans.addAll(followers);
        mFansAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetFansDataFailed(String error) {
        mUiHandler.post(mHideProgress);
        // On failure the rows from the previous fetch stay on screen.
        showToast(this, error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNetworkDataError(String errorMsg) {
        mUiHandler.post(mHideProgress);
        showToast(this, errorMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClickFansItem(User user) {
        // An implicit intent: whatever activity declares this action string handles it, with the
        // user's id in the "targetUserId" extra.
        Intent intent = new Intent(getString(R.string.show_personal_details_action));
        intent.putExtra("targetUserId", user.getId());
        startActivity(intent);
    }

    @Override
    public void onClickFansUser(User user) {
        // Gives the same result as tapping the row.
        onClickFansItem(user);
    }
}
