/*
 * Checks the album picker. Opened with the album chosen so far, it lists the owner's albums newest
 * first and marks the chosen one. Tapping a row sets RESULT_OK with that album's id and name. It
 * reaches the fragment's RecyclerView through AlbumHomeActivityTest.list.
 */
package com.solnelor.shiyi.ui.release;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.ui.album.AlbumHomeActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.solnelor.shiyi.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SelectAlbumActivityTest {

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    @Test
    public void picksAnAlbum() throws Exception {
        TestBackend.Member owner = TestBackend.member("林");
        long first = TestBackend.album(owner, "旅行", "", true);
        // Created after the first, so it is the newer album and is expected at position 0.
        long second = TestBackend.album(owner, "家人", "", true);
        TestBackend.signIn(owner);

        // the route's extras (UIHelper.pushActSelectAlbum): the album chosen so far
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAlbumActivity.class)
                .putExtra("album_id", first);
        SelectAlbumActivity act = Robolectric.buildActivity(SelectAlbumActivity.class, intent).setup().get();
        SelectAlbumListFragment fragment = act.selectAlbumListFragment;
        // The adapter appears asynchronously, so its existence and its two rows are awaited
        // together.
        await(() -> fragment.adapter != null && fragment.adapter.getItemCount() == 2);
        RecyclerView list = AlbumHomeActivityTest.list(fragment);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        // the newest album comes first; the one chosen so far carries the mark
        assertEquals(second, fragment.adapter.getItem(0).getAlbum_id());
        // The chosen album sits at position 1 because the newer album is listed first. Only its
        // ivSelect is visible.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivSelect).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivSelect).getVisibility());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The result is asserted right after the click, with no await, so the tap must set it
        // synchronously.
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // The default of 0 makes a missing extra fail, since album ids come from the server.
        assertEquals(second, shadowOf(act).getResultIntent().getLongExtra("album_id", 0));
        assertEquals("家人", shadowOf(act).getResultIntent().getStringExtra("album_name"));
    }
}
