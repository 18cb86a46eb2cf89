/*
 * Walks through album search from a hot word to applying for membership. The owner creates two
 * albums and runs one search, so the hot-word list later holds exactly one word. A visitor opens
 * the search screen and taps that word. This fills the input, hides the hot-word panel and shows
 * the results. The single matching album row starts AlbumHomeActivity with that album's id. The
 * album home, opened through the shared helper, then sends a join request that must reach the
 * owner's messages.
 */
package com.solnelor.shiyi.ui.album;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.solnelor.shiyi.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SearchAlbumActivityTest {

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    @Test
    public void searchesByAHotWordAndAppliesToJoin() throws Exception {
        TestBackend.Member owner = TestBackend.member("林");
        long album = TestBackend.album(owner, "海边旅行", "", true);
        // A second album that doesn't match the word keeps the search meaningful: only one result
        // is expected.
        TestBackend.album(owner, "家", "", true);
        // This search by the owner is the word the visitor's hot-word list must show.
        TestBackend.post("album/search", owner.token, "key", "海边");
        TestBackend.Member viewer = TestBackend.member("王");
        TestBackend.signIn(viewer);

        SearchAlbumActivity act = Robolectric.buildActivity(SearchAlbumActivity.class).setup().get();
        await(() -> act.hotAdapter.getItemCount() == 1);
        RecyclerView words = act.hotSearchRV;
        await(() -> words.findViewHolderForAdapterPosition(0) != null);
        words.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvText).performClick();
        assertEquals("海边", act.etInput.getText().toString());
        assertEquals(View.GONE, act.findViewById(R.id.layHotWord).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.layMainContent).getVisibility());

        SearchAlbumListFragment results = act.searchAlbumListFragment;
        // Results load asynchronously after the word is tapped, so the test waits for the single
        // match.
        await(() -> results.adapter.getItemCount() == 1);
        RecyclerView list = AlbumHomeActivityTest.list(results);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records the started activity instead of launching it, so the album home is
        // built separately below.
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(AlbumHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(album, next.getLongExtra("album_id", 0));

        AlbumHomeActivity home = AlbumHomeActivityTest.open(album);
        home.ivJoin.performClick();
        await(() -> "已发送申请".equals(ShadowToast.getTextOfLatestToast()));
        String messages = TestBackend.post("messages", owner.token, "page", "1").toString();
        // The owner's messages must contain the apply text with the album's name.
        assertTrue(messages, messages.contains("申请加入相册 海边旅行"));
    }
}
