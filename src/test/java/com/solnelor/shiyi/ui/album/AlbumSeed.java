package com.solnelor.shiyi.ui.album;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnelor.shiyi.utils.http.parser.LoginParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Puts members, albums, posts and photos into the backend's stand-in through its form API, as the
 * other users' phones would, and waits for the app's replies on the main looper.
 */
public final class AlbumSeed {
    private static final String API = "http://api.photoalbum.example/";
    private static int phones;

    private AlbumSeed() {
    }

    /** Registers a member with a verify code and a name; the reply's data holds "member" with its token. */
    public static JsonObject register(String name) throws IOException {
        String phone = String.format("138%08d", ++phones);
        post("verifycode", null, "phone", phone);
        JsonObject data = post("member/register", null, "phone", phone, "code", BackendStub.lastCode(phone),
                "password", "123456", "confirmpassword", "123456").getAsJsonObject();
        post("member/update", token(data), "username", name);
        data.getAsJsonObject("member").addProperty("username", name);
        return data;
    }

    /** Signs the app in as this member, the way the login reply does. */
    public static void signIn(JsonObject user) {
        new LoginParser().parse(user.toString());
    }

    public static String token(JsonObject user) {
        return user.getAsJsonObject("member").get("token").getAsString();
    }

    public static long id(JsonObject user) {
        return user.getAsJsonObject("member").get("member_id").getAsLong();
    }

    public static long album(JsonObject owner, String name) throws IOException {
        return post("album/add", token(owner), "name", name, "desc", name + "的相册", "is_private", "0",
                "is_comment", "1", "is_like", "1", "is_addalbum", "1", "is_member_up_image", "1")
                .getAsJsonObject().get("id").getAsLong();
    }

    /** n photos straight into the album (image/add with the picture inline). */
    public static void photos(JsonObject member, long album, int n) throws IOException {
        byte[] picture = new byte[300];
        for (int i = 0; i < picture.length; i++) picture[i] = (byte) i;
        String base64 = java.util.Base64.getEncoder().encodeToString(picture);
        for (int i = 0; i < n; i++) post("image/add", token(member), "album_id", "" + album, "base64", base64, "area", "");
    }

    public static long publish(JsonObject member, long album, String desc) throws IOException {
        return post("publish/add", token(member), "album_id", "" + album, "desc", desc, "area", "", "keys", "[]",
                "ratios", "[]").getAsJsonObject().get("publish_id").getAsLong();
    }

    /** A form post to the loopj API as the member with this token; fails the test unless state is 1. */
    public static JsonElement post(String path, String token, String... kv) throws IOException {
        StringBuilder body = new StringBuilder(token == null ? "" : "token=" + token);
        for (int i = 0; i < kv.length; i += 2) {
            body.append(body.length() == 0 ? "" : "&").append(kv[i]).append('=')
                    .append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(API + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(path + ": " + reply, 1, reply.get("state").getAsInt());
        return reply.get("data");
    }

    /** Runs the main looper (timers included) until the condition holds, for up to ten seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
