/*
 * Checks how App.getFullImgUrl builds picture addresses. An empty path stays empty, and a full URL
 * is returned unchanged. A bare name gets the image host in front and a type suffix after it.
 * After that the test waits for the host to be stored in ACache under "imgHost".
 */
package com.solnelor.shiyi;

import com.solnelor.shiyi.utils.cache.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class AppImgUrlTest {

    @Test
    public void buildsPictureUrlsFromTheImageHost() throws Exception {
        App app = App.getInstance();
        assertEquals("", app.getFullImgUrl(""));
        assertEquals("http://a.example/b.jpg", app.getFullImgUrl("http://a.example/b.jpg", App.ImgType_small));
        // For ImgType_small, "a.jpg" becomes the host, then the name, then "-small".
        assertEquals("http://img1.itimepost.com/a.jpg-small", app.getFullImgUrl("a.jpg", App.ImgType_small));

        // the first URL asked for the backend's image host, which is kept for later starts
        ACache cache = ACache.get(app);
        // Runs up to 100 rounds of 50 ms with the main looper idled, so about 5 s at most, because
        // the host's reply is delivered on the main looper.
        for (int i = 0; i < 100 && cache.getAsString("imgHost") == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("http://img1.itimepost.com/", cache.getAsString("imgHost"));
    }
}
