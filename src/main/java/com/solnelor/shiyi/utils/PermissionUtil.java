/*
 * Checks runtime permissions for an activity. Each permission's callback hears at once whether it
 * is already granted, and all missing ones are then requested together under one request code.
 */
package com.solnelor.shiyi.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * 运行时权限检查：已有的权限立即回调 true；没有的回调 false 并一起申请，结果由 Activity 的
 * onRequestPermissionsResult(requestCode, ...) 处理。
 */
public class PermissionUtil {

    public static void checkPermission(Activity activity, int requestCode, CheckObj... checkObjs) {
        ArrayList<String> requests = new ArrayList<String>();
        for (CheckObj checkObj : checkObjs) {
            boolean isGranted = ContextCompat.checkSelfPermission(activity, checkObj.permission)
                    == PackageManager.PERMISSION_GRANTED;
            // A false here means the permission is not yet granted, not that it was refused; the
            // final answer arrives through the activity's permission result.
            if (!isGranted) {
                requests.add(checkObj.permission);
            }
            if (checkObj.checkCallBack != null) {
                checkObj.checkCallBack.onCheck(isGranted);
            }
        }
        // Nothing is requested when every permission is granted or none are passed.
        if (!requests.isEmpty()) {
            ActivityCompat.requestPermissions(activity, requests.toArray(new String[requests.size()]), requestCode);
        }
    }

    public static class CheckObj {
        String permission;
        CheckCallBack checkCallBack;

        public CheckObj(String permission, CheckCallBack checkCallBack) {
            this.permission = permission;
            this.checkCallBack = checkCallBack;
        }
    }

    public interface CheckCallBack {
        void onCheck(boolean isGranted);
    }
}
