package com.solnelor.shiyi.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;

import com.solnelor.shiyi.App;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.BaseActivity;
import com.solnelor.shiyi.bean.VersionBean;
import com.solnelor.shiyi.common.tool.AndroidUtils;
import com.solnelor.shiyi.ui.UIHelper;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.http.ApiClient;

/**
 * The start screen: hosts the account fragments. It opens the one named (simple class name) in
 * "ACCOUNTFRAGMENTNAME", LaunchFragment when none is named; the next ones come through
 * pushNextFragment and go back with the back key. At the start it does the launch chores (device id
 * on the first launch, version check) and sends a user who is still logged in straight to the main
 * screen.
 */
public class AccountActivity extends BaseActivity {

    /** Opened because the stored login was no longer accepted. */
    public boolean isTokenFail = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hzf_act_replace_fragment_lay);
        isTokenFail = getIntent().getBooleanExtra("isTokenFail", false);
        // Only on a fresh start; after recreation the fragment manager restores the shown fragment
        // and its back stack, and the chores are not run again.
        if (savedInstanceState == null) {
            String name = getIntent().getStringExtra("ACCOUNTFRAGMENTNAME");
            // The chores run before the login check, so a signed-in user still gets the device id
            // and the version check.
            launchChores();
            // A named fragment is shown even to a signed-in user; only the default start goes on
            // to the main screen.
            if (name == null && PrefrerUtil.getInstance().getUserInfo() != null) {
                UIHelper.pushActMain(this, 0);
                finish();
                return;
            }
            // The name is resolved in this activity's package, e.g. "LaunchFragment" gives
            // com.solnelor.shiyi.ui.account.LaunchFragment, so a named fragment must live there.
            Fragment fragment = Fragment.instantiate(this,
                    AccountActivity.class.getPackage().getName() + "." + (name == null ? "LaunchFragment" : name));
            replaceFragment(R.id.hzf_act_replace_fragment_lay, fragment);
        }
    }

    private void launchChores() {
        // The device id goes with every request (App.imei); it is read once, on the first launch.
        if (PrefrerUtil.getInstance().getIsFirstLaunch()) {
            String imei = readImei();
            PrefrerUtil.getInstance().saveImei(imei);
            App.getInstance().imei = imei;
            // The flag is cleared last, so a crash before the id is saved leaves the next launch
            // to read it again.
            PrefrerUtil.getInstance().changeIsFirstLaunch();
        }
        // type 0 = Android, as device=0 in every request; a listed version marks a new one.
        ApiClient.getInstance().versions("0", new ApiClient.HttpCallBack<VersionBean>() {
            @Override public void onStart() {
            }

            @Override public void onSuccess(VersionBean bean) {
                // Any non-null reply marks a new version; a failure leaves the flag as it was.
                PrefrerUtil.getInstance().setIsNewAppVersion(bean != null);
            }

            @Override public void onFailure(String errorMsg) {
            }
        });
    }

    /** The IMEI where the phone gives it out (READ_PHONE_STATE, before Android 10), else the Android id. */
    private String readImei() {
        try {
            String imei = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
            if (!StringUtil.isEmpty(imei)) {
                return imei;
            }
        } catch (SecurityException e) {
            // not given out to this app
        }
        return StringUtil.fixNullStr(AndroidUtils.mSecureAndroidId);
    }

    public void pushNextFragment(Fragment fragment) {
        // addToBackStack lets the back key return to the fragment shown before.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.hzf_act_replace_fragment_lay, fragment)
                .addToBackStack(null)
                .commit();
    }

    /** The fragments start pictures and crops from this screen, so their results go to the one shown. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.hzf_act_replace_fragment_lay);
        if (fragment != null) {
            // Only the fragment now in the container gets the result, not one it has replaced.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
