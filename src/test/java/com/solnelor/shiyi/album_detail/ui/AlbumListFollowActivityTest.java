/*
 * Checks that the followed-albums screen lists only the albums the signed-in member follows.
 * Another member owns three public albums, and the signed-in member follows just two of them
 * through albumUserFollows.
 */
package com.solnelor.shiyi.album_detail.ui;

import android.support.v7.widget.RecyclerView;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.album_detail.R;
import com.solnelor.shiyi.album_detail.ui.activity.AlbumListFollowActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class AlbumListFollowActivityTest {

    @Test
    public void listsTheAlbumsTheUserFollows() throws Exception {
        TestBackend.reset();
        TestBackend.Member me = TestBackend.member("13800000105", "小林");
        TestBackend.Member other = TestBackend.member("13800000106", "阿紫");
        for (String title : new String[]{"海边", "山里"}) {
            long album = TestBackend.album(other, title, "旅行", true);
            // The follow is posted with the follower's token, and the album and user ids are sent
            // as strings.
            TestBackend.call("POST", "https://api.photoalbum.example/albumUserFollows", me.token,
                    new JSONObject().put("AlbumId", String.valueOf(album)).put("UserIds", String.valueOf(me.id)));
        }
        // This third album is public but not followed, so it must not appear in the list.
        TestBackend.album(other, "没关注", "旅行", true);
        TestBackend.signIn(me);

        AlbumListFollowActivity screen = Robolectric.buildActivity(AlbumListFollowActivity.class).setup().get();
        RecyclerView albums = screen.findViewById(R.id.user_albums_list);
        // Counts the adapter's items instead of the laid-out children.
        TestBackend.await(() -> albums.getAdapter().getItemCount() == 2);
    }
}
