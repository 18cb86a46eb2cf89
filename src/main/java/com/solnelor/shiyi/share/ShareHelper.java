package com.solnelor.shiyi.share;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.solnelor.shiyi.base.BaseActivity;
import com.solnelor.shiyi.widget.ShareDialogFragment;

/**
 * Sets up ShareSDK and gives the share dialog of a screen.
 */
public class ShareHelper {

    /**
     * Run this before ShareSDK.getPlatform is used, as ThirdPLoginHelper does.
     */
    public static void init(Context context) {
        ShareSDK.initSDK(context);
    }

    /** The dialog shows the loading state on the screen, so it needs the screen itself. */
    public static ShareDialogFragment build(BaseActivity activity) {
        return new ShareDialogFragment(activity);
    }
}
