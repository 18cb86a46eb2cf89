/*
 * Drives the album-creation screen as a signed-in member. The test types a title, picks two tags,
 * turns on the switch and taps finish. It then reads the member's own albums back from the backend
 * to confirm the title, tags and visibility that were saved.
 */
package com.solnelor.shiyi.album_detail.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ToggleButton;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.album_detail.R;
import com.solnelor.shiyi.album_detail.ui.activity.AlbumCreateActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class AlbumCreateActivityTest {

    @Test
    public void createsAPublicAlbumWithTwoTags() throws Exception {
        TestBackend.reset();
        TestBackend.Member me = TestBackend.member("13800000101", "小林");
        TestBackend.signIn(me);
        AlbumCreateActivity screen = Robolectric.buildActivity(AlbumCreateActivity.class).setup().get();

        ((EditText) screen.findViewById(R.id.album_build_title)).setText("周末爬山");
        GridView tags = screen.findViewById(R.id.album_tip_gridview);
        // The tag grid is filled asynchronously, so the test waits until all 8 items exist before
        // clicking any.
        TestBackend.await(() -> tags.getChildCount() == 8);
        // Clicking positions 0 and 2 produces tags saved as "美食,宠物", joined with a comma in
        // position order.
        tags.performItemClick(tags.getChildAt(0), 0, 0);
        tags.performItemClick(tags.getChildAt(2), 2, 2);
        ((ToggleButton) screen.findViewById(R.id.album_build_limit_switch_button)).setChecked(true);
        screen.findViewById(R.id.album_build_finish_text).performClick();
        // The screen finishes only after the save reply reaches the main looper.
        TestBackend.await(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONArray mine = (JSONArray) TestBackend.call("GET",
                "https://api.photoalbum.example/getOwnAlbums?userId=" + me.id, me.token, null);
        // The member owns only this album, so it is at index 0.
        JSONObject album = mine.getJSONObject(0);
        assertEquals("周末爬山", album.getString("title"));
        assertEquals("美食,宠物", album.getString("tags"));
        assertEquals("public", album.getString("isPublic"));
    }
}
