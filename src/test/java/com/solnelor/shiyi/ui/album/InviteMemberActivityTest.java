/*
 * Tests inviting followed members into an album and then sharing the invitation. The owner follows
 * two members, opens the invite screen for the album and waits until both are listed. List
 * position 0 is a share header, so the two member rows sit at positions 1 and 2. Each invite
 * button leads to a confirmation dialog, and afterwards each invited member's messages must hold
 * an entry of type 7 keyed to the album. Tapping the header opens a share sheet, and a second tap
 * shows the same dialog object again.
 */
package com.solnelor.shiyi.ui.album;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.widget.ShareDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.solnelor.shiyi.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class InviteMemberActivityTest {

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    @Test
    public void invitesTwoFollowsAndSharesTheInvitation() throws Exception {
        TestBackend.Member owner = TestBackend.member("林");
        long album = TestBackend.album(owner, "旅行", "", true);
        TestBackend.Member[] friends = {TestBackend.member("王"), TestBackend.member("李")};
        for (TestBackend.Member friend : friends) {
            // The invite list is expected to hold exactly these two follows, as the adapter count
            // of 2 below asserts.
            TestBackend.follow(owner, friend);
        }
        TestBackend.signIn(owner);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteMemberActivity.class).putExtra("album_id", album);
        InviteMemberActivity act = Robolectric.buildActivity(InviteMemberActivity.class, intent).setup().get();
        InviteMemberFragment fragment = act.inviteMemberFragment;
        await(() -> fragment.adapter != null && fragment.adapter.getItemCount() == 2);
        RecyclerView list = AlbumHomeActivityTest.list(fragment);
        // Waiting for position 2 ensures the header and both rows are bound before any button is
        // clicked.
        await(() -> list.findViewHolderForAdapterPosition(2) != null);

        // rows come after the share head
        for (int i = 1; i <= 2; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.btnInvite).performClick();
            // The dialog appears after the server replies, so the test waits for it, and each
            // round dismisses it so the next wait sees a newly shown one.
            await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            assertEquals("已邀请", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
            ShadowDialog.getLatestDialog().dismiss();
        }
        for (TestBackend.Member friend : friends) {
            String messages = TestBackend.post("messages", friend.token, "page", "1").toString();
            // The type and key_id are matched as raw JSON text, so they must appear exactly as the
            // server writes them.
            assertTrue(messages, messages.contains("\"type\":7") && messages.contains("\"key_id\":" + album));
        }

        // Position 0 is the share header, and tapping it opens the share sheet.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialogFragment && ShadowDialog.getLatestDialog().isShowing());
        Dialog share = ShadowDialog.getLatestDialog();
        share.dismiss();
        // the invitation's share data is kept: a second tap opens the same sheet at once
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // There is no wait here: right after the click, the very same dialog object must be
        // showing again.
        assertEquals(share, ShadowDialog.getLatestDialog());
        assertTrue(share.isShowing());
    }
}
