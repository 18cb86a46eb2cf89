/*
 * Checks the screen that lists the albums carrying one tag, opened by its intent action with the
 * tag as an extra. Two of the three seeded albums carry the searched tag, one of them inside a
 * comma-separated list, so two rows are expected.
 */
package com.solnelor.shiyi.find.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.album_detail.ui.activity.AlbumDetailActivity;
import com.solnelor.shiyi.find.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class TagedAlbumsActivityTest {

    @Test
    public void listsTheAlbumsOfATag() throws Exception {
        TestBackend.reset();
        TestBackend.Member owner = TestBackend.member("13800000202", "阿紫");
        long seaside = TestBackend.album(owner, "海边", "旅行", true);
        TestBackend.album(owner, "小吃", "美食", true);
        TestBackend.album(owner, "山里", "旅行,摄影", true);

        // The title shows the tag taken from the extra.
        Activity screen = TestBackend.open(new Intent(RuntimeEnvironment.getApplication().getString(R.string.taged_albums_activity))
                .putExtra("albums_tag", "旅行"));
        assertEquals("旅行", ((TextView) screen.findViewById(R.id.text_albums_find_title)).getText().toString());
        RecyclerView albums = screen.findViewById(R.id.find_albums_recyclerview);
        TestBackend.await(() -> albums.getChildCount() == 2);

        // Row order is not assumed. Each row is tapped in turn until the detail screen's albumId
        // matches the first album, and the test fails if neither row does.
        for (int i = 0; i < 2; i++) {
            albums.getChildAt(i).performClick();
            Activity detail = TestBackend.next(screen);
            assertEquals(AlbumDetailActivity.class, detail.getClass());
            if (detail.getIntent().getLongExtra("albumId", -1) == seaside) {
                return;
            }
        }
        throw new AssertionError("海边 not listed");
    }
}
