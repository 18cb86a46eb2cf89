package com.solnelor.shiyi.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.BaseActivity;

/**
 * The start screen: hosts the account fragments. It opens the one named (simple class name) in
 * "ACCOUNTFRAGMENTNAME", LaunchFragment when none is named; the next ones come through
 * pushNextFragment and go back with the back key.
 */
public class AccountActivity extends BaseActivity {

    /** Opened because the stored login was no longer accepted. */
    public boolean isTokenFail = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hzf_act_replace_fragment_lay);
        isTokenFail = getIntent().getBooleanExtra("isTokenFail", false);
        if (savedInstanceState == null) {
            String name = getIntent().getStringExtra("ACCOUNTFRAGMENTNAME");
            Fragment fragment = Fragment.instantiate(this,
                    AccountActivity.class.getPackage().getName() + "." + (name == null ? "LaunchFragment" : name));
            replaceFragment(R.id.hzf_act_replace_fragment_lay, fragment);
        }
    }

    public void pushNextFragment(Fragment fragment) {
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
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
