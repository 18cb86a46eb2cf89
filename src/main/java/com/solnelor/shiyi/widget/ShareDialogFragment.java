/*
 * Presents a full-width sheet at the bottom of the screen, with a row of share targets and a row
 * of actions. Tapping a target sends the stored title, description, link and image to that
 * platform through ShareSDK. Tapping an action calls the matching OnActionClickListener method.
 * Either tap then dismisses the sheet. The text fields are filled by the show overloads, or by
 * share(type, key_id), which fetches them from ApiClient and then calls show.
 */
package com.solnelor.shiyi.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TableRow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.solnelor.shiyi.App;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.BaseActivity;
import com.solnelor.shiyi.bean.ShareDataBean;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.http.ApiClient;

import java.io.File;

/**
 * The layout and the rows are built in the constructor, so the setters can update row2 at once.
 * The share image is kept across shares and is chosen as bitmap, then the image file, then the
 * drawable resource, then the launcher icon.
 */
public class ShareDialogFragment extends Dialog {
    /**
     * It is cast to BaseActivity in the fetch callbacks, so it must be one whenever share(type,
     * key_id) is used.
     */
    Context context;
    OnActionClickListener onActionClickListener;

    public interface OnActionClickListener {
        public void onClickDel();

        public void onClickReport();

        public void onClickCopyUrl(String url);

        public void onClickSetting();
    }

    /**
     * Null means nothing has been fetched yet, or the last fetch failed.
     */
    ShareDataBean shareDataBean;

    /**
     * All four flags start false, so every action cell starts hidden until its setter turns it on.
     */
    boolean canDel = false;
    boolean canReport = false;
    boolean canCopyUrl = false;
    boolean canSetting = false;

    String title = "";
    String des = "";
    String url = "";
    /**
     * Zero means no drawable was given, and share then falls back to the launcher icon.
     */
    int defImg = 0;
    String imgUrl = "";
    /**
     * Child position decides the meaning: row1 0 to 4 are Moments, Wechat, QQ, Weibo and QZone;
     * row2 0 to 3 are report, copy URL, delete and setting.
     */
    TableRow row1, row2;

    public boolean isCanSetting() {
        return canSetting;
    }

    public void setCanSetting(boolean canSetting) {
        this.canSetting = canSetting;
        // The guard covers a call made before init has assigned row2; otherwise the cell changes
        // at once, even while the dialog is showing.
        if (row2 != null)
            row2.getChildAt(3).setVisibility(canSetting ? View.VISIBLE : View.GONE);
    }

    private void init(Context context) {
        this.context = context;
        setContentView(R.layout.dialog_sharemore);
        setCanceledOnTouchOutside(true);

        Window dialogWindow = getWindow();
        View vw = dialogWindow.getDecorView();
        // Removing the decor padding lets the content reach the window edges, so with MATCH_PARENT
        // width the sheet spans the screen.
        vw.setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // 大小设置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.anim_dialog_simpleselect);
        dialogWindow.setGravity(Gravity.BOTTOM);

        setCancelable(true);

        findViewById(R.id.btnCancle).setOnClickListener((view) -> dismiss());
        // Both the cancel button and the R.id.lllll view simply close the sheet.
        findViewById(R.id.lllll).setOnClickListener((view) -> dismiss());
        row1 = (TableRow) findViewById(R.id.row1);
        row2 = (TableRow) findViewById(R.id.row2);
        for (int i = 0; i < row1.getChildCount(); i++) {
            // The lambda needs an effectively final copy of the loop index.
            int finalI = i;
            row1.getChildAt(i).setOnClickListener((view) -> {
                switch (finalI) {
                    case 0:
                        share(WechatMoments.NAME);
                        break;
                    case 1:
                        share(Wechat.NAME);
                        break;
                    case 2:
                        share(QQ.NAME);
                        break;
                    case 3:
                        share(SinaWeibo.NAME);
                        break;
                    case 4:
                        share(QZone.NAME);
                        break;
                }
                dismiss();
            });

        }

        for (int i = 0; i < row2.getChildCount(); i++) {
            int finalI = i;
            // These lines do not depend on i. Every flag is still false during construction, so
            // all four action cells end up hidden.
            row2.getChildAt(2).setVisibility(canDel ? View.VISIBLE : View.GONE);
            row2.getChildAt(1).setVisibility(canCopyUrl ? View.VISIBLE : View.GONE);
            row2.getChildAt(0).setVisibility(canReport ? View.VISIBLE : View.GONE);
            row2.getChildAt(3).setVisibility(canSetting ? View.VISIBLE : View.GONE);
            row2.getChildAt(i).setOnClickListener((view) -> {
                // With no listener set, a tap on an action only closes the sheet.
                if (onActionClickListener != null) {
                    switch (finalI) {
                        case 3:
                            onActionClickListener.onClickSetting();
                            break;
                        case 2:
                            onActionClickListener.onClickDel();
                            break;
                        case 1:
                            // It passes the fetched link, not the url given to show, so after a
                            // plain show call it passes an empty string.
                            onActionClickListener.onClickCopyUrl(shareDataBean != null ? shareDataBean.getLink() : "");
                            break;
                        case 0:
                            onActionClickListener.onClickReport();
                            break;

                    }
                }
                dismiss();
            });

        }
    }

    public boolean isCanDel() {
        return canDel;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
        if (row2 != null)
            row2.getChildAt(2).setVisibility(canDel ? View.VISIBLE : View.GONE);
    }

    public boolean isCanReport() {
        return canReport;
    }

