package com.solnelor.shiyi.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.solnelor.shiyi.base.BaseActivity;

/**
 * 第三方登录: signs in on a ShareSDK platform (Wechat.NAME, QQ.NAME, SinaWeibo.NAME); the listener
 * gets the authorisation (action 1), then reads the user with platform.showUser.
 */
public class ThirdPLoginHelper {

    public ThirdPLoginHelper(BaseActivity baseActivity) {
    }

    public void authorize(String platformName, PlatformActionListener listener) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // The listener is set before authorize so that it gets this sign-in's result. It replaces
        // any listener set earlier on the same platform.
        platform.setPlatformActionListener(listener);
        platform.authorize();
    }
}
