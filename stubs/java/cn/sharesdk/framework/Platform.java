/*
 * Stand-in for the ShareSDK sign-in and share service (not served by any registry): only what the
 * app calls. No network is used: every request is answered on the main looper as if the user
 * accepted, signing in a test user made from the platform's name.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;

    /** Action codes handed to PlatformActionListener.onComplete. */
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in the platform's test user. */
    public void authorize() {
        db.signIn(name);
        complete(ACTION_AUTHORIZING, new HashMap<String, Object>());
    }

    /** Reads the signed-in user's profile (signing in first if needed). */
    public void showUser(String account) {
        if (db.getUserId().isEmpty()) {
            db.signIn(name);
        }
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("id", db.getUserId());
        profile.put("nickname", db.getUserName());
        profile.put("icon", db.getUserIcon());
        profile.put("gender", db.getUserGender());
        complete(ACTION_USER_INFOR, profile);
    }

    public void share(ShareParams params) {
        complete(ACTION_SHARE, new HashMap<>(params.values));
    }

    private void complete(final int action, final HashMap<String, Object> result) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onComplete(Platform.this, action, result);
            }
        });
    }

    public static class ShareParams {

        final HashMap<String, Object> values = new HashMap<>();

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }
    }
}
