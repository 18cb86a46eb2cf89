/*
 * Checks that UploadImgHelper uploads one local picture and that the key it reports, turned into a
 * URL by App.getFullImgUrl, points at the image host and serves the same bytes. The test signs a
 * member in and builds a BaseActivity with Robolectric for the helper. It then starts the upload
 * and waits until onAllComplete has filled done.
 */
package com.solnelor.shiyi.utils.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.solnelor.shiyi.App;
import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.base.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class UploadImgHelperTest {

    /**
     * Holds keys, ratios and the success flag as strings. It stays null until onAllComplete runs,
     * which is what the wait polls for.
     */
    private String[] done;

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    @Test
    public void uploadsAPictureThatTheImageHostThenServes() throws Exception {
        TestBackend.signIn(TestBackend.member("13800000301", "小明"));
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        File picture = new File(TestBackend.picture("upload.jpg"));

        UploadImgHelper helper = new UploadImgHelper(screen);
        helper.setUploadStateListener(new UploadImgHelper.UploadStateListener() {
            @Override
            public void onStateChange(int state, String msg, String imgPath) {
            }

            @Override
            public void onAllComplete(String keys, String ratios, boolean isAllSuccess) {
                done = new String[]{keys, ratios, String.valueOf(isAllSuccess)};
            }
        });
        ArrayList<String> pictures = new ArrayList<>();
        pictures.add(picture.getPath());
        helper.uploadImgs(pictures);
        TestBackend.await(() -> done != null);

        assertEquals("true", done[2]);
        // Keys arrive as JSON array text, so one picture gives a one-element list.
        List<?> keys = new Gson().fromJson(done[0], List.class);
        assertEquals(1, keys.size());
        String url = App.getInstance().getFullImgUrl((String) keys.get(0), App.ImgType_small);
        // The URL is the failure message, so a wrong host shows up in the report.
        assertTrue(url, url.startsWith("http://img1.itimepost.com/"));
        // Comparing the fetched bytes with the file proves the host serves exactly what was
        // uploaded.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
    }
}
