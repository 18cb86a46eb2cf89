package com.solnelor.shiyi.base.app;

import android.app.Activity;
import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.solnelor.shiyi.common.tool.AndroidUtils;
import com.solnelor.shiyi.common.tool.ScreenUtil;
import com.solnelor.shiyi.utils.http.HttpClient;

import java.util.ArrayList;

/**
 * Application base: keeps the instance, the shared loopj client that the screens cancel when they
 * close, and the activities that are open, and sets up what every screen needs before one opens.
 */
public class AppContextBase extends Application {

    private static AppContextBase instance;

    private HttpClient httpClient;

    private final ArrayList<Activity> activities = new ArrayList<Activity>();

    public static AppContextBase getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance works for everything started below; it returns null before
        // this runs.
        instance = this;
        // Without a native library dir (Robolectric) SoLoader cannot look for libraries; its no-op
        // source lets Fresco start there, while a device loads them as usual.
        if (getApplicationInfo().nativeLibraryDir == null) {
            SoLoader.setInTestMode();
        }
        // Fresco must be ready before any drawee view inflates. This runs before any activity
        // opens.
        Fresco.initialize(this);
        ScreenUtil.registScreenUtil(this);
        AndroidUtils.initAndroidDeviceId(this);
    }

    public HttpClient getHttpClient() {
        // Created on first use, without synchronization.
        if (httpClient == null) {
            httpClient = new HttpClient();
        }
        return httpClient;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // Walks a copy, so removeActivity from a closing screen cannot change the list mid-loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        // Screens not yet destroyed are dropped at once, and their later removeActivity finds
        // nothing.
        activities.clear();
    }
}
