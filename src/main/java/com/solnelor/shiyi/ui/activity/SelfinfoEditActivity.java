/*
 * Edits the signed-in user's profile one field at a time. The user is loaded with getUser; until
 * it arrives mUser is null and every row except back shows an error toast. Each row starts an
 * editor for a result with its own request code; onActivityResult writes the returned value into
 * mUser, and saveUser sends the whole object with userUpdate. The avatar goes through Qiniu first,
 * its persisted id is stored as the avatar key, and then the same update is made. A successful
 * update redraws the screen and sets RESULT_OK; the password editor only sets RESULT_OK.
 */
package com.solnelor.shiyi.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.common.ui.BaseActivity;
import com.solnelor.shiyi.datahelper.picturedata.UploadQiniuPipelineExecutor;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.picturelistener.OnUploadQiniuPipelineListener;
import com.solnelor.shiyi.listener.userlistener.OnGetUserListener;
import com.solnelor.shiyi.listener.userlistener.OnUpdateUserInfoListener;
import com.solnelor.shiyi.manager.ApplicationManager;
import com.solnelor.shiyi.ui.activity.selfinfoedit.AvatarEditActivity;
import com.solnelor.shiyi.ui.activity.selfinfoedit.BirthdayEditActivity;
import com.solnelor.shiyi.ui.activity.selfinfoedit.MottoEditActivity;
import com.solnelor.shiyi.ui.activity.selfinfoedit.NicknameEditActivity;
import com.solnelor.shiyi.ui.activity.selfinfoedit.PasswordEditAtivity;
import com.solnelor.shiyi.ui.activity.selfinfoedit.PlaceEditActivity;
import com.solnelor.shiyi.ui.activity.selfinfoedit.SexEditActivity;

/**
 * 编辑个人信息: shows the signed-in user and opens one editor per field. Each value an editor
 * returns is saved at once through the user update, and a saved change makes the result RESULT_OK.
 */
