/*
 * Scanning follows the visible period: it starts in onResume and stops in onPause, and
 * CameraManager reports each result to onDecoded. An empty result restarts the scan. Any other
 * text is passed on as the login key, and this screen closes.
 */
package com.solnelor.shiyi.ui.barcode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.BaseActivity;
import com.solnelor.shiyi.ui.UIHelper;
import com.solnelor.shiyi.utils.print.FQT;

/**
 * 扫一扫: scans a QR code with the camera. The text of the code is the key of a web login, which
 * AuthLoginActivity confirms.
 */
public class MipcaActivityCapture extends BaseActivity implements CameraManager.OnDecodeListener {

    /**
     * Request code handed to UIHelper.popActAuthLogin together with the decoded text.
     */
    private static final int REQUEST_AUTH_LOGIN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        findViewById(R.id.capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        CameraManager.startScan(this);
    }

    @Override
    protected void onPause() {
        // Stopped before super.onPause, so the scan ends before the activity is paused.
        CameraManager.stopScan();
        super.onPause();
    }

    @Override
    public void onDecoded(String text) {
        // Null or empty text counts as a failed scan; the camera scans again instead of leaving.
        if (TextUtils.isEmpty(text)) {
            FQT.showShort(this, "扫描失败");
            CameraManager.startScan(this);
            return;
        }
        UIHelper.popActAuthLogin(this, text, REQUEST_AUTH_LOGIN);
        // Finished right after, so back from the login screen does not return to the camera.
        finish();
    }
}
