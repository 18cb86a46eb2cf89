/*
 * Opens the memory detail screen for a memory seeded with three pictures and taps the first
 * picture in its grid. It then checks that the picture pager starts with a counter that follows
 * the page.
 */
package com.solnelor.shiyi.album_detail.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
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
public class PicturesViewPagerActivityTest {

    @Test
    public void pagesThroughAMemorysPictures() throws Exception {
        TestBackend.reset();
        TestBackend.Member me = TestBackend.member("13800000109", "阿紫");
        long memory = TestBackend.memory(me, TestBackend.album(me, "海边", "旅行", true), "看日落", 3);
        TestBackend.signIn(me);
        Activity detail = TestBackend.open(new Intent(RuntimeEnvironment.getApplication()
                .getString(R.string.show_memory_detail_action)).putExtra("memoryId", memory));
        RecyclerView grid = detail.findViewById(R.id.memdetail_memory_pictures_gridview);
        // Waiting for three children means every picture cell is bound before one is tapped, so
        // the tap cannot hit an empty grid.
        TestBackend.await(() -> grid.getChildCount() == 3);

        grid.getChildAt(0).findViewById(R.id.pic_image_view).performClick();
        Activity viewer = TestBackend.next(detail);
        assertEquals(PicturesViewPagerActivity.class, viewer.getClass());
        TextView counter = viewer.findViewById(R.id.picture_num_text);
        // The counter is one-based, so page index 0 of 3 pictures shows 1/3.
        assertEquals("1/3", counter.getText().toString());
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        // Paging one step at a time up to index 2 should leave the counter at 3/3, the last page.
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
    }
}
