/*
 * Stand-in for com.sky.umeng.manager, a wrapper around Umeng analytics that no registry serves:
 * only what the app calls. Nothing is sent anywhere.
 */
package com.sky.umeng.manager;

import android.content.Context;

public class UmengAnalysisManager {

    public static void activitySessionAnalysisOn(Context context, String pageName) {
    }

    public static void activitySessionAnalysisOff(Context context, String pageName) {
    }

    public static void userIdAnalysisIn(String userId) {
    }
}
