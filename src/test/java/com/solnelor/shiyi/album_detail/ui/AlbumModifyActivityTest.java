/*
 * Edits an existing album. The test waits for the loaded title and tags, then checks that an empty
 * title is refused with a toast. It then renames the album, changes the tags and saves. Finally it
 * reads the album back from the backend.
 */
package com.solnelor.shiyi.album_detail.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.album_detail.R;
import com.solnelor.shiyi.album_detail.ui.activity.AlbumModifyActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class AlbumModifyActivityTest {

    @Test
    public void loadsTheAlbumRefusesAnEmptyTitleAndSaves() throws Exception {
        TestBackend.reset();
        TestBackend.Member me = TestBackend.member("13800000102", "小林");
        TestBackend.signIn(me);
        long album = TestBackend.album(me, "旧名字", "美食,摄影", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumModifyActivity.class).putExtra("albumId", album);
        AlbumModifyActivity screen = Robolectric.buildActivity(AlbumModifyActivity.class, intent).setup().get();

        EditText title = screen.findViewById(R.id.album_build_title);
        // The title arrives asynchronously from the album request, so the test waits until it
        // matches the seeded one.
        TestBackend.await(() -> "旧名字".contentEquals(title.getText()));
        GridView tags = screen.findViewById(R.id.album_tip_gridview);
        TestBackend.await(() -> tags.getChildCount() == 8);
        // The eighth tag's chosen mark is visible, which shows the loaded tags were applied to the
        // grid.
        assertEquals(View.VISIBLE, tags.getChildAt(7).findViewById(R.id.album_build_tip_item_choose_image).getVisibility());

        title.setText("");
        screen.findViewById(R.id.album_build_finish_text).performClick();
        // The toast is checked straight after the click with no looper run, because the empty
        // title is refused before any request is sent.
        assertEquals("相册名不能为空", ShadowToast.getTextOfLatestToast());

        title.setText("新名字");
        // Position 0 is already selected from the loaded "美食", so clicking it deselects it and
        // leaves "摄影" as the saved tags.
        tags.performItemClick(tags.getChildAt(0), 0, 0);
        screen.findViewById(R.id.album_build_finish_text).performClick();
        // The screen finishes once the update reply arrives, and its success toast is then the
        // latest toast.
        TestBackend.await(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JSONObject saved = (JSONObject) TestBackend.call("GET", "https://api.photoalbum.example/albums/" + album, me.token, null);
        assertEquals("新名字", saved.getString("title"));
        assertEquals("摄影", saved.getString("tags"));
    }
}
