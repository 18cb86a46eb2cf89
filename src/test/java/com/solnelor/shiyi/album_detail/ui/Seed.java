package com.solnelor.shiyi.album_detail.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.solnelor.shiyi.tools.MD5Getter;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

/**
 * What the album-detail and find screens' tests set up on the backend's stand-in through its HTTP
 * API (members, albums, memories, pictures), opening a screen as the app's implicit actions reach
 * it, and the waiting for replies that reach the main looper.
 */
public final class Seed {

    private static final String API = "https://api.photoalbum.example";

    private Seed() {
    }

    /** A registered member and its login token. */
    public static final class Member {
        public final long id;
        public final String token;

        Member(long id, String token) {
            this.id = id;
            this.token = token;
        }
    }

    /** A member with a verified phone and an avatar. */
    public static Member member(String phone, String nickname) throws Exception {
        form("verifycode", "phone=" + phone);
        call("POST", API + "/verifyPhone", null, new JSONObject()
                .put("phone", phone).put("secCode", BackendStub.lastCode(phone)).put("system", "android"));
        JSONObject user = (JSONObject) call("POST", API + "/register", null, new JSONObject()
                .put("phone", phone).put("nickname", nickname).put("password", MD5Getter.getMD5("secret1"))
                .put("gender", "M").put("motto", "").put("avatarStoreKey", upload()));
        JSONObject login = (JSONObject) call("POST", API + "/login", null, new JSONObject()
                .put("phone", phone).put("password", MD5Getter.getMD5("secret1")));
        return new Member(user.getLong("id"), login.getString("token"));
    }

    /** Keeps the member's login where the app keeps it. */
    public static void signIn(Member member) {
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putLong("id", member.id).putString("Token", member.token)
                .putBoolean("isLogin", true).commit();
    }

    /** An album with an uploaded cover. */
    public static long album(Member owner, String title, String tags, boolean isPublic) throws Exception {
        return ((JSONObject) call("POST", API + "/albums", owner.token, new JSONObject().put("title", title)
                .put("description", "说明").put("tags", tags).put("isPublic", isPublic ? "public" : "private")
                .put("coverStoreKey", upload()))).getLong("id");
    }

    /** A memory with the given number of pictures. */
    public static long memory(Member owner, long album, String content, int pictures) throws Exception {
        long id = ((JSONObject) call("POST", API + "/memories", owner.token,
                new JSONObject().put("AlbumId", album).put("content", content))).getLong("id");
        for (int i = 0; i < pictures; i++) {
            call("POST", API + "/pictures", owner.token, new JSONObject().put("AlbumId", album)
                    .put("MemoryId", id).put("storeKey", upload()));
        }
        return id;
    }

    /** Stores a small file on the Qiniu stand-in, as the app's uploads do; returns its key. */
    private static String upload() throws Exception {
        String key = "seed-" + System.nanoTime();
        String token = (String) call("GET", API + "/getQiniuUptoken", null, null);
        HttpURLConnection c = (HttpURLConnection) new URL("http://upload.qiniu.com/").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=seed");
        String part = "--seed\r\nContent-Disposition: form-data; name=\"%s\"%s\r\n\r\n%s\r\n";
        String body = String.format(part, "token", "", token) + String.format(part, "key", "", key)
                + String.format(part, "file", "; filename=\"" + key + "\"", "picture") + "--seed--\r\n";
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        c.getInputStream().readAllBytes();
        return key;
    }

    /** Opens the activity that the intent resolves to, as startActivity would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no activity for " + intent, info);
        Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return (T) Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens what the screen started last. */
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return open(intent);
    }

    public static Object call(String method, String url, String token, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        if (token != null) {
            c.setRequestProperty("Token", token);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject reply = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        if (reply.getInt("statusCode") != 200) {
            throw new AssertionError(url + ": " + reply.optString("message"));
        }
        return reply.opt("data");
    }

    private static void form(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.photoalbum.example/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        c.getInputStream().readAllBytes();
    }

    /** Runs the main looper until the condition holds (replies arrive there), for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
