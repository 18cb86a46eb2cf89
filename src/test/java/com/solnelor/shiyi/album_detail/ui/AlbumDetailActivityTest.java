package com.solnelor.shiyi.album_detail.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.album_detail.R;
import com.solnelor.shiyi.album_detail.ui.activity.PicturesViewPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStub;

@RunWith(AppTestRunner.class)
public class AlbumDetailActivityTest {

    @Test
    public void showsTheAlbumsMemoriesAndPictures() throws Exception {
        BackendStub.reset();
        Seed.Member me = Seed.member("13800000107", "小林");
        long album = Seed.album(me, "海边", "旅行", true);
        Seed.memory(me, album, "第一天", 2);
        Seed.memory(me, album, "第二天", 1);
        Seed.signIn(me);

        Activity screen = Seed.open(new Intent(RuntimeEnvironment.getApplication()
                .getString(R.string.show_album_detail_action)).putExtra("albumId", album));
        RecyclerView memories = screen.findViewById(R.id.album_detail_memlist_view);
        RecyclerView pictures = screen.findViewById(R.id.album_detail_picwall_view);
        Seed.waitFor(() -> memories.getChildCount() == 2 && pictures.getChildCount() == 3);

        pictures.getChildAt(1).findViewById(R.id.pic_image_view).performClick();
        Activity viewer = Seed.next(screen);
        assertEquals(PicturesViewPagerActivity.class, viewer.getClass());
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.picture_num_text)).getText().toString());
    }
}
