package com.solnelor.shiyi.ui.activity;

import android.graphics.Bitmap;

import com.solnelor.shiyi.album_detail.ui.Seed;
import com.solnelor.shiyi.common.network.RequestQueueController;
import com.solnelor.shiyi.manager.ApplicationManager;
import com.solnelor.shiyi.tools.MD5Getter;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.BackendStub;
import butterknife.internal.DebouncingOnClickListener;

/**
 * What the screens' tests need beside Seed (members, albums, calls to the backend's stand-in): a
 * fresh start, a login check, follows and a picture file.
 */
final class Members {

    /** The password Seed gives its members. */
    static final String PASSWORD = "secret1";

    private Members() {
    }

    /**
     * A fresh backend, and the app's statics as at a new start: the data singletons keep the Volley
     * queue and the helpers built with the previous test's context, and ButterKnife's click guard
     * stays shut when the previous test ended before it reopened.
     */
    static void reset() {
        BackendStub.reset();
        ReflectionHelpers.setStaticField(RequestQueueController.class, "instance", null);
        ReflectionHelpers.setStaticField(ApplicationManager.class, "applicationManager", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Logs in on the stand-in (failing if the password is wrong) and returns the token. */
    static String token(String phone, String password) throws Exception {
        JSONObject user = (JSONObject) Seed.call("POST", "https://api.albumapp.example/login", null,
                new JSONObject().put("phone", phone).put("password", MD5Getter.getMD5(password)));
        return user.getString("token");
    }

    static void follow(Seed.Member follower, Seed.Member target) throws Exception {
        Seed.call("POST", "https://api.sample-host.example/userUserFollows", follower.token, new JSONObject()
                .put("TargetUserId", String.valueOf(target.id)).put("UserIds", String.valueOf(follower.id)));
    }

    /** A small picture file, as the camera or the media store would give one. */
    static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