public class SelfinfoEditActivity extends BaseActivity implements View.OnClickListener, OnGetUserListener,
        OnUpdateUserInfoListener, OnUploadQiniuPipelineListener, OnNetworkDataErrorListener {

    /**
     * Request codes matched in onActivityResult; each must be distinct.
     */
    private static final int EDIT_AVATAR = 1;
    private static final int EDIT_NICKNAME = 2;
    private static final int EDIT_SEX = 3;
    private static final int EDIT_BIRTHDAY = 4;
    private static final int EDIT_PLACE = 5;
    private static final int EDIT_MOTTO = 6;
    private static final int EDIT_PASSWORD = 7;

    /**
     * Null until onGetUserSucceed delivers a user; clicks and editor results are ignored while it
     * is null.
     */
    private User mUser;
    private SimpleDraweeView avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfinfo_edit);
        avatar = (SimpleDraweeView) findViewById(R.id.image_selfinfo_avatar);
        // The back row shares this listener and is handled before the null check, so back works
        // even without data.
        int[] rows = {R.id.layout_setting_back, R.id.layout_selfinfo_avatar, R.id.layout_selfinfo_nickname,
                R.id.layout_selfinfo_sex, R.id.layout_selfinfo_birthday, R.id.layout_selfinfo_place,
                R.id.layout_selfinfo_motto, R.id.layout_selfinfo_password};
        for (int id : rows) {
            findViewById(id).setOnClickListener(this);
        }
        ApplicationManager.getInstance(getApplicationContext()).setNetWorkErrorListener(this);
        ApplicationManager.getInstance(getApplicationContext()).getUser(this, this, getUserId_2());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_setting_back) {
            finish();
            return;
        }
        if (mUser == null) {
            showToast(this, "获取数据错误", Toast.LENGTH_SHORT);
            return;
        }
        switch (v.getId()) {
            case R.id.layout_selfinfo_avatar:
                startActivityForResult(new Intent(this, AvatarEditActivity.class), EDIT_AVATAR);
                break;
            case R.id.layout_selfinfo_nickname:
                edit(NicknameEditActivity.class, "nickname", mUser.getNickname(), EDIT_NICKNAME);
                break;
            case R.id.layout_selfinfo_sex:
                // SexEditActivity needs the extra to be present.
                edit(SexEditActivity.class, "sex", mUser.getGender() == null ? "" : mUser.getGender(), EDIT_SEX);
                break;
            case R.id.layout_selfinfo_birthday:
                edit(BirthdayEditActivity.class, "birthday", mUser.getBirthday(), EDIT_BIRTHDAY);
                break;
            case R.id.layout_selfinfo_place:
                edit(PlaceEditActivity.class, "place", mUser.getHometown(), EDIT_PLACE);
                break;
            case R.id.layout_selfinfo_motto:
                edit(MottoEditActivity.class, "motto", mUser.getMotto(), EDIT_MOTTO);
                break;
            case R.id.layout_selfinfo_password:
                startActivityForResult(new Intent(this, PasswordEditAtivity.class), EDIT_PASSWORD);
                break;
            default:
                break;
        }
    }

    private void edit(Class<?> editor, String key, String value, int requestCode) {
        Intent intent = new Intent(this, editor);
        // Each editor receives the current value under the key it returns the new value with, e.g.
        // "nickname" both ways; a null value is passed as a null extra.
        intent.putExtra(key, value);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled editors, and results that arrive while no user is loaded, change nothing.
        if (resultCode != RESULT_OK || mUser == null) {
            return;
        }
        switch (requestCode) {
            case EDIT_PASSWORD:
                // No user update is made; only the result flag is set for the calling screen.
                setResult(RESULT_OK);
                return;
            case EDIT_AVATAR:
                mUiHandler.post(mShowProgress);
                // The progress indicator stays up until the upload fails or the user update
                // answers.
                new UploadQiniuPipelineExecutor(getApplicationContext(), this, this)
                        .execute(data.getStringExtra("imagepath"));
                return;
            case EDIT_NICKNAME:
                // This changes only the local object; saveUser below sends it.
                mUser.setNickname(data.getStringExtra("nickname"));
                break;
            case EDIT_SEX:
                mUser.setGender(data.getStringExtra("sex"));
                break;
            case EDIT_BIRTHDAY:
                mUser.setBirthday(data.getStringExtra("birthday"));
                break;
            case EDIT_PLACE:
                mUser.setHometown(data.getStringExtra("place"));
                break;
            case EDIT_MOTTO:
                mUser.setMotto(data.getStringExtra("motto"));
                break;
            default:
                // An unknown request code returns without saving.
                return;
        }
        // Reached only by the five text fields; avatar and password returned above.
        saveUser();
    }

    private void saveUser() {
        mUiHandler.post(mShowProgress);
        // The whole user object is sent, carrying every field and not only the one just changed.
        ApplicationManager.getInstance(getApplicationContext()).userUpdate(this, mUser, false, this);
    }

    private void showUser() {
        ((TextView) findViewById(R.id.text_selfinfo_nickname)).setText(mUser.getNickname());
        ((TextView) findViewById(R.id.text_selfinfo_sex)).setText("F".equals(mUser.getGender()) ? "女" : "男");
        ((TextView) findViewById(R.id.text_selfinfo_birthday)).setText(mUser.getBirthday());
        ((TextView) findViewById(R.id.text_selfinfo_place)).setText(mUser.getHometown());
        ((TextView) findViewById(R.id.text_selfinfo_motto)).setText(mUser.getMotto());
        // A null URL leaves the avatar view as it is.
        if (mUser.getAvatarDownloadUrl() != null) {
            avatar.setImageURI(Uri.parse(mUser.getAvatarDownloadUrl()));
        }
    }

    @Override
    public void onGetUserSucceed(User user) {
        // A null user is ignored, so mUser stays null and the rows keep showing the error toast.
        if (user != null) {
            mUser = user;
            showUser();
        }
    }

    @Override
    public void onGetUserFailed(String error) {
        showToast(this, error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onUploadQiniuPipelineSuccess(String persistedID) {
        // Progress was already posted in onActivityResult, so the update is sent here directly
        // rather than through saveUser.
        mUser.setAvatarStoreKey(persistedID);
        ApplicationManager.getInstance(getApplicationContext()).userUpdate(this, mUser, false, this);
    }

    @Override
    public void onUploadQiniuPipelineFailed(int code, String res) {
        mUiHandler.post(mHideProgress);
        showToast(this, res, Toast.LENGTH_SHORT);
    }

    @Override
    public void onUpdateUserInfoSucceed(User user) {
        mUiHandler.post(mHideProgress);
        // A null response keeps the locally edited mUser.
        if (user != null) {
            mUser = user;
            showUser();
        }
        // Set on every saved change so the calling screen can reload the profile.
        setResult(RESULT_OK);
        showToast(this, "保存成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onUpdateUserInfoFailed(String error) {
        // The local edit stays in mUser after a failure and is sent again with the next save.
        mUiHandler.post(mHideProgress);
        showToast(this, error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNetworkDataError(String errorMsg) {
        mUiHandler.post(mHideProgress);
        showToast(this, errorMsg, Toast.LENGTH_SHORT);
    }
}
