/*
 * Seeds an album with two memories that hold 2 and 1 pictures. It opens the album detail screen
 * through its action intent and waits for both lists to fill. It then taps the second picture and
 * checks that the picture viewer opens at position "2/3".
 */
package com.solnelor.shiyi.album_detail.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.album_detail.R;
import com.solnelor.shiyi.album_detail.ui.activity.PicturesViewPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class AlbumDetailActivityTest {

    @Test
    public void showsTheAlbumsMemoriesAndPictures() throws Exception {
        TestBackend.reset();
        TestBackend.Member me = TestBackend.member("13800000107", "小林");
        long album = TestBackend.album(me, "海边", "旅行", true);
        TestBackend.memory(me, album, "第一天", 2);
        TestBackend.memory(me, album, "第二天", 1);
        TestBackend.signIn(me);

        // The implicit action is resolved against the manifest by TestBackend.open, as
        // startActivity would resolve it.
        Activity screen = TestBackend.open(new Intent(RuntimeEnvironment.getApplication()
                .getString(R.string.show_album_detail_action)).putExtra("albumId", album));
        RecyclerView memories = screen.findViewById(R.id.album_detail_memlist_view);
        RecyclerView pictures = screen.findViewById(R.id.album_detail_picwall_view);
        // 2 memory rows, and 3 picture cells from 2 + 1; the cover is not a picture.
        TestBackend.await(() -> memories.getChildCount() == 2 && pictures.getChildCount() == 3);

        // Index 1 is the second picture, and the viewer's counter is 1-based, so it reads "2/3".
        pictures.getChildAt(1).findViewById(R.id.pic_image_view).performClick();
        Activity viewer = TestBackend.next(screen);
        assertEquals(PicturesViewPagerActivity.class, viewer.getClass());
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.picture_num_text)).getText().toString());
    }
}
