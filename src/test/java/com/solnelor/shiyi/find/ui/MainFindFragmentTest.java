package com.solnelor.shiyi.find.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.album_detail.ui.Seed;
import com.solnelor.shiyi.find.R;
import com.solnelor.shiyi.find.ui.activities.TagedAlbumsActivity;
import com.solnelor.shiyi.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import backend.BackendStub;

@RunWith(AppTestRunner.class)
public class MainFindFragmentTest {

    @Test
    public void guestSeesDailiesAndTagsAndOpensATag() throws Exception {
        BackendStub.reset();
        Seed.Member owner = Seed.member("13800000201", "阿紫");
        Seed.album(owner, "海边", "旅行", true);
        Seed.album(owner, "小吃", "美食", true);
        Seed.album(owner, "夜市", "美食", true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Seed.waitFor(() -> main.findViewById(R.id.find_main_recyclerview) != null);
        RecyclerView list = main.findViewById(R.id.find_main_recyclerview);
        // the banner row, then one row a tag
        Seed.waitFor(() -> list.getChildCount() == 3);
        ViewPager banner = (ViewPager) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        Seed.waitFor(() -> banner.getAdapter().getCount() == 3);
        assertEquals("美食", ((TextView) list.getChildAt(2).findViewById(R.id.find_main_rv_cell_name)).getText().toString());

        list.getChildAt(2).performClick();
        Activity tag = Seed.next(main);
        assertEquals(TagedAlbumsActivity.class, tag.getClass());
        assertEquals("美食", tag.getIntent().getStringExtra("albums_tag"));
    }
}
