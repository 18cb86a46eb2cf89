/*
 * Stand-in for the JPush SDK (not served by any registry): only what the app calls. No push
 * service is contacted; setting alias and tags always succeeds. A push is the broadcast the
 * service would send: ACTION_MESSAGE_RECEIVED with the message text in EXTRA_MESSAGE.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

    private static final String TAG = "JPush";

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static boolean debugMode;

    public static void init(Context context) {
        log("init " + context.getPackageName());
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Binds the device to the alias and tags, then answers the callback on the main looper with
     * code 0 and the alias and tags it was given.
     */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        // Always answers code 0 with the alias and tags unchanged, whereas the JPush SDK answers
        // from its server and can give an error code.
        log("alias " + alias + " tags " + tags);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }

    public static void onFragmentResume(Context context, String fragmentName) {
        log("resume " + fragmentName);
    }

    public static void onFragmentPause(Context context, String fragmentName) {
        log("pause " + fragmentName);
    }

    private static void log(String msg) {
        if (debugMode) {
            Log.d(TAG, msg);
        }
    }
}
