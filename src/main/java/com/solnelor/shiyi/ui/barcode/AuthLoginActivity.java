/*
 * The key arrives as the "key" extra, read in onFindView, and the button sends it to oauth_qcode.
 * Loading is shown when the request starts and closed on either outcome. On failure the server
 * message is shown and the screen stays open for another try. On success a toast is shown and the
 * screen closes.
 */
package com.solnelor.shiyi.ui.barcode;

import android.view.View;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.print.FQT;

/**
 * 扫码登录: confirms the web login whose key the scanned code held ("key"), through oauth_qcode.
 */
public class AuthLoginActivity extends ExBaseBottomBarActivity {
    String key;

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_authlogin);
    }

    @Override
    public void onFindView() {
        // Read once, so every tap sends this same key.
        key = getIntent().getStringExtra("key");
        findViewById(R.id.btnAuthLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oauth_qcode();
            }
        });
    }

    @Override
    public void onPostLoad() {
        setTitle("扫码登录");
    }

    private void oauth_qcode() {
        ApiClient.getInstance().oauth_qcode(key, new ApiClient.HttpCallBack() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFailure(String msg) {
                closeLoading();
                FQT.showShort(context, msg);
            }

            @Override
            public void onSuccess(Object result) {
                closeLoading();
                FQT.showShort(context, "登录成功");
                finish();
            }
        });
    }
}
