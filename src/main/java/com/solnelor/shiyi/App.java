/*
 * Application object that prepares shared services at startup, resolves the image host for
 * building picture URLs, runs the location client and resets the session on logout. onCreate sets
 * up preferences and the HTTP client, reads the IMEI, publishes the static instance, then sets up
 * the cache, debug flags, push, sharing and location. The image host is looked up in memory, then
 * in ACache, then fetched over the network while a fixed default is returned. Location results are
 * saved to preferences and posted as sticky EventBus events.
 */
package com.solnelor.shiyi;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.solnelor.shiyi.base.app.AppContextBase;
import com.solnelor.shiyi.base.event.EventBase;
import com.solnelor.shiyi.share.ShareHelper;
import com.solnelor.shiyi.ui.account.AccountActivity;
import com.solnelor.shiyi.utils.JPushHelper;
import com.solnelor.shiyi.utils.JsonExplain;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.SysUtil;
import com.solnelor.shiyi.utils.cache.ACache;
import com.solnelor.shiyi.utils.http.ApiClient;
import com.solnelor.shiyi.utils.print.FQL;
import com.solnelor.shiyi.utils.print.FQT;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class App extends AppContextBase {
    /**
     * Passed to setDebug in onCreate, which switches logging, push and analytics debug output
     * together.
     */
    boolean isDebug = false;

    public static App getInstance() {
        return app;
    }

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    static App app;


    ACache aCache;


    public String getImei() {
        return imei;
    }

    /**
     * Empty until onCreate copies it from preferences.
     */
    public String imei = "";

    public void onCreate() {
        super.onCreate();
        // Preferences and the HTTP client are initialised first because the IMEI is read from
        // preferences on the next lines.
        PrefrerUtil.getInstance().init(this);
        ApiClient.getInstance().init(this);
        imei = PrefrerUtil.getInstance().getImei();

        // Must be set before initLoc, which builds the location client with App.getInstance().
        app = this;
        aCache = ACache.get(this);
        setDebug(isDebug);
        JPushInterface.init(this);

        ShareHelper.init(this);

        initLoc();
    }


    /**
     * 设置是否是调试模式
     */
    private void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
        FQL.setDebug(isDebug);
        JPushInterface.setDebugMode(isDebug);
        MobclickAgent.setDebugMode(isDebug);
    }


    public boolean getDebugState() {
        return isDebug;
    }

    /**
     * 图片缩缩放常量
     */
    public static final String ImgType_small = "-small";
    public static final String ImgType_background = "-background";
    public static final String ImgType_mobile480 = "-mobile480";
    public static final String ImgType_head = "-headImg";


    /**
     * isLoading is set in onStart and cleared on success or failure, so a call made while a
     * request is in flight starts no second request.
     */
    private void getImgHostData() {
        if (!isLoading) {
            ApiClient.getInstance().image_host(new ApiClient.HttpCallBack() {
                @Override
                public void onStart() {
                    isLoading = true;
                    if (onGetImgHostListener != null) {
                        onGetImgHostListener.onStart();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    isLoading = false;
                    if (onGetImgHostListener != null) {
                        // On failure the listener gets whatever is cached under "imgHost" instead
                        // of a fresh value.
                        onGetImgHostListener.onFailure(aCache.getAsString("imgHost"));
                        onGetImgHostListener = null;
                    }
                }

                @Override
                public void onSuccess(Object result) {

                    isLoading = false;
                    if (result != null) {
                        String urlPath = JsonExplain.getStringValue((String) result, "qiniu_host");
                        // A trailing slash is added so relative paths can be appended; host "h"
                        // becomes "h/", cached for 432000 seconds, which is five days.
                        imgHost = urlPath + "/";
                        aCache.put("imgHost", imgHost, 432000);
                        if (onGetImgHostListener != null) {
                            onGetImgHostListener.onSuccess(imgHost);
                            onGetImgHostListener = null;
                        }
                    }
                }
            });
        }
    }

    /**
     * 拼接图片地址
     */
    public String getFullImgUrl(String img, String imgType) {
        // With host "H/", img "p/1.jpg" and type "-small" the result is "H/p/1.jpg-small"; any
        // value containing "http" is taken as already absolute and gets no suffix.
        if (StringUtil.isEmpty(img)) {
            return "";
        } else if (img.contains("http")) {
            return StringUtil.addStr(img, "");
        } else {
            // Passing null here replaces any listener stored by an earlier getImgHost call.
            return StringUtil.addStr(getImgHost(null), img, imgType);
        }
    }

    public String getFullImgUrl(String img) {
        return getFullImgUrl(img, "");
    }

    public String imgHost = "";

    OnGetImgHostListener onGetImgHostListener;

    public interface OnGetImgHostListener {
        void onStart();

        void onSuccess(String imgHost);

        void onFailure(String imgHost);
    }

    /**
     * The listener is only called back when a network fetch is started. Because the default host
     * is written into imgHost, later calls return it at once until a successful fetch overwrites
     * it.
     */
    public String getImgHost(OnGetImgHostListener onGetImgHostListener) {
        this.onGetImgHostListener = onGetImgHostListener;
        if (StringUtil.isEmpty(imgHost)) {
            imgHost = aCache.getAsString("imgHost");
        }
        if (StringUtil.isEmpty(imgHost)) {
            getImgHostData();
            imgHost = "http://img1.itimepost.com/";
        }
        return imgHost;
    }

    /**
     * Guards getImgHostData against overlapping requests.
     */
    boolean isLoading = false;

    private AMapLocationClient locationClient = null;

    private AMapLocationClientOption locationOption = null;

    public void initLoc() {
        locationClient = new AMapLocationClient(App.getInstance());
        locationOption = new AMapLocationClientOption();
        // High accuracy mode, network before GPS, address lookup included, and a 10 second update
        // interval.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setGpsFirst(false);
        locationOption.setNeedAddress(true);
        locationOption.setInterval(10 * 1000L);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    FQL.d("aMapLocation.getErrorCode()==" + aMapLocation.getErrorCode());
                    // Error code 0 marks a valid fix; updates stop after the first one, so
                    // startLoc must be called again for a new position.
                    if (aMapLocation.getErrorCode() == 0) {
                        stopLoc();
                        PrefrerUtil.getInstance().saveLocationInfo(aMapLocation);
                        FQL.d("xvxv", aMapLocation.getAddress());
                        // Sticky posting lets subscribers that register later still receive the
                        // last location.
                        EventBus.getDefault().postSticky(PrefrerUtil.getInstance().getLocationInfo());
                    } else {
                        // Any non-zero error code is reported as a sticky EventBase built with 3.
                        EventBus.getDefault().postSticky(new EventBase(3));
                    }
                }
            }

        });
        locationClient.setLocationOption(locationOption);
    }

    /**
     * 开始定位
     */
    public void startLoc() {
        // initLoc must have run first. A running client is stopped and restarted so that a fresh
        // fix is requested.
        if (!locationClient.isStarted()) {
            locationClient.startLocation();
        } else {
            locationClient.stopLocation();
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public void stopLoc() {
        if (locationClient.isStarted()) {
            locationClient.stopLocation();
        }
    }

    /**
     * Same steps as loginout, plus a toast and an "isTokenFail" extra for the login screen.
     */
    public void tokenFail() {
        FQT.showShort(getApplicationContext(), "登录信息失效，请重新登录");
        PrefrerUtil.getInstance().clearUserInfo();
        JPushHelper.loginOut(this);
        finishAllActivity();
        // Skips the launch when AccountActivity is already running, so no second copy opens.
        // NEW_TASK is needed because the start comes from the application context.
        if (!SysUtil.isActivityRunning(this, AccountActivity.class.getName())) {
            Intent intent = new Intent(this, AccountActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isTokenFail", true);
            startActivity(intent);
        }
    }

    public void loginout() {
        PrefrerUtil.getInstance().clearUserInfo();
        JPushHelper.loginOut(this);
        finishAllActivity();
        if (!SysUtil.isActivityRunning(this, AccountActivity.class.getName())) {
            Intent intent = new Intent(this, AccountActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

}
