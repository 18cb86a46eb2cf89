package com.solnelor.shiyi.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solnelor.shiyi.AppConstants;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.app.AppContextBase;
import com.solnelor.shiyi.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the program's screens: loading and alert dialogs, fragment replacing, the three ways of
 * opening a screen for a result, and app-wide events, delivered to onEventMainThread while the
 * screen exists. Events are taken as they are posted: a screen that opens later does not get the
 * last sticky one again.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The screen itself, for inner classes that need a Context or this class's helpers.
     */
    protected BaseActivity context;
    protected Resources resources;

    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        resources = getResources();
        // Paired with removeActivity in onDestroy, so finishAllActivity reaches every screen still
        // open.
        AppContextBase.getInstance().addActivity(this);
        // The screen sizes are read by the image lists; initImgWH converts in place, so only once.
        if (AppConstants.sw == 0) {
            AppConstants.initImgWH(this);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event is delivered to a screen being torn
        // down.
        EventBus.getDefault().unregister(this);
        AppContextBase.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object event) {
    }

    protected void replaceFragment(int containerId, Fragment fragment) {
        // A plain commit throws once the state is saved, so call this only while the screen is
        // active.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    /**
     * Requests answer from any state, even a cached answer right after onStart, so the dialog
     * comes and goes by transactions that keep their order and allow a saved state.
     */
    public void showLoading() {
        // Only one dialog at a time. Repeated calls do nothing until closeLoading.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
            getSupportFragmentManager().beginTransaction().add(loadingDialog, LoadingDialog.class.getName())
                    .commitAllowingStateLoss();
        }
    }

    public void closeLoading() {
        if (loadingDialog != null) {
            getSupportFragmentManager().beginTransaction().remove(loadingDialog).commitAllowingStateLoss();
            // Cleared so the next showLoading adds a fresh dialog.
            loadingDialog = null;
        }
    }

    public void showAlert(String msg, String positive, String negative,
                          DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        // Either listener may be null; that button then just closes the dialog.
        new AlertDialog.Builder(this).setMessage(msg)
                .setPositiveButton(positive, onPositive)
                .setNegativeButton(negative, onNegative)
                .show();
    }

    public void showErrorAlert(String msg) {
        new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", null).show();
    }

    public void hideKeyBoard() {
        View view = getCurrentFocus();
        // With nothing focused there is no window token to pass, so nothing is done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void hideInput() {
        hideKeyBoard();
    }

    public Intent getIntent(Class<?> target) {
        return new Intent(this, target);
    }

    /** Opens a screen that slides in from the right. */
    public void pushActivityForResult(Intent intent, int requestCode) {
        // overridePendingTransition must follow startActivityForResult directly to apply to it.
        // base_stay keeps the current screen still underneath.
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.base_push_in, R.anim.base_stay);
    }

    /** Opens a screen that rises from the bottom. */
    public void popActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.base_pop_in, R.anim.base_stay);
    }

    /** Opens a screen that fades in. */
    public void fadeActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(android.R.anim.fade_in, R.anim.base_stay);
    }
}
