/*
 * Follows the path from the main screen's find tab to the web page of a daily pick, then checks
 * the follow action in that page's toolbar menu. The test seeds a signed-in member and a second
 * member who owns one public album. So the banner holds exactly one page, and that page's title is
 * the album's name.
 */
package com.solnelor.shiyi.find.ui;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.find.R;
import com.solnelor.shiyi.find.ui.activities.FindWebViewActivity;
import com.solnelor.shiyi.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class FindWebViewActivityTest {

    @Test
    public void opensADailysPageAndFollowsItsAuthor() throws Exception {
        TestBackend.reset();
        TestBackend.Member me = TestBackend.member("13800000206", "小林");
        TestBackend.Member owner = TestBackend.member("13800000207", "阿紫");
        TestBackend.album(owner, "海边", "旅行", true);
        TestBackend.signIn(me);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.solnelor.shiyi.R.id.button_main_found).performClick();
        // The find list exists only once the tab's fragment has its view, so the lookup waits
        // before the list is read.
        TestBackend.await(() -> main.findViewById(R.id.find_main_recyclerview) != null);
        RecyclerView list = main.findViewById(R.id.find_main_recyclerview);
        // With one album under one tag the list holds two rows, and the first row wraps the banner
        // pager.
        TestBackend.await(() -> list.getChildCount() == 2);
        ViewPager banner = (ViewPager) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        TestBackend.await(() -> banner.getChildCount() == 1);
        banner.getChildAt(0).performClick();

        FindWebViewActivity page = TestBackend.next(main);
        assertEquals("海边", ((TextView) page.findViewById(R.id.text_web_find_title)).getText().toString());
        Menu menu = ((Toolbar) page.findViewById(R.id.toolbar_web_find_title)).getMenu();
        // the follow items are set once both relation queries have answered
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(page.getString(R.string.web_follow_user), menu.getItem(0).getTitle().toString());
        // Running the first item's action sends the follow. Its title then switches to the
        // unfollow text and a success toast shows.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        TestBackend.await(() -> menu.getItem(0).getTitle().toString().equals(page.getString(R.string.web_unfollow_user)));
        assertEquals(page.getString(R.string.follow_succeed), ShadowToast.getTextOfLatestToast());
    }
}
