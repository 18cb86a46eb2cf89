/*
 * Screen for creating an album: the user enters a title and description, sets visibility and picks
 * tags from a fixed grid, then taps the finish text to publish. onCreate runs findView, initData
 * and initEvent in that order, because the later two use the views found first. The same
 * mChooseTips array is handed to the grid adapter and flipped by onItemClick, and
 * onAlbumBuildFinishTextClick turns it into a tag string for PublishAlbumDataHelper. Success
 * returns RESULT_OK and closes the screen; failure shows a toast.
 */
package com.solnelor.shiyi.album_detail.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.solnelor.shiyi.album_detail.R;
import com.solnelor.shiyi.album_detail.datahelper.album.PublishAlbumDataHelper;
import com.solnelor.shiyi.album_detail.listener.album.OnPublishAlbumListener;
import com.solnelor.shiyi.album_detail.ui.adapter.AlbumTipsAdapter;
import com.solnelor.shiyi.common.bean.Album;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.common.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AlbumCreateActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnPublishAlbumListener, BaseDataHelper.OnNetworkDataErrorListener {

    private static final String TAG = AlbumCreateActivity.class.getSimpleName();
    GridView mAlbumTipGridView;//相册标签
    ToggleButton mAlbumBuildLimitSwitchButton;//设置相册是否公开
    TextView mAlbumBuildFinishText;//创建完成
    Toolbar mToolBar;
    EditText mAlbumBuildTitle;//相册标题
    EditText mAlbumBuildDescription;//相册描述

    private List<String> mTipsList = null;
    /**
     * Selection flags indexed in step with mTipsList; sized in initData and flipped in
     * onItemClick.
     */
    private boolean[] mChooseTips = null;
    private AlbumTipsAdapter mBuildAlbumTipsAdapter = null;

    /**
     * Created on the first publish tap and reused for later taps.
     */
    private PublishAlbumDataHelper mPublishAlbum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_create);
        findView();
        initData();
        initEvent();
    }

    void findView() {
        mAlbumTipGridView = (GridView) findViewById(R.id.album_tip_gridview);
        mAlbumBuildLimitSwitchButton = (ToggleButton) findViewById(R.id.album_build_limit_switch_button);
        mAlbumBuildFinishText = (TextView) findViewById(R.id.album_build_finish_text);
        mToolBar = (Toolbar) findViewById(R.id.toolBar);
        mAlbumBuildTitle = (EditText) findViewById(R.id.album_build_title);
        mAlbumBuildDescription = (EditText) findViewById(R.id.album_build_description);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Blank title, then the toolbar serves as this screen's action bar.
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);

        // The order here fixes the indexes shared by mTipsList, mChooseTips and the grid
        // positions.
        String[] tipsStrings = {"美食", "清新", "宠物", "复古", "青春", "二次元", "LOMO", "摄影"};
        int tipCount = tipsStrings.length;
        mChooseTips = new boolean[tipCount];
        mTipsList = new ArrayList<>();
        for (int i = 0; i < tipCount; i++) {
            mTipsList.add(tipsStrings[i]);
            mChooseTips[i] = false;
        }
        mBuildAlbumTipsAdapter = new AlbumTipsAdapter(this, mTipsList, mChooseTips);
        mAlbumTipGridView.setAdapter(mBuildAlbumTipsAdapter);
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon behaves like the back key.
                onBackPressed();
            }
        });

        mAlbumTipGridView.setOnItemClickListener(this);

        mAlbumBuildFinishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAlbumBuildFinishTextClick();
            }
        });
    }

    /**
     * 创建完成，提交创建相册接口
     */
    public void onAlbumBuildFinishTextClick() {
        String albumTitle = mAlbumBuildTitle.getText().toString();
        String albumDescription = mAlbumBuildDescription.getText().toString();
        // Only an empty title is rejected; a title of spaces passes, and the description may be
        // empty.
        if (albumTitle == null || albumTitle.equals("")) {
            //相册名字不能为空
            showToast(this, "相册名不能为空", Toast.LENGTH_SHORT);
            return;
        }
        String albumIsPublic;
        // A checked switch maps to "public", an unchecked one to "private".
        if (mAlbumBuildLimitSwitchButton.isChecked()) {//所有人可见
            albumIsPublic = "public";
        } else {//私密
            albumIsPublic = "private";
        }
        StringBuilder builder = new StringBuilder();
        // Joins chosen tags with commas and no spaces; flags set at 0 and 6 give "美食,LOMO", and no
        // choice gives an empty string.
        for (int i = 0; i < mChooseTips.length; i++) {
            if (mChooseTips[i]) {
                if (builder.length() == 0) {
                    builder.append(mTipsList.get(i));
                } else {
                    builder.append(",");
                    builder.append(mTipsList.get(i));
                }
            }
        }
        String albumTags = builder.toString();
        Log.d(TAG, "albumTags:" + albumTags);
        // Progress is shown before the request; each result callback below posts mHideProgress.
        mUiHandler.post(mShowProgress);
        if (mPublishAlbum == null) {
            mPublishAlbum = new PublishAlbumDataHelper(this, this);
        }
        // Title, description, tags and visibility come from the form; the other two strings are
        // fixed values, and this activity receives the result.
        mPublishAlbum.sendPublishAlbumRequest(albumTitle, albumDescription, albumTags, "default", albumIsPublic, "collaborators", this);
    }

    /**
     * 相册标签gridView点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selection state is read from the checkmark's visibility in the tapped cell, inverted
        // there, then mirrored into mChooseTips at the same position.
        ImageView albumTipChooseImage = (ImageView) view.findViewById(R.id.album_build_tip_item_choose_image);
        boolean isChoose = albumTipChooseImage.getVisibility() == View.VISIBLE;
        albumTipChooseImage.setVisibility(isChoose ? View.INVISIBLE : View.VISIBLE);
        mChooseTips[position] = !isChoose;
    }

    /**
     * 发布相册返回成功，返回上一个界面
     */
    @Override
    public void onPublishAlbumSucceed(Album responseAlbum) {
        mUiHandler.post(mHideProgress);
        // Returns RESULT_OK to the activity that started this one for a result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPublishAlbumFailed(String errorMsg) {
        mUiHandler.post(mHideProgress);
        // The message comes straight from the data helper; the screen stays open with the form
        // filled, so the user can retry.
        showToast(this, errorMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNetworkDataError(String errorMsg) {
        // Network errors only hide the progress; no message is shown here and the form stays open.
        mUiHandler.post(mHideProgress);
    }
}
