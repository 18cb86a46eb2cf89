/*
 * Tests the album home screen, whose view pager holds a memory list page and a photo grid page. It
 * also offers static helpers that other album tests reuse to open that screen and to reach the
 * list inside a list fragment. open waits until both pages report isInit, so callers don't read a
 * list before its first load. The first test checks the header, a first page of ten photos,
 * loading the second page by scrolling the grid to its end, and a refresh resetting the grid to
 * page one. The second test follows a visitor through an empty album: applying, being accepted,
 * seeing empty lists, then leaving.
 */
package com.solnelor.shiyi.ui.album;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.base.fragment.BaseRecylerViewFragment;
import com.solnelor.shiyi.base.view.RefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.solnelor.shiyi.TestBackend.await;
import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class AlbumHomeActivityTest {

    @Before
    public void setUp() {
        // Each test seeds its own members and albums, and the exact counts asserted below assume
        // this reset ran first.
        TestBackend.reset();
    }

    /** The route's extras: UIHelper.pushActPublicAlbumMain puts the album id. */
    public static AlbumHomeActivity open(long albumId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumHomeActivity.class).putExtra("album_id", albumId);
        AlbumHomeActivity act = Robolectric.buildActivity(AlbumHomeActivity.class, intent).setup().get();
        // The grid fragment is null until the activity has created it, so it is checked before
        // isInit, and both pages must have loaded before anything is asserted.
        await(() -> act.albumHomePhotoGridAFragment != null && act.albumHomePhotoGridAFragment.isInit()
                && act.memoryListFragment.isInit());
        return act;
    }

    /** The memory list page, for the screens the album home opens. */
    public static AlbumHomeMemoryListFragment memories(AlbumHomeActivity act) {
        return act.memoryListFragment;
    }

    public static int memoryCount(AlbumHomeActivity act) {
        // Counts the rows held by the memory list's adapter, for example 2 after two memories are
        // seeded.
        return act.memoryListFragment.adapter.getItemCount();
    }

    /** The list of a list fragment; the album home's pages give it the sticky layout's id. */
    public static RecyclerView list(BaseRecylerViewFragment fragment) {
        // On its own screen a list fragment uses hzf_listView, while on the album home the same
        // list carries the sticky layout's inner scroll view id, hence the fallback. real() gives
        // the RecyclerView inside the RefreshRecyclerView.
        View list = fragment.getView().findViewById(R.id.hzf_listView);
        if (list == null) list = fragment.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
        return ((RefreshRecyclerView) list).real();
    }

    @Test
    public void showsTheAlbumAndPagesItsLists() throws Exception {
        TestBackend.Member owner = TestBackend.member("林");
        long album = TestBackend.album(owner, "旅行", "", true);
        TestBackend.memory(owner, album, "第一天", 0);
        TestBackend.memory(owner, album, "第二天", 0);
        // Twelve photos against the ten the first load returns leave two for the second page.
        TestBackend.pictures(owner, album, 0, 12);
        TestBackend.signIn(owner);

        AlbumHomeActivity act = open(album);
        assertEquals("旅行", ((TextView) act.findViewById(R.id.tvAlbumName)).getText().toString());
        assertEquals(View.VISIBLE, act.findViewById(R.id.layAlbumBottom).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.tvOneKeyToBook).getVisibility());
        // first page: both memories, ten of the twelve photos
        assertEquals(2, act.memoryListFragment.adapter.getItemCount());
        // Ten of the twelve photos shows that the first request returns one page of ten.
        assertEquals(10, act.albumHomePhotoGridAFragment.getData().size());

        // load more: the photo grid scrolled to its end asks for page 2
        ((ViewPager) act.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
        RecyclerView photos = list(act.albumHomePhotoGridAFragment);
        // Scrolling can only reach the end once rows exist, so the test waits for the grid's first
        // child.
        await(() -> photos.getChildCount() > 0);
        // A scroll far larger than ten rows reaches the end of the grid and asks for page 2, which
        // brings the total to 12.
        photos.scrollBy(0, 10000);
        await(() -> act.albumHomePhotoGridAFragment.getData().size() == 12);

        // refresh: pulling the page down reloads the album with the memory posted meanwhile
        TestBackend.memory(owner, album, "第三天", 0);
        // onRefresh is the pull-down callback, and calling it directly reloads the album and both
        // of its pages.
        act.onRefresh();
        await(() -> act.memoryListFragment.adapter.getItemCount() == 3);
        assertEquals(View.GONE, act.memoryListFragment.getView().findViewById(R.id.hzf_errorLay).getVisibility());
        // the grid has page 1 again and pages on from there
        assertEquals(10, act.albumHomePhotoGridAFragment.getData().size());
        // After the refresh the grid holds page 1 again, so it is scrolled back to the top and
        // paged once more: 10 photos, then 12.
        photos.scrollToPosition(0);
        await(() -> photos.getChildCount() > 0);
        photos.scrollBy(0, 10000);
        await(() -> act.albumHomePhotoGridAFragment.getData().size() == 12);
    }

    @Test
    public void showsAnEmptyAlbumThenJoinsAndLeavesIt() throws Exception {
        TestBackend.Member owner = TestBackend.member("林");
        long album = TestBackend.album(owner, "空相册", "", true);
        TestBackend.Member viewer = TestBackend.member("王");
        TestBackend.signIn(viewer);

        AlbumHomeActivity act = open(album);
        // The viewer is not a member of this album yet, so the bottom bar is hidden.
        assertEquals(View.GONE, act.findViewById(R.id.layAlbumBottom).getVisibility());

        // Applying only sends a request, and membership follows once the owner agrees through the
        // backend below.
        act.ivJoin.performClick();
        await(() -> "已发送申请".equals(ShadowToast.getTextOfLatestToast()));
        // The owner accepts directly through the API, and the screen only learns of it on the next
        // refresh.
        TestBackend.post("album/apply/agree", owner.token, "album_id", "" + album,
                "member_id", "" + viewer.id, "message_id", "");
        act.onRefresh();
        // After the reload, the member's bar shows and the join button is hidden.
        await(() -> act.findViewById(R.id.layIsApply).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, act.ivJoin.getVisibility());
        // error view: the reloaded lists are empty and show their empty pictures
        assertEquals(View.VISIBLE, act.memoryListFragment.getView().findViewById(R.id.hzf_errorLay).getVisibility());
        assertEquals(View.VISIBLE, act.albumHomePhotoGridAFragment.getView().findViewById(R.id.hzf_errorLay).getVisibility());

        act.findViewById(R.id.tvCancleJoin).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "已退出".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, act.findViewById(R.id.layAlbumBottom).getVisibility());
        assertEquals(View.VISIBLE, act.ivJoin.getVisibility());
        // After the viewer leaves, the album's member search holds a single entry.
        assertEquals(1, TestBackend.post("album/member/search", null, "album_id", "" + album, "key", "", "page", "1")
                .getAsJsonObject().getAsJsonArray("member_list").size());
    }
}
