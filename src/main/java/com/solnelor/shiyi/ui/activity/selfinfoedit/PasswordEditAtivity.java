/*
 * Lets the signed-in user change their password. On create it asks ApplicationManager for the user
 * by stored id, and onGetUserSucceed keeps the returned User. Saving checks lengths and that both
 * new entries match, copies the old and new passwords into that User, shows progress and sends it
 * through userUpdate with the password flag. The update callbacks hide the progress, and on
 * success the screen closes with RESULT_OK.
 */
package com.solnelor.shiyi.ui.activity.selfinfoedit;

import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.common.ui.BaseActivity;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.userlistener.OnGetUserListener;
import com.solnelor.shiyi.listener.userlistener.OnUpdateUserInfoListener;
import com.solnelor.shiyi.manager.ApplicationManager;

public class PasswordEditAtivity extends BaseActivity implements OnGetUserListener, OnUpdateUserInfoListener, OnNetworkDataErrorListener {


    @Bind(R.id.edit_passwordedit_identifycode_oldpwd)
    EditText mUserOldPassword;
    @Bind(R.id.edit_passwordedit_identifycode_newpwd)
    EditText mUserNewPassword;
    @Bind(R.id.edit_passwordedit_identifycode_sure)
    EditText mUserNewPasswordConfirm;
    @Bind(R.id.layout_passwordedit_identifycode_save)
    PercentRelativeLayout saveButton;
    @Bind(R.id.layout_passwordedit_identifycode_changepwd)
    PercentRelativeLayout changePwdLayout;
    /**
     * Set only by onGetUserSucceed. It stays null until the fetch replies with a user, and while
     * it is null, save shows an error toast.
     */
    private User mUser;
    /**
     * Set true before the fetch and passed to userUpdate as the password-change flag.
     */
    private boolean isUpdatePwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfsetting_password);
        ButterKnife.bind(this);
        initDate();
    }

    private void initDate() {

        // No stored id (Long.MIN_VALUE) means no signed-in user, so the screen closes at once
        // instead of loading.
        if (getUserId_2() != Long.MIN_VALUE) {
            isUpdatePwd = true;
            ApplicationManager.getInstance(getApplicationContext()).getUser(this, this, getUserId_2());
        } else {
            showToast(this, "获取数据错误", Toast.LENGTH_SHORT);
            finish();
        }

    }

    @OnClick(R.id.layout_setting_back)
    public void toBack() {
        super.onBackPressed();
    }

    @OnClick(R.id.password_edit_save_button)
    public void toSaveChange() {
        // A null mUser means no user has arrived yet, so there is nothing to update.
        if (mUser != null) {
            String userOldPassword = mUserOldPassword.getText().toString();
            String userNewPassword = mUserNewPassword.getText().toString();
            String userNewPasswordConfirm = mUserNewPasswordConfirm.getText().toString();
            // All three entries need at least 6 characters. For example, an old password "12345"
            // fails here even if the new ones match.
            if (userOldPassword.length() >= 6 && userNewPassword.toString().length() >= 6 && userNewPasswordConfirm.length() >= 6 ) {
                if (!userNewPassword.equals(userNewPasswordConfirm.toString())) {
                    showToast(PasswordEditAtivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT);
                } else {
                    // The fetched User is changed in place, so after a failed update these
                    // passwords stay set on it for the next attempt.
                    mUser.setOldPassword(userOldPassword);
                    mUser.setPassword(userNewPassword);
                    // Progress is shown before the request, and both update callbacks post
                    // mHideProgress to remove it.
                    mUiHandler.post(mShowProgress);
                    ApplicationManager.getInstance(getApplicationContext()).userUpdate(this, mUser, isUpdatePwd, PasswordEditAtivity.this);
                }
            } else {
                showToast(PasswordEditAtivity.this, "密码长度不能小于6位", Toast.LENGTH_SHORT);
            }
        } else {
            showToast(this, "获取数据错误", Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void onGetUserSucceed(User user) {
        // A null user is ignored, leaving mUser as it was.
        if (user != null) {
            mUser = user;
        }
    }

    @Override
    public void onGetUserFailed(String errorMsg) {
        showToast(this, errorMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onUpdateUserInfoSucceed(User data) {
        mUiHandler.post(mHideProgress);
        // A null result hides the progress but keeps the screen open with no toast.
        if (data != null) {
            setResult(RESULT_OK);
            showToast(this, "密码修改成功,请重新登陆", Toast.LENGTH_LONG);
            finish();


        }
    }

    @Override
    public void onUpdateUserInfoFailed(String errorMsg) {
        mUiHandler.post(mHideProgress);
        showToast(this, errorMsg, Toast.LENGTH_LONG);

    }

    /**
     * This only shows a toast; it does not post mHideProgress.
     */
    @Override
    public void onNetworkDataError(String errorMsg) {
        showToast(this, errorMsg, Toast.LENGTH_LONG);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
