/*
 * Shows a user's followers as a list sorted by nickname. onCreate attaches AlbumMemberAdapter over
 * the shared mFollower list. Each onResume asks ApplicationManager for the followers again and
 * posts mShowProgress. onGetFollowersDataSucceed sorts the members and swaps them into mFollower
 * inside a runnable posted to mUiHandler, then notifies the adapter. A failure hides the progress
 * and toasts the message. Tapping a row through the adapter callback opens a personal details
 * screen for that member.
 */
package com.solnelor.shiyi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.bean.AlbumMember;
import com.solnelor.shiyi.common.ui.BaseActivity;
import com.solnelor.shiyi.listener.albumlistener.OnClickAlbumMemberListener;
import com.solnelor.shiyi.listener.userlistener.OnGetFollowersListener;
import com.solnelor.shiyi.manager.ApplicationManager;
import com.solnelor.shiyi.tools.PinyinSort.PinyinSort;
import com.solnelor.shiyi.tools.PinyinSort.SortModel;
import com.solnelor.shiyi.ui.adapter.AlbumMemberAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoFollowerActivity extends BaseActivity implements OnClickAlbumMemberListener, OnGetFollowersListener, AdapterView.OnItemClickListener {
    private static final String TAG = UserInfoFollowerActivity.class.getSimpleName();

    @Bind(R.id.follow_follower_listview)
    ListView mFollowerListView;

    /**
     * This is the adapter's backing list, and it is only replaced in place (clear, then addAll),
     * so the adapter keeps seeing the same instance.
     */
    private ArrayList<AlbumMember> mFollower = new ArrayList<>();   //我的粉丝列表数据
    private AlbumMemberAdapter mFollowerAdapter;
    /**
     * Lookup from member id to member, used only during one sort pass and cleared before and after
     * it.
     */
    private Map<Long, AlbumMember> mInitialFollower = new HashMap<>(); //临时存储初始的粉丝列表数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follower);
        ButterKnife.bind(this);
        initData();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }
    private void initData(){
        mFollowerAdapter = new AlbumMemberAdapter(this, mFollower,
                this
        );
        mFollowerListView.setAdapter(mFollowerAdapter);
    }
    /**
     * Runs on every resume, so coming back from another screen refetches the list for the user
     * given by getUserId_2.
     */
    private void refreshData(){
        long userId = getUserId_2();
        ApplicationManager.getInstance(getApplicationContext())
                .getFollowers(this, this, userId, 0, 0);
        mUiHandler.post(mShowProgress);
    }
    private void initEvent(){
        mFollowerListView.setOnItemClickListener(this);
    }


    @OnClick(R.id.follow_back_layout)
    public void onFollowBackLayoutClick(){
        onBackPressed();
    }

    /**
     * 成员列表点击回调
     * @param position
     */
    @Override
    public void onClickAlbumItem(int position) {
        // Clicks whose position is outside the current list are ignored.
        if(null != mFollower && mFollower.size() > position){
            Intent intent = new Intent();
            long targetId = mFollower.get(position).getId();
            intent.setAction(getString(R.string.show_personal_details_action));
            intent.putExtra("targetUserId", targetId);
            startActivity(intent);
        }
    }

    @Override
    public void OnLongClickAlbumItem(int position) {

    }

    @Override
    public void onGetFollowersDataSucceed(List<AlbumMember> follows) {

        // PinyinSort works on SortModel objects holding only nickname and id. Members are
        // therefore indexed by id first, and each sorted model is mapped back through
        // mInitialFollower to its full AlbumMember, tagged with the model's sort letters.
        List<SortModel> sortModelList = new ArrayList<>();
        mInitialFollower.clear();
        for (AlbumMember user : follows) {
            mInitialFollower.put(user.getId(), user);
            SortModel sortModel = new SortModel();
            sortModel.setName(user.getNickname());
            sortModel.setId(user.getId());
            sortModelList.add(sortModel);
        }
        PinyinSort pinyinSort = new PinyinSort();
        List<SortModel> sortedList = pinyinSort.sort(sortModelList);

        final List<AlbumMember> sortedFollower = new ArrayList<>();
        for (SortModel model : sortedList) {
            long id = model.getId();
            AlbumMember albumMember = mInitialFollower.get(id);
            albumMember.setSortLetters(model.getSortLetters());
            sortedFollower.add(albumMember);
        }
        mInitialFollower.clear();
        mUiHandler.post(mHideProgress);
        // The sorted list is built on the callback's thread. Only this posted runnable touches
        // mFollower: it clears and refills it, then notifies the adapter, all in one step.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mFollower.clear();
                mFollower.addAll(sortedFollower);
                refresh.run();
            }
        });
    }

    @Override
    public void onGetFollowersDataFailed(String errorMsg) {
        mUiHandler.post(mHideProgress);
        showToast(this, errorMsg, Toast.LENGTH_SHORT);
    }

    /**
     * Tells the adapter that mFollower changed; it runs from the runnable posted above.
     */
    Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if(null != mFollowerAdapter){
                mFollowerAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 好友列表条目点击处理
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long targetUserId = mFollower.get(position).getId();
        Log.i(TAG, "跳转向用户 => targetUserId:" + targetUserId);

    }
}
