/*
 * Checks the find tab for a user who is not signed in. It should show a banner of daily albums and
 * one row per album tag, and tapping a tag row should start the tagged-album screen for that tag.
 */
package com.solnelor.shiyi.find.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.find.R;
import com.solnelor.shiyi.find.ui.activities.TagedAlbumsActivity;
import com.solnelor.shiyi.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class MainFindFragmentTest {

    @Test
    public void guestSeesDailiesAndTagsAndOpensATag() throws Exception {
        TestBackend.reset();
        TestBackend.Member owner = TestBackend.member("13800000201", "阿紫");
        TestBackend.album(owner, "海边", "旅行", true);
        TestBackend.album(owner, "小吃", "美食", true);
        TestBackend.album(owner, "夜市", "美食", true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No tab is clicked before this wait, so the find list is expected on the first page
        // shown.
        TestBackend.await(() -> main.findViewById(R.id.find_main_recyclerview) != null);
        RecyclerView list = main.findViewById(R.id.find_main_recyclerview);
        // the banner row, then one row a tag
        TestBackend.await(() -> list.getChildCount() == 3);
        ViewPager banner = (ViewPager) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        // All three public albums go into the banner, while their two distinct tags give the list
        // three rows.
        TestBackend.await(() -> banner.getAdapter().getCount() == 3);
        // The check on row index 2 expects the tag shared by the last two albums to be there.
        assertEquals("美食", ((TextView) list.getChildAt(2).findViewById(R.id.find_main_rv_cell_name)).getText().toString());

        list.getChildAt(2).performClick();
        Activity tag = TestBackend.next(main);
        assertEquals(TagedAlbumsActivity.class, tag.getClass());
        assertEquals("美食", tag.getIntent().getStringExtra("albums_tag"));
    }
}
