/*
 * Stand-in for the ShareSDK sign-in and share service (not served by any registry): the QZone
 * platform; see cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }
}
