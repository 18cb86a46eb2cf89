package com.solnelor.shiyi.album_detail.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.album_detail.R;
import com.solnelor.shiyi.album_detail.ui.activity.AlbumDetailActivity;
import com.solnelor.shiyi.album_detail.ui.activity.AlbumListOwnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStub;

@RunWith(AppTestRunner.class)
public class AlbumListOwnActivityTest {

    @Test
    public void personalDetailsListTheUsersPublicAlbums() throws Exception {
        BackendStub.reset();
        Seed.Member me = Seed.member("13800000103", "小林");
        Seed.Member other = Seed.member("13800000104", "阿紫");
        Seed.album(other, "海边", "旅行", true);
        Seed.album(other, "日记", "", false);
        long newest = Seed.album(other, "山里", "旅行", true);
        Seed.signIn(me);

        Intent intent = new Intent(RuntimeEnvironment.getApplication().getString(R.string.show_personal_details_action))
                .putExtra("targetUserId", other.id);
        Activity screen = Seed.open(intent);
        assertEquals(AlbumListOwnActivity.class, screen.getClass());
        RecyclerView albums = screen.findViewById(R.id.user_albums_list);
        Seed.waitFor(() -> albums.getChildCount() == 2);

        albums.getChildAt(0).performClick();
        Activity detail = Seed.next(screen);
        assertEquals(AlbumDetailActivity.class, detail.getClass());
        assertEquals(newest, detail.getIntent().getLongExtra("albumId", -1));
    }
}
