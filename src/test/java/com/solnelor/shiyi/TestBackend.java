package com.solnelor.shiyi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnelor.shiyi.common.network.RequestQueueController;
import com.solnelor.shiyi.manager.ApplicationManager;
import com.solnelor.shiyi.tools.MD5Getter;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.http.parser.LoginParser;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendStub;
import butterknife.internal.DebouncingOnClickListener;
import cn.jpush.android.api.JPushInterface;

/**
 * What the tests set up on the backend's stand-in (members, albums, memories, pictures, follows) through
 * its two APIs (Volley JSON and loopj forms), the login kept where the app keeps it, a fresh start, and
 * the bounded wait for replies, which reach the main looper (loopj, Volley and the Qiniu SDK answer there).
 */
public final class TestBackend {

    /** The password every seeded member has. */
    public static final String PASSWORD = "secret1";

    /**
     * Both APIs share one host: Volley's JSON API over https, loopj's forms over http, whose paths
     * go after the slash.
     */
    private static final String API = "https://api.photoalbum.example";
    private static final String FORMS = "http://api.photoalbum.example/";
    /**
     * Static, so the numbers keep rising across tests in one JVM; reset does not restart it.
     */
    private static int phones;

    private TestBackend() {
    }

    /** A registered member, signed in on the stand-in (one token for both APIs). */
    public static final class Member {
        public final long id;
        public final String token;
        public final String phone;
        /**
         * The whole login reply as JSON text, handed to LoginParser by signIn.
         */
        private final String login;

        Member(String phone, JsonObject login) {
            JsonObject member = login.getAsJsonObject("member");
            this.id = member.get("member_id").getAsLong();
            this.token = member.get("token").getAsString();
            this.phone = phone;
            this.login = login.toString();
        }
    }

    /**
     * A fresh backend, and the app's statics as at a new start: the data singletons keep the Volley
     * queue, the helpers and the preferences built with the previous test's context, the event bus
     * holds its screens, and ButterKnife's click guard stays shut when the previous test ended
     * before it reopened.
     */
    public static void reset() {
        BackendStub.reset();
        ReflectionHelpers.setStaticField(RequestQueueController.class, "instance", null);
        ReflectionHelpers.setStaticField(ApplicationManager.class, "applicationManager", null);
        // true reopens the click guard, so the first performClick of a test is not swallowed.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(PrefrerUtil.class, "preferUtils", null);
        // Rebuilt at once with this test's application, before anything reads or writes the login.
        PrefrerUtil.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** Asks for a verify code for the phone; returns the code the stand-in "sent". */
    public static String sendCode(String phone) throws IOException {
        post("verifycode", null, "phone", phone);
        // The code is read from BackendStub, so a phone can be verified without any message.
        return BackendStub.lastCode(phone);
    }

    /** A member with a phone of its own. */
    public static Member member(String nickname) throws Exception {
        // "138" plus 8 digits: the first call gives 13800000001, the second 13800000002.
        return member(String.format("138%08d", ++phones), nickname);
    }

    /** A member (male, password PASSWORD) registered with a verified phone. */
    public static Member member(String phone, String nickname) throws Exception {
        // The phone is verified with its code before it is registered; the member then logs in
        // through the form API, whose reply Member keeps.
        call("POST", API + "/verifyPhone", null, new JSONObject()
                .put("phone", phone).put("secCode", sendCode(phone)).put("system", "android"));
        call("POST", API + "/register", null, new JSONObject().put("phone", phone).put("nickname", nickname)
                .put("password", MD5Getter.getMD5(PASSWORD)).put("gender", "M").put("motto", ""));
        return new Member(phone, post("member/login", null, "phone", phone, "password", PASSWORD).getAsJsonObject());
    }

    /** Keeps the member's login where the app keeps it ("userInfo", and the login reply's user). */
    public static void signIn(Member member) {
        // commit writes before returning, so a screen started right after reads the login.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putLong("id", member.id).putString("Token", member.token)
                .putBoolean("isLogin", true).commit();
        new LoginParser().parse(member.login);
    }

    /** Logs in on the stand-in (failing if the password is wrong) and returns the token. */
    public static String token(String phone, String password) throws Exception {
        JSONObject user = (JSONObject) call("POST", API + "/login", null,
                new JSONObject().put("phone", phone).put("password", MD5Getter.getMD5(password)));
        return user.getString("token");
    }

    public static void follow(Member follower, Member target) throws Exception {
        post("follow/add", follower.token, "member_id", "" + target.id);
    }

    /** An album with an uploaded cover. */
    public static long album(Member owner, String title, String tags, boolean isPublic) throws Exception {
        // The cover is uploaded first and its key sent as coverStoreKey; isPublic goes as the word
        // public or private.
        return ((JSONObject) call("POST", API + "/albums", owner.token, new JSONObject().put("title", title)
                .put("description", "说明").put("tags", tags).put("isPublic", isPublic ? "public" : "private")
                .put("coverStoreKey", upload()))).getLong("id");
    }

    /** A memory (loopj: a publish) with the given number of pictures. */
    public static long memory(Member owner, long album, String content, int pictures) throws Exception {
        // The memory is created before its pictures, since each picture names the memory's id.
        long id = ((JSONObject) call("POST", API + "/memories", owner.token,
                new JSONObject().put("AlbumId", album).put("content", content))).getLong("id");
        pictures(owner, album, id, pictures);
        return id;
    }

    /** n uploaded pictures in the album, in the memory, or in none when memory is 0. */
    public static void pictures(Member owner, long album, long memory, int n) throws Exception {
        // n ≤ 0 posts nothing. Each picture costs three requests (a token, an upload, a post), so
        // 5 pictures make 15.
        for (int i = 0; i < n; i++) {
            call("POST", API + "/pictures", owner.token, new JSONObject().put("AlbumId", album)
                    .put("MemoryId", memory).put("storeKey", upload()));
        }
    }

    /** Stores a small file on the Qiniu stand-in, as the app's uploads do; returns its key. */
    private static String upload() throws Exception {
        // The key is chosen here, not by the server, and returned to name the stored file.
        String key = "seed-" + System.nanoTime();
        String token = (String) call("GET", API + "/getQiniuUptoken", null, null);
        HttpURLConnection c = (HttpURLConnection) new URL("http://upload.qiniu.com/").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=seed");
        // Each part: boundary line, Content-Disposition with an optional filename, blank line,
        // value, CRLF; "--seed--" closes the body.
        String part = "--seed\r\nContent-Disposition: form-data; name=\"%s\"%s\r\n\r\n%s\r\n";
        String body = String.format(part, "token", "", token) + String.format(part, "key", "", key)
                + String.format(part, "file", "; filename=\"" + key + "\"", "picture") + "--seed--\r\n";
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // Reading the reply sends the request and waits until the file is stored; an HTTP error
        // status throws IOException here.
        c.getInputStream().readAllBytes();
        return key;
    }

    /** A call to the Volley JSON API; fails the test unless statusCode is 200; returns the data. */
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
        // An HTTP error status throws IOException here, before statusCode is looked at.
        JSONObject reply = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // statusCode comes from the JSON body, so an HTTP 200 reply with another statusCode still
        // throws.
        if (reply.getInt("statusCode") != 200) {
            throw new AssertionError(url + ": " + reply.optString("message"));
        }
        // null when the reply has no data; callers cast to JSONObject, JSONArray or String by
        // endpoint.
        return reply.opt("data");
    }

