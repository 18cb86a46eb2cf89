/*
 * Opens another member's personal page through its action intent and checks three things: the page
 * is AlbumListOwnActivity, it lists only that member's public albums, and tapping the first row
 * opens the detail for the newest album.
 */
package com.solnelor.shiyi.album_detail.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.album_detail.R;
import com.solnelor.shiyi.album_detail.ui.activity.AlbumDetailActivity;
import com.solnelor.shiyi.album_detail.ui.activity.AlbumListOwnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class AlbumListOwnActivityTest {

    @Test
    public void personalDetailsListTheUsersPublicAlbums() throws Exception {
        TestBackend.reset();
        TestBackend.Member me = TestBackend.member("13800000103", "小林");
        TestBackend.Member other = TestBackend.member("13800000104", "阿紫");
        TestBackend.album(other, "海边", "旅行", true);
        // This private album must be left out, which is why two rows are expected from three
        // albums.
        TestBackend.album(other, "日记", "", false);
        long newest = TestBackend.album(other, "山里", "旅行", true);
        TestBackend.signIn(me);

        Intent intent = new Intent(RuntimeEnvironment.getApplication().getString(R.string.show_personal_details_action))
                .putExtra("targetUserId", other.id);
        Activity screen = TestBackend.open(intent);
        assertEquals(AlbumListOwnActivity.class, screen.getClass());
        RecyclerView albums = screen.findViewById(R.id.user_albums_list);
        TestBackend.await(() -> albums.getChildCount() == 2);

        // Row 0 is the album created last, which shows that the list puts the newest first.
        albums.getChildAt(0).performClick();
        Activity detail = TestBackend.next(screen);
        assertEquals(AlbumDetailActivity.class, detail.getClass());
        // The default of -1 makes a missing albumId fail the comparison.
        assertEquals(newest, detail.getIntent().getLongExtra("albumId", -1));
    }
}
