/*
 * Publishes a memory from two picture files into the member's only album and confirms that both
 * pictures reach the backend. The picture paths go into MemoryPublishActivity through the
 * imagePathList string-list extra. The test waits for the album spinner to be filled from the
 * backend, types the content, presses publish, and then reads the album back together with its
 * pictures.
 */
package com.solnelor.shiyi.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.TestBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(AppTestRunner.class)
public class MemoryPublishActivityTest {

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    @Test
    public void publishesAMemoryWithTwoPictures() throws Exception {
        TestBackend.Member member = TestBackend.member("13800000031", "阿美");
        TestBackend.signIn(member);
        long album = TestBackend.album(member, "毕业旅行", "旅行", true);
        ArrayList<String> pictures = new ArrayList<>();
        pictures.add(TestBackend.picture("a.jpg"));
        pictures.add(TestBackend.picture("b.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemoryPublishActivity.class)
                .putStringArrayListExtra("imagePathList", pictures);
        MemoryPublishActivity screen = Robolectric.buildActivity(MemoryPublishActivity.class, intent).setup().get();

        Spinner albums = screen.findViewById(R.id.spinner_memory_publish_album);
        // The spinner is loaded from the backend after setup, so publishing waits until it holds
        // the single album created above.
        TestBackend.await(() -> albums.getCount() == 1);
        ((EditText) screen.findViewById(R.id.edit_memory_publish_content)).setText("海边的日落");
        screen.findViewById(R.id.button_memory_publish).performClick();
        TestBackend.await(screen::isFinishing);

        // A finished publish reports RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONObject saved = (JSONObject) TestBackend.call("GET",
                "https://api.photoshare.example/albums/" + album + "?isWithPictures=true", member.token, null);
        // Two picture paths were passed in, so the album's Pictures array must have length 2.
        assertEquals(2, saved.getJSONArray("Pictures").length());
    }
}
