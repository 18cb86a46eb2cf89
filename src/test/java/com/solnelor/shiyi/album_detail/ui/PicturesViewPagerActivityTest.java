package com.solnelor.shiyi.album_detail.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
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
public class PicturesViewPagerActivityTest {

    @Test
    public void pagesThroughAMemorysPictures() throws Exception {
        BackendStub.reset();
        Seed.Member me = Seed.member("13800000109", "阿紫");
        long memory = Seed.memory(me, Seed.album(me, "海边", "旅行", true), "看日落", 3);
        Seed.signIn(me);
        Activity detail = Seed.open(new Intent(RuntimeEnvironment.getApplication()
                .getString(R.string.show_memory_detail_action)).putExtra("memoryId", memory));
        RecyclerView grid = detail.findViewById(R.id.memdetail_memory_pictures_gridview);
        Seed.waitFor(() -> grid.getChildCount() == 3);

        grid.getChildAt(0).findViewById(R.id.pic_image_view).performClick();
        Activity viewer = Seed.next(detail);
        assertEquals(PicturesViewPagerActivity.class, viewer.getClass());
        TextView counter = viewer.findViewById(R.id.picture_num_text);
        assertEquals("1/3", counter.getText().toString());
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
    }
}