    public void setCanReport(boolean canReport) {
        this.canReport = canReport;
        if (row2 != null)
            row2.getChildAt(0).setVisibility(canReport ? View.VISIBLE : View.GONE);
    }

    public boolean isCanCopyUrl() {
        return canCopyUrl;
    }

    public void setCanCopyUrl(boolean canCopyUrl) {
        this.canCopyUrl = canCopyUrl;
        if (row2 != null)
            row2.getChildAt(1).setVisibility(canCopyUrl ? View.VISIBLE : View.GONE);
    }

    public ShareDialogFragment(Context context) {
        super(context, R.style.dialog_tran);
        init(context);
    }

    public void show(String title, String des, String url, int drawableRes) {
        setData(title, des, url);
        // It clears bitmap so that share decodes an image again. An imgFile kept from an earlier
        // call still wins over drawableRes.
        defImg = drawableRes;
        this.bitmap = null;
        super.show();
    }

    public void show(String title, String des, String url, File imgFile) {
        setData(title, des, url);
        this.imgFile = imgFile;
        // Clearing bitmap makes share decode this file on the next tap.
        this.bitmap = null;
        super.show();
    }

    public void show(String title, String des, String url, String imgUrl) {
        setData(title, des, url);
        // Bitmap is not cleared here, so a bitmap from an earlier share stays the image data next
        // to this URL.
        this.imgUrl = imgUrl;
        super.show();
    }

    public void show(String title, String des, String url, Bitmap bitmap) {
        setData(title, des, url);
        // A bitmap given here is sent as it is, without the 150x150 scaling.
        this.bitmap = bitmap;
        super.show();
    }

    public void setData(String title, String des, String url) {
        this.title = StringUtil.fixNullStr(title);
        this.des = StringUtil.fixNullStr(des);
        this.url = StringUtil.fixNullStr(url);
    }

    Bitmap bitmap;
    File imgFile;

    private void share(String platformName) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setTitleUrl(url);//网友点击分享内容时，会跳转到此pageUrl相应的网页地址
        sp.setText(des);//分享文本、网页URL

        // The URL is set on every share, even when image data is also attached.
        sp.setImageUrl(imgUrl);
        // Without a bitmap, the image file, the drawable resource or else the launcher icon is
        // scaled to 150x150 and kept in the bitmap field.
        // Later shares then reuse it instead of decoding it again.
        if (bitmap != null) {
            sp.setImageData(bitmap);
        } else {
            if (imgFile != null)
                bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            if (bitmap == null)
                bitmap = BitmapFactory.decodeResource(getContext().getResources(), defImg != 0 ? defImg : R.mipmap.ic_launcher); //要分享的图片
            // Scaling ignores aspect ratio: a 600x400 picture becomes 150x150.
            bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        }
        sp.setImageData(bitmap);

        sp.setUrl(url);//点击后的跳转网页地址
        sp.setSite("拾忆");

        sp.setSiteUrl(url);
        // The name comes from the first-row switch, so each cell maps to one fixed platform.
        Platform platform = ShareSDK.getPlatform(platformName);
        //调用分享
        platform.share(sp);
        dismiss();
    }

    public void share(int type, String key_id) {
        // Passing null also clears any bitmap kept from an earlier share.
        share(type, key_id, null);
    }

    /**
     * The data is fetched once per dialog (again only after a failed fetch). Later calls reuse
     * shareDataBean even if type or key_id differ.
     */
    public void share(int type, String key_id, Bitmap bitmap) {
        // It is stored before the fetch so that the show in the callback uses it. Null here lets
        // share fall back to the file, the resource or the icon.
        this.bitmap = bitmap;
        if (shareDataBean != null) {
            show(shareDataBean.getTitle(), shareDataBean.getDesc(), shareDataBean.getLink(),
                    App.getInstance().getFullImgUrl(shareDataBean.getImg(), "-mobile480"));
            return;
        }
        // The placeholder makes a second call during the fetch take the show path above instead of
        // starting another request.
        shareDataBean = new ShareDataBean();
        ApiClient.getInstance().share(type, key_id, new ApiClient.HttpCallBack<ShareDataBean>() {
            @Override
            public void onStart() {
                ((BaseActivity) context).showLoading();
            }
            @Override
            public void onFailure(String msg) {
                ((BaseActivity) context).closeLoading();
                // Resetting to null lets the next call fetch again.
                shareDataBean = null;
            }

            @Override
            public void onSuccess(ShareDataBean result) {
                ((BaseActivity) context).closeLoading();
                // This cached result is reused by every later call on this dialog.
                shareDataBean = result;
                show(shareDataBean.getTitle(), shareDataBean.getDesc(), shareDataBean.getLink(),
                        App.getInstance().getFullImgUrl(shareDataBean.getImg(), "-mobile480"));
            }
        });
    }

    /**
     * INVISIBLE keeps the QQ and Weibo cells' space, which holds the layout of the first row.
     * Those cells still respond to taps through the listeners set in init.
     */
    public void setShareOnlyWechat() {
        // The whole action row is hidden whatever the can* flags say; later setters still change
        // single cells, but the row stays hidden.
        findViewById(R.id.row2).setVisibility(View.GONE);
        findViewById(R.id.tvQQ).setVisibility(View.INVISIBLE);
        row1.getChildAt(3).setVisibility(View.INVISIBLE);
        findViewById(R.id.tvQQZone).setVisibility(View.INVISIBLE);
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        // The click lambdas read this field at tap time, so it can be set or replaced at any point
        // after construction.
        this.onActionClickListener = onActionClickListener;
    }
}
