/*
 * Stand-in for the ShareSDK sign-in and share service (not served by any registry): the answer to
 * Platform.authorize / showUser / share; action is one of Platform's ACTION_ codes.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable error);

    void onCancel(Platform platform, int action);
}
