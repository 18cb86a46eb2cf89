/*
 * Two buttons: back closes the screen, and logout starts the server call. The activity registers
 * itself as the network error listener and passes itself as the logout listener. Each of its three
 * callbacks takes down the progress shown on the tap. Only success changes stored data or
 * navigation.
 */
package com.solnelor.shiyi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.common.ui.BaseActivity;
import com.solnelor.shiyi.listener.OnNetworkDataErrorListener;
import com.solnelor.shiyi.listener.OnUserLogoutListener;
import com.solnelor.shiyi.manager.ApplicationManager;

/**
 * 设置: logging out ends the session on the server, clears the stored login ("userInfo") and goes
 * back to the login screen as the only screen left.
 */
public class SettingActivity extends BaseActivity implements OnUserLogoutListener, OnNetworkDataErrorListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.layout_setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.button_setting_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress goes up before the request is sent, and every callback below posts
                // mHideProgress to take it down.
                mUiHandler.post(mShowProgress);
                // Registered before the request is made, so it is in place for any network error
                // the request reports.
                ApplicationManager.getInstance(getApplicationContext()).setNetWorkErrorListener(SettingActivity.this);
                ApplicationManager.getInstance(getApplicationContext()).userLogout(SettingActivity.this, SettingActivity.this);
            }
        });
    }

    @Override
    public void onLogoutSucceed() {
        mUiHandler.post(mHideProgress);
        // Clears the whole login preference file, not one key, before the login screen is started.
        getLoginSharedPreference().edit().clear().apply();
        setResult(RESULT_OK);
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK empties the current task, so the login screen is the only
        // activity left and back cannot return to a signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLogoutFailed(String error) {
        mUiHandler.post(mHideProgress);
        // Shows the error text from the failed call; the stored login is left as it was, so the
        // user can tap logout again.
        showToast(this, error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNetworkDataError(String errorMsg) {
        mUiHandler.post(mHideProgress);
        showToast(this, errorMsg, Toast.LENGTH_SHORT);
    }
}
