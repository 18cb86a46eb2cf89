/*
 * Opens another member's detail page as a signed-in viewer. The header name, the memories tab and
 * the albums tab must reflect what was seeded for that member. The viewer then follows the member
 * through a confirm dialog and files a report through the reasons dialog. Both must produce their
 * toasts, and the follow must also show on the server. Both tabs' fragments are taken from the
 * ViewPager's FragmentPagerAdapter by index, 0 for memories and 1 for albums.
 */
package com.solnelor.shiyi.ui.usermain;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.solnelor.shiyi.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class OtherUserDetailActivityTest {

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    @Test
    public void showsAUsersMemoriesAndAlbumsThenFollowsAndReportsThem() throws Exception {
        TestBackend.Member other = TestBackend.member("王");
        long album = TestBackend.album(other, "旅行", "", true);
        TestBackend.pictures(other, album, 0, 2);
        // Two memories in the one album give the two rows the memories tab must show.
        TestBackend.memory(other, album, "第一天", 0);
        TestBackend.memory(other, album, "第二天", 0);
        TestBackend.Member me = TestBackend.member("林");
        TestBackend.signIn(me);

        // the route's extras (UIHelper.pushActUserDetail)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUserDetailActivity.class)
                .putExtra("member_id", other.id);
        OtherUserDetailActivity act = Robolectric.buildActivity(OtherUserDetailActivity.class, intent).setup().get();
        ViewPager pager = act.findViewById(R.id.id_stickynavlayout_viewpager);
        // The pager's adapter is set asynchronously, so it is awaited before getItem is used.
        await(() -> pager.getAdapter() != null);
        MemoryListFragment memories = (MemoryListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        PublicPhotosListFragment albums = (PublicPhotosListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        // Each tab's adapter also loads asynchronously.
        await(() -> memories.adapter != null && albums.adapter != null);
        assertEquals("王", ((TextView) act.findViewById(R.id.tvName)).getText().toString());
        assertEquals(2, memories.adapter.getItemCount());
        // The single album created gives one row, checked by name next.
        assertEquals(1, albums.adapter.getItemCount());
        assertEquals("旅行", albums.adapter.getItem(0).getAlbum_name());

        act.findViewById(R.id.btnAttend).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "已成功关注".equals(ShadowToast.getTextOfLatestToast()));
        // The other member's fans on the server must now include the viewer.
        String fans = TestBackend.post("member/fans", me.token, "member_id", "" + other.id, "key", "").toString();
        assertTrue(fans, fans.contains("林"));

        // 举报: the reasons list, then the first reason
        View more = act.findViewById(R.id.btnMore);
        // The more button must be visible when viewing another member's page.
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Position 0 is the first reason, and picking it sends the report.
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
