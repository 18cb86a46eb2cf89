/*
 * Drives the add-memory screen end to end against the test backend. The test seeds an album with
 * one picture, reads that picture's original address from the homealbum endpoint, and passes it
 * with the album id as the screen's extras. Saving with an empty title must only show a toast and
 * keep the screen open. Once a title and description are filled in, the test waits for the screen
 * to finish and reads back the MemoryBean it returned. Finally the share endpoint is queried for
 * the new memory to confirm the description reached the server.
 */
package com.solnelor.shiyi.ui.album;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.bean.MemoryBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.solnelor.shiyi.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class AddMemoryActivityTest {

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    @Test
    public void addsAMemoryAndRefusesAnEmptyTitle() throws Exception {
        TestBackend.Member owner = TestBackend.member("林");
        long album = TestBackend.album(owner, "旅行", "", true);
        TestBackend.pictures(owner, album, 0, 1);
        // The first entry of image_list is the one picture seeded above, and its original field is
        // the address the screen expects in its img extra.
        String img = TestBackend.post("homealbum", owner.token, "album_id", "" + album, "page", "1", "type", "")
                .getAsJsonObject().getAsJsonArray("image_list").get(0).getAsJsonObject().get("original").getAsString();
        TestBackend.signIn(owner);

        // the route's extras (UIHelper.popActAddMemory): the album's first picture and the album
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMemoryActivity.class)
                .putExtra("img", img).putExtra("album_id", album);
        AddMemoryActivity act = Robolectric.buildActivity(AddMemoryActivity.class, intent).setup().get();

        // No title has been typed yet, so this save must be refused.
        act.findViewById(R.id.btnBottomR).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());

        ((EditText) act.findViewById(R.id.etName)).setText("海边");
        ((EditText) act.findViewById(R.id.etDes)).setText("那年夏天");
        act.findViewById(R.id.btnBottomR).performClick();
        // Saving is asynchronous, so the result is checked only after the activity has called
        // finish.
        await(act::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // The memory comes back as a Serializable extra keyed by the MemoryBean class's simple
        // name.
        MemoryBean memory = (MemoryBean) shadowOf(act).getResultIntent().getSerializableExtra(MemoryBean.class.getSimpleName());
        assertEquals("海边", memory.getMemory_title());
        assertTrue(memory.getMemory_id() != 0);
        // The share endpoint's response for the new memory id must contain the description typed
        // above, which shows the description was sent to the server.
        String shared = TestBackend.post("share", owner.token, "type", "2", "memory_id", "" + memory.getMemory_id()).toString();
        assertTrue(shared, shared.contains("那年夏天"));
    }
}
