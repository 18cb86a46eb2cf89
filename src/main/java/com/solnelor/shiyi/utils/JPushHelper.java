/*
 * Registers and clears the push alias for the signed-in user through
 * JPushInterface.setAliasAndTags, passing null for tags. login binds the given alias; loginOut
 * replaces it with a fixed alias. The two callbacks are identical and only log the result code
 * through FQL.i: 0 for success, 6002 for a timeout, and the raw code otherwise. Neither method
 * retries or reports failure to its caller.
 */
package com.solnelor.shiyi.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.solnelor.shiyi.utils.print.FQL;

import java.util.Set;

/**
 * 推送辅助类
 */
public class JPushHelper {


    /**
     * 登出
     * @param context
     */
    public static void loginOut(Context context){
        // Overwriting the alias with this constant replaces the user's alias on this device
        // instead of leaving the previous one bound.
        String alias = "qweasdzxcqweasdzxc";
        JPushInterface.setAliasAndTags(context, alias, null, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                String logs;
                // getClass() here is the anonymous callback class, so logs are tagged with it
                // rather than with JPushHelper.
                switch (i) {
                    case 0:
                        logs = "Set tag and alias success";
                        FQL.i(getClass(), logs);
                        break;
                    case 6002:
                        logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                        FQL.i(getClass(), logs);
                        break;
                    default:
                        logs = "Failed with errorCode = " + i;
                        FQL.i(getClass(), logs);
                }
            }
        });
    }

    public static void login(String alias, Context context){
        // The result arrives asynchronously in gotResult, so this method returns before the alias
        // is known to be set.
        JPushInterface.setAliasAndTags(context, alias, null, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                String logs;
                switch (i) {
                    case 0:
                        logs = "Set tag and alias success";
                        FQL.i(getClass(), logs);
                        break;
                    case 6002:
                        logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                        FQL.i(getClass(), logs);
                        break;
                    default:
                        logs = "Failed with errorCode = " + i;
                        FQL.i(getClass(), logs);
                }
            }
        });
    }
}