    /** A form post to the loopj API as the member with this token; fails the test unless state is 1. */
    public static JsonElement post(String path, String token, String... kv) throws IOException {
        // The token goes first. kv holds key, value pairs: post("follow/add", "t", "member_id",
        // "7") sends token=t&member_id=7; an odd count throws ArrayIndexOutOfBoundsException.
        StringBuilder body = new StringBuilder(token == null ? "" : "token=" + token);
        for (int i = 0; i < kv.length; i += 2) {
            // Without a token, the first pair gets no leading "&".
            body.append(body.length() == 0 ? "" : "&").append(kv[i]).append('=')
                    .append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(FORMS + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // The message carries the whole reply, so a failed assertion shows the server's answer.
        assertEquals(path + ": " + reply, 1, reply.get("state").getAsInt());
        // null when the reply has no data.
        return reply.get("data");
    }

    /** A JPEG in the app's cache, as the camera, the picker or the media store hand over local paths. */
    public static String picture(String name) throws Exception {
        // A second call with the same name overwrites the file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** A content provider of the phone (contacts, media) whose queries answer these rows, in the projection's columns. */
    public static void provider(String authority, Object[]... rows) {
        ShadowContentResolver.registerProviderInternal(authority, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                // Columns follow the caller's projection; a row whose length differs from it makes
                // addRow throw IllegalArgumentException.
                MatrixCursor cursor = new MatrixCursor(projection);
                // Every query answers every row, whatever the uri, selection or sort order.
                for (Object[] row : rows) {
                    cursor.addRow(row);
                }
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                // The provider is read-only: no type, inserts give null, deletes and updates
                // change 0 rows.
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /** A push to this phone, as the push service hands it to the program's receiver. */
    public static void push(int type, long keyId) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // The message is JSON of type and key_id: push(3, 42) sends {"type":3,"key_id":42}.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "{\"type\":" + type + ",\"key_id\":" + keyId + "}"));
        // Broadcasts are delivered on the main looper, so the receiver has run before this
        // returns.
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the activity that the intent resolves to, as startActivity would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no activity for " + intent, info);
        Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // The cast is unchecked: a T other than the resolved class throws ClassCastException at
        // the caller's assignment.
        return (T) Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens what the screen started last. */
    public static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent, so a second next(from) gets the start after
        // it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return open(intent);
    }

    /** Runs the main looper (timers included) until the condition holds, for at most 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The looper's clock moves 25 ms a round, 10 s over 400 rounds; the real 25 ms sleep lets
        // replies from other threads arrive.
        for (int i = 0; i < 400; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
            // Checked after idling, so even a condition that already holds costs one round.
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }
}
