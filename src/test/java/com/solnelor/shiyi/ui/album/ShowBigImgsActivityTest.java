/*
 * Opens the full-size picture viewer with three addresses and the tapped position 1. The pager
 * must start on that page with a one-based counter showing 2/3. Paging to the last picture must
 * update the counter to 3/3, and a tap on a picture must close the viewer.
 */
package com.solnelor.shiyi.ui.album;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static com.solnelor.shiyi.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class ShowBigImgsActivityTest {

    @Test
    public void pagesThroughThePicturesFromTheTappedOne() throws Exception {
        // the route's extras (UIHelper.fadeActShowBigImgs): full picture addresses and the tapped one
        ArrayList<String> imgs = new ArrayList<>(Arrays.asList("http://img1.itimepost.com/a.jpg",
                "http://img1.itimepost.com/b.jpg", "http://img1.itimepost.com/c.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowBigImgsActivity.class)
                .putStringArrayListExtra("imgs", imgs).putExtra("position", 1);
        ShowBigImgsActivity act = Robolectric.buildActivity(ShowBigImgsActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) act.findViewById(R.id.viewPager);
        // The pager's pages are added after setup, so the test waits for the first child.
        await(() -> pager.getChildCount() > 0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Position 1 shows as 2 because the counter is position plus one over the count of 3.
        assertEquals("2/3", ((TextView) act.findViewById(R.id.tvIndex)).getText().toString());

        pager.setCurrentItem(2);
        assertEquals("3/3", ((TextView) act.findViewById(R.id.tvIndex)).getText().toString());
        // a tap on the picture closes the viewer
        assertTrue(pager.getChildAt(0) instanceof PhotoView);
        pager.getChildAt(0).performClick();
        assertTrue(act.isFinishing());
    }
}
