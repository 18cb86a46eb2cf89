/*
 * Builds every screen from one shared layout holding a background image, a bottom bar with a title
 * and two buttons, a loading and error area, and a content frame. onCreate looks up all these
 * views first, then calls the four abstract hooks, so subclasses can use every protected view
 * field from the first hook on. Content goes into the same frame either as a view through
 * setMainContentView or as a fragment through replaceContent. When the screen is destroyed, it
 * tells the app-wide HTTP client held by AppContextBase to cancel its requests.
 */
package com.solnelor.shiyi.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.app.AppContextBase;

public abstract class BaseBottomBarActivity extends BaseActivity {

    protected RelativeLayout layBottomBar;
    protected RelativeLayout layBottomCenter;
    protected ImageView ivBaseBg;
    protected ImageView ivBottomBg;
    /**
     * bottombar上的控件
     */
    protected Button btnBottomL;// 标题左边的按钮
    protected TextView tvBottomTitle;// 标题
    protected Button btnBottomR;// 标题右边的按钮
    /**
     * progressbar识别框
     */
    protected ContentLoadingProgressBar progressBar;
    protected LinearLayout layLoading;
    protected TextView tvError;
    /**
     * 内容部分
     */
    protected FrameLayout layContent;

    protected LayoutInflater layoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, or findViewById would return null for
        // every field.
        setContentView(R.layout.activity_bottombarbase);
        ivBaseBg = (ImageView) findViewById(R.id.ivSuperBg);
        ivBottomBg = (ImageView) findViewById(R.id.ivBottomBg);
        btnBottomL = (Button) findViewById(R.id.btnBottomL);
        btnBottomR = (Button) findViewById(R.id.btnBottomR);
        layBottomCenter = (RelativeLayout) findViewById(R.id.layBottomCenter);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progressBar);
        layLoading = (LinearLayout) findViewById(R.id.layLoading);
        tvError = (TextView) findViewById(R.id.tvError);
        layBottomBar = (RelativeLayout) findViewById(R.id.layBottom);
        layContent = (FrameLayout) findViewById(R.id.layContent);
        tvBottomTitle = (TextView) findViewById(R.id.tvBottomTitle);
        layoutInflater = LayoutInflater.from(this);
        // The hooks always run in this fixed order, and only after every view field above is
        // assigned.
        onPreLoad();
        onCreatedContentView();
        onFindView();
        onPostLoad();
    }

    public abstract void onPreLoad();

    public abstract void onCreatedContentView();

    public abstract void onFindView();

    public abstract void onPostLoad();

    /**
     * progress及失败的赋值逻辑
     */
    protected boolean onErrorRefreshBtnClick() {

        return false;

    }

    protected void setLoadError() {
        // An empty string still shows the error area but clears any earlier error text.
        setLoadError("");
    }

    /**
     * Shows the loading area with the spinner hidden and the error text in its place.
     */
    protected void setLoadError(String errorStr) {
        layLoading.setVisibility(View.VISIBLE);
        tvError.setVisibility(View.VISIBLE);
        tvError.setText(errorStr);
        progressBar.setVisibility(View.GONE);
    }

    public void setLoadError(int imgId, String errorStr) {
        // The icon goes in the top slot, so it is drawn above the error text; an imgId of 0
        // removes any icon.
        tvError.setCompoundDrawablesWithIntrinsicBounds(0, imgId, 0, 0);
        setLoadError(errorStr);
    }

    /**
     * 内容
     */
    protected void setMainContentView(View v) {
        // A null view is ignored and the current content stays; otherwise old children are removed
        // so only v remains.
        if (v != null) {
            layContent.removeAllViews();
            layContent.addView(v);
        }
    }

    protected void setMainContentView(int resId) {
        // Unlike the View overload, this inflates into layContent without clearing it, so calling
        // it twice stacks both layouts; a resId of 0 is skipped.
        if (resId != 0)
            layoutInflater.inflate(resId, layContent);
    }


    /**
     * 基础控件
     */
    public void setTitle(String title) {
        // A null or empty title leaves the previous title in place.
        if (!TextUtils.isEmpty(title)) {
            tvBottomTitle.setText(title);
        }
    }

    public void setLeftBtn(String title, int imgResId, View.OnClickListener click) {
        // A null title becomes empty text; each call makes the button visible and replaces its
        // click listener.
        btnBottomL.setText(title == null ? "" : title);
        setLeftBtnImg(imgResId);
        btnBottomL.setVisibility(View.VISIBLE);
        btnBottomL.setOnClickListener(click);

    }

    public void setLeftBtnImg(int resImg) {
        // The left slot puts the image before the text; 0 clears it.
        btnBottomL.setCompoundDrawablesWithIntrinsicBounds(resImg, 0, 0, 0);
    }

    public void setRightBtn(String title, int imgResId, View.OnClickListener click) {
        btnBottomR.setText(title == null ? "" : title);
        setRightBtnImg(imgResId);
        btnBottomR.setVisibility(View.VISIBLE);
        btnBottomR.setOnClickListener(click);

    }

    public void setRightBtnImg(int resImg) {
        // The right slot puts the image after the text; 0 clears it.
        btnBottomR.setCompoundDrawablesWithIntrinsicBounds(0, 0, resImg, 0);
    }

    protected void replaceContent(Fragment fragment) {
        // The fragment shares the frame that setMainContentView fills.
        replaceFragment(R.id.layContent, fragment);
    }

    /*** 生命周期相关 ***/
    @Override
    protected void onDestroy() {

        // The client may be absent, so it is checked before asking it to cancel.
        if (AppContextBase.getInstance().getHttpClient() != null) {
            AppContextBase.getInstance().getHttpClient().cancleAllRequest(true);
        }
        super.onDestroy();
    }
}
