/*
 * Stand-in for the ShareSDK sign-in and share service (not served by any registry): the signed-in
 * user of one platform. Empty until the platform signs in; then a test user made from the
 * platform's name, e.g. "wechat-user-1" for Wechat.
 */
package cn.sharesdk.framework;

import java.util.Locale;

public class PlatformDb {

    private String userId = "";
    private String token = "";
    private String userName = "";
    private String userIcon = "";
    private String userGender = "";

    void signIn(String platformName) {
        String key = platformName.toLowerCase(Locale.ROOT);
        userId = key + "-user-1";
        token = key + "-token-1";
        userName = platformName + " user";
        // "m" is read by the app as male, anything else as other.
        userGender = "m";
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserGender() {
        return userGender;
    }
}
