/*
 * Base activity that, in onCreate, creates a UI Handler and a ProgressDialog, locks the screen to
 * portrait and stores itself as mContext, then reports each resume and pause to the analytics
 * manager under the concrete subclass's name. Subclasses post mShowProgress and mHideProgress to
 * show or hide the shared dialog, call showToast to reuse one Toast, and read login state from the
 * "userInfo" preferences through getLoginSharedPreference, isLogin and getUserId_2, which return
 * data only once onCreate has set mContext.
 */
package com.solnelor.shiyi.common.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.sky.umeng.manager.UmengAnalysisManager;

public class BaseActivity extends AppCompatActivity{

    private static final String TAG = BaseActivity.class.getSimpleName();

    private Toast mToast = null;

    public static final long PROGRESS_DIALOG_CONTINUED_TIME = 2 * 1000;
    protected ProgressDialog mProgressDialog;
    protected Handler mUiHandler;

    /**
     * 存储登录信息，主要是是否已经登陆、用户id。数据格式是键值对
     */
    protected SharedPreferences loginInfoSP;


    /**
     * Long.MIN_VALUE means "not loaded yet"; getUserId_2 replaces it with the stored id on the
     * first successful read.
     */
    private long mUserId = Long.MIN_VALUE;
    protected Context mContext;

    /**
     * 显示ProgressDialog的
     */
    protected Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            if (mProgressDialog != null) {
                mProgressDialog.setTitle("提示信息");
                mProgressDialog.setMessage("正在处理中...");
                mProgressDialog.setCancelable(false);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.show();
            } else {
                Log.e(TAG, "ProgressDialog 未初始化");
            }
        }
    };
    /**
     * 隐藏ProgressDialog的
     */
    protected Runnable mHideProgress = new Runnable() {
        @Override
        public void run() {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            } else {
                Log.e(TAG, "ProgressDialog 未初始化");
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContext = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getClass() gives the runtime subclass, so each screen is tracked under its own name
        // rather than as BaseActivity.
        UmengAnalysisManager.activitySessionAnalysisOn(mContext, BaseActivity.this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalysisManager.activitySessionAnalysisOff(mContext, BaseActivity.this.getClass().getSimpleName());
    }

    protected void showToast(String msg, int duation) {
        showToast(mContext, msg, duation);
    }


    /**
     * One Toast is kept and only its text and duration change, so rapid calls replace the visible
     * message instead of queueing a toast per call; the context from the first call is the one the
     * toast keeps.
     */
    protected void showToast(Context context, CharSequence text, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(context, text, duration);
        } else {
            mToast.setText(text);
            mToast.setDuration(duration);
        }
        mToast.show();
    }

    private void initData() {
        if (mUiHandler == null) {
            mUiHandler = new Handler();
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
    }

    /**
     * 获取用户登录后的信息
     */
    @Nullable
    protected SharedPreferences getLoginSharedPreference() {
        // mContext is set only at the end of onCreate, so earlier calls get null.
        if (mContext == null) {
            return null;
        }
        if (loginInfoSP == null) {
            loginInfoSP = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        }
        return loginInfoSP;
    }

    /**
     * 获取用户id <p/>
     * 只有已经登录的时候才能调用这个方法
     */
    protected long getUserId_2() {
        // If the preferences hold no "id", the default Long.MIN_VALUE comes back, the sentinel
        // stays, and the next call reads the preferences again.
        if (mUserId == Long.MIN_VALUE) {
            getLoginSharedPreference();
            if (loginInfoSP != null) {
                mUserId = loginInfoSP.getLong("id", Long.MIN_VALUE);
            }
        }
        return mUserId;
    }

    /**
     * <p>Detail:查看用户是否已经登陆 </p>
     */
    protected boolean isLogin() {
        // Called to fill loginInfoSP; a missing "isLogin" key counts as logged out.
        getLoginSharedPreference();
        return loginInfoSP != null && loginInfoSP.getBoolean("isLogin", false);
    }
}
