/*
 * Runs two flows on one screen, chosen by the "child" extra. Both start the same way: sendCode
 * checks the phone, starts the button timer and requests an SMS code; checkCode checks the inputs
 * and calls userCodeCheck. onCheckCodeSucceed then branches: in find-password mode it calls
 * userRecoverPwd with the new password and finishes on success; otherwise it stops the timer,
 * hides the verify layout and replaces the frame with RegisterInfoSetFragment carrying the phone.
 * The progress indicator is posted before each server call and hidden in each callback.
 */
package com.solnelor.shiyi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.bean.IdentifyUser;
import com.solnelor.shiyi.bean.User;
import com.solnelor.shiyi.common.ui.BaseActivity;
import com.solnelor.shiyi.listener.OnCheckCodeListener;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.OnRecoverPwdListener;
import com.solnelor.shiyi.manager.ApplicationManager;
import com.solnelor.shiyi.tools.RegisterHelper;
import com.solnelor.shiyi.ui.fragment.RegisterInfoSetFragment;
import com.solnelor.shiyi.utils.TimerBtnHelper;
import com.solnelor.shiyi.utils.http.ApiClient;

/**
 * 注册 / 找回密码. Extra "child": 3 registers (the phone is verified by its SMS code, then
 * RegisterInfoSetFragment takes the personal information), 2 sets a new password for a verified
 * phone.
 */
public class RegisterActivity extends BaseActivity implements OnCheckCodeListener, OnRecoverPwdListener,
        OnNetworkDataErrorListener {

    private static final int CHILD_FIND_PASSWORD = 2;
    private static final int CHILD_REGISTER = 3;

    private int child;
    private EditText editPhone;
    private EditText editCode;
    private EditText editPassword;
    private TimerBtnHelper timerBtnHelper;
    private RegisterHelper registerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // A missing extra means register, and any value other than 2 behaves as register, since
        // every branch only tests for CHILD_FIND_PASSWORD.
        child = getIntent().getIntExtra("child", CHILD_REGISTER);
        registerHelper = new RegisterHelper(this);
        editPhone = (EditText) findViewById(R.id.edit_register_phone);
        editCode = (EditText) findViewById(R.id.edit_register_code);
        editPassword = (EditText) findViewById(R.id.edit_register_newpassword);
        Button buttonCode = (Button) findViewById(R.id.button_register_getcode);
        timerBtnHelper = new TimerBtnHelper(buttonCode);
        // Only the find-password flow changes the title and shows the new-password field.
        if (child == CHILD_FIND_PASSWORD) {
            ((TextView) findViewById(R.id.text_register_userregister)).setText(R.string.register_title_findpwd);
            editPassword.setVisibility(View.VISIBLE);
        }
        ApplicationManager.getInstance(getApplicationContext()).setNetWorkErrorListener(this);

        buttonCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        findViewById(R.id.button_register_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCode();
            }
        });
        findViewById(R.id.layout_register_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void sendCode() {
        String phone = editPhone.getText().toString();
        if (!registerHelper.checkPhone(phone)) {
            showToast(this, getString(R.string.error_phone), Toast.LENGTH_SHORT);
            return;
        }
        // The timer starts before the server answers; onFailure stops it again.
        timerBtnHelper.startTimer();
        ApiClient.getInstance().verifcode(phone, new ApiClient.HttpCallBack<Object>() {
            // No progress indicator is shown for the code request; the running timer is the only
            // feedback.
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object bean) {
                showToast(RegisterActivity.this, "验证码已发送", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(String errorMsg) {
                timerBtnHelper.stopTimer();
                showToast(RegisterActivity.this, errorMsg, Toast.LENGTH_SHORT);
            }
        });
    }

    private void checkCode() {
        String phone = editPhone.getText().toString();
        if (!registerHelper.checkPhone(phone)) {
            showToast(this, getString(R.string.error_phone), Toast.LENGTH_SHORT);
        } else if (editCode.getText().length() == 0) {
            showToast(this, "请输入验证码", Toast.LENGTH_SHORT);
        } else if (child == CHILD_FIND_PASSWORD && !registerHelper.checkPassword(editPassword.getText().toString())) {
            showToast(this, getString(R.string.error_password), Toast.LENGTH_SHORT);
        } else {
            mUiHandler.post(mShowProgress);
            ApplicationManager.getInstance(getApplicationContext())
                    .userCodeCheck(this, phone, editCode.getText().toString(), "android", this);
        }
    }

    @Override
    public void onCheckCodeSucceed() {
        // Progress is hidden and, in find-password mode, posted again straight away for the second
        // request.
        mUiHandler.post(mHideProgress);
        String phone = editPhone.getText().toString();
        // The phone is read from the field again at callback time, not kept from checkCode.
        if (child == CHILD_FIND_PASSWORD) {
            mUiHandler.post(mShowProgress);
            ApplicationManager.getInstance(getApplicationContext())
                    .userRecoverPwd(this, phone, editPassword.getText().toString(), this);
        } else {
            IdentifyUser user = new IdentifyUser();
            user.setPhone(phone);
            RegisterInfoSetFragment fragment = new RegisterInfoSetFragment();
            fragment.setUser(user);
            // The timer is stopped before the verify layout, which holds the code button, is
            // hidden.
            timerBtnHelper.stopTimer();
            findViewById(R.id.layout_register_verify).setVisibility(View.GONE);
            // No back-stack entry is added, so pressing back leaves the activity rather than
            // returning to the verify step.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_register, fragment).commit();
        }
    }

    @Override
    public void onCheckCodeFailed(String error) {
        mUiHandler.post(mHideProgress);
        showToast(this, error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onRecoverPwdSucceed(User user) {
        mUiHandler.post(mHideProgress);
        showToast(this, "密码已重置，请重新登录", Toast.LENGTH_SHORT);
        // Finishing returns to the screen that opened this one, where the user signs in again.
        finish();
    }

    @Override
    public void onRecoverPwdFailed(String error) {
        mUiHandler.post(mHideProgress);
        showToast(this, error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNetworkDataError(String errorMsg) {
        mUiHandler.post(mHideProgress);
        showToast(this, errorMsg, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        // The code button's timer is stopped when the activity is destroyed, including while a
        // countdown is running.
        timerBtnHelper.stopTimer();
        super.onDestroy();
    }
}
