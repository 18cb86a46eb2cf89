/*
 * Stand-in for com.sky.umeng.manager, the Umeng update check that no registry serves: only what
 * the app calls. The check never finds a newer version, so nothing is shown.
 */
package com.sky.umeng.manager;

import android.app.Activity;

public class AppUpdateManager {

    public static void checkUpdate(Activity activity) {
    }
}
