/*
 * Drives the message list screen end to end under Robolectric. Each test seeds members, albums,
 * follows and applications through TestBackend, opens the screen, and waits with await until the
 * fragment's adapter shows what was seeded. The first test answers one notice through a confirm
 * dialog, deletes a row with its slide-out button, and then clears all rows. After each step it
 * checks the adapter count and, separately, the server's own message list. The second test checks
 * that a push lights the main screen's tip, that opening the list hides it, and that a push while
 * the list is open reloads it.
 */
package com.solnelor.shiyi.ui.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.bean.MessageBean;
import com.solnelor.shiyi.ui.MainActivity;
import com.solnelor.shiyi.ui.album.AlbumHomeActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static com.solnelor.shiyi.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MessageListActivityTest {

    @Before
    public void setUp() {
        // This runs before every test, and the exact counts asserted below count only what each
        // test seeds itself.
        TestBackend.reset();
    }

    /**
     * Scans adapter positions in order and returns the first row whose type and username both
     * match. If none matches, it throws an AssertionError that names the type and name, so a
     * missing notice fails the test with a readable message. Calling name.equals rather than the
     * username's equals keeps a row with a null username from throwing.
     */
    private static int indexOf(MessageFragment fragment, int type, String name) {
        for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
            MessageBean m = fragment.adapter.getItem(i);
            if (m.getType() == type && name.equals(m.getUsername())) return i;
        }
        throw new AssertionError("no notice " + type + " from " + name);
    }

    /**
     * Counts the member's notices as the server holds them, by the length of message_list on page
     * 1 only. The IOException is rethrown unchecked, so the call can sit inside a lambda such as
     * the await conditions below.
     */
    private static int notices(TestBackend.Member member) {
        try {
            return TestBackend.post("messages", member.token, "page", "1").getAsJsonObject()
                    .getAsJsonArray("message_list").size();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Accepts whatever dialog was shown last, then idles the main looper so work posted by the
     * click has run before the caller asserts.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void agreesToAnApplicationThenDeletesOneAndAll() throws Exception {
        // Two applications to the owner's album plus one follow of the owner give the three rows
        // the list is awaited for below.
        TestBackend.Member me = TestBackend.member("林");
        long album = TestBackend.album(me, "旅行", "", true);
        TestBackend.Member wang = TestBackend.member("王");
        TestBackend.Member li = TestBackend.member("李");
        TestBackend.post("album/apply", wang.token, "album_id", "" + album);
        TestBackend.post("album/apply", li.token, "album_id", "" + album);
        TestBackend.follow(li, me);
        TestBackend.signIn(me);

        MessageListActivity act = Robolectric.buildActivity(MessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)).setup().get();
        MessageFragment fragment = act.messageFragment;
        // The adapter is created asynchronously after setup, so both its existence and its size
        // are awaited.
        await(() -> fragment.adapter != null && fragment.adapter.getItemCount() == 3);
        RecyclerView list = AlbumHomeActivityTest.list(fragment);
        // View holders exist only for laid-out positions, and the clicks below go through the
        // holders' item views.
        await(() -> list.findViewHolderForAdapterPosition(2) != null);

        // agree to 王's application
        int apply = indexOf(fragment, 10, "王");
        // Looks up the row by type and name rather than by position, because the list order is not
        // asserted.
        list.findViewHolderForAdapterPosition(apply).itemView.findViewById(R.id.ivYes).performClick();
        confirm();
        await(() -> "处理成功".equals(ShadowToast.getTextOfLatestToast()));
        // The answered row leaves the local list at once: three rows become two.
        assertEquals(2, fragment.adapter.getItemCount());
        // This asks the server for the album's members, with no token, an empty key and page 1.
        // The applicant's name in the JSON text shows the agreement reached the server.
        String members = TestBackend.post("album/member/search", null, "album_id", "" + album, "key", "", "page", "1").toString();
        assertTrue(members, members.contains("王"));

        // any row slides open to its delete button, not just the first
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        // checkTouchRule must accept a holder at position 1, so the swipe-to-delete rule is not
        // limited to position 0.
        assertTrue(((MessageFragment.AAdapter) fragment.adapter).checkTouchRule(second));
        second.itemView.findViewById(R.id.tvDelete).performClick();
        confirm();
        // The local removal is checked without await, unlike the server count on the next line.
        assertEquals(1, fragment.adapter.getItemCount());
        // The server held three notices before the delete and still counts the agreed one, so
        // deleting one row leaves two there while the list shows one.
        await(() -> notices(me) == 2); // the answered application stays on the server

        // 清空
        act.findViewById(R.id.btnBottomL).performClick();
        await(() -> fragment.adapter.getItemCount() == 0);
        assertEquals(0, notices(me));
    }

    @Test
    public void aPushReloadsTheListAndTipsTheMainScreenUntilItIsRead() throws Exception {
        TestBackend.Member me = TestBackend.member("林");
        long album = TestBackend.album(me, "旅行", "", true);
        TestBackend.signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tip = main.findViewById(R.id.vMessageTip);
        // With nothing sent to the owner yet, the tip starts hidden.
        assertEquals(View.GONE, tip.getVisibility());

        TestBackend.post("album/apply", TestBackend.member("王").token, "album_id", "" + album);
        // The tip's visibility is asserted directly after the push, with no await, so the push
        // must be handled before push returns.
        TestBackend.push(10, album);
        assertEquals(View.VISIBLE, tip.getVisibility());
        main.findViewById(R.id.tvMessage).performClick();
        // TestBackend.next hands back the activity the main screen started, cast here to the list
        // screen.
        MessageFragment fragment = ((MessageListActivity) TestBackend.next(main)).messageFragment;
        // The list loading its one row and the tip hiding are awaited together, because opening
        // the list is what clears the tip.
        await(() -> fragment.adapter != null && fragment.adapter.getItemCount() == 1 && tip.getVisibility() == View.GONE);

        // with the list open, a push reloads it
        TestBackend.post("album/apply", TestBackend.member("李").token, "album_id", "" + album);
        TestBackend.push(10, album);
        // A second application plus a push while the list is open must reload it to two rows
        // without showing the tip again.
        await(() -> fragment.adapter.getItemCount() == 2 && tip.getVisibility() == View.GONE);
        // Used only as an assertion: it throws if the new applicant's row is absent.
        indexOf(fragment, 10, "李");
    }
}
