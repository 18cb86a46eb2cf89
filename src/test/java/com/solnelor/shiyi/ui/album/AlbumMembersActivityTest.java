/*
 * Checks that an album owner can remove a member from the members screen. Two members join by
 * applying and being accepted through the backend. The screen then opens with the extras it gets
 * when routed for an owner's own album, lists the two other members and offers an invite button.
 * The first row must pass the swipe rule that reveals its kick button. Pressing that button and
 * confirming the dialog removes the member both from the list and from the server's member search.
 */
package com.solnelor.shiyi.ui.album;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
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
public class AlbumMembersActivityTest {

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    @Test
    public void ownerRemovesAMember() throws Exception {
        TestBackend.Member owner = TestBackend.member("林");
        long album = TestBackend.album(owner, "旅行", "", true);
        // Each member applies and is accepted at once, which gives the album two members besides
        // the owner.
        for (String name : new String[]{"王", "李"}) {
            TestBackend.Member member = TestBackend.member(name);
            TestBackend.post("album/apply", member.token, "album_id", "" + album);
            TestBackend.post("album/apply/agree", owner.token, "album_id", "" + album,
                    "member_id", "" + member.id, "message_id", "");
        }
        TestBackend.signIn(owner);

        // the route's extras (UIHelper.pushActAlbumMembers): the owner's own album
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumMembersActivity.class)
                .putExtra("album_id", album).putExtra("is_apply", false).putExtra("isUsers", true);
        AlbumMembersActivity act = Robolectric.buildActivity(AlbumMembersActivity.class, intent).setup().get();
        AlbumMembersFragment fragment = act.albumMembersFragment;
        // the owner's own row is left out
        await(() -> fragment.adapter != null && fragment.adapter.getItemCount() == 2);
        // On the owner's album the bottom button reads as an invite action.
        assertEquals("邀请", ((TextView) act.findViewById(R.id.btnBottomR)).getText().toString());

        RecyclerView list = AlbumHomeActivityTest.list(fragment);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // on the owner's album a row slides open to its kick button
        assertTrue(((AlbumMembersFragment.AAdapter) fragment.adapter).checkTouchRule(row));
        // The name is read before the kick so that it can be looked for in the server's member
        // list afterwards.
        String kicked = ((TextView) row.itemView.findViewById(R.id.tvName)).getText().toString();
        row.itemView.findViewById(R.id.tvDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "踢走了".equals(ShadowToast.getTextOfLatestToast()));
        // One row is left after the kick.
        assertEquals(1, fragment.adapter.getItemCount());
        String left = TestBackend.post("album/member/search", null, "album_id", "" + album, "key", "", "page", "1").toString();
        // The name is matched with its surrounding quotes, so only a whole JSON string value
        // counts and not a name that appears inside a longer one.
        assertTrue(left, !left.contains("\"" + kicked + "\""));
    }
}
