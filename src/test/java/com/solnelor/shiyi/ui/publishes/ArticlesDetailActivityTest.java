/*
 * Exercises ArticlesDetailActivity under Robolectric against a TestBackend that is reset before
 * every test. The first test seeds an owner, an album, a memory and a friend's comment, then opens
 * the screen by tapping the memory in AlbumHomeActivity. It then likes, comments, replies, deletes
 * a comment and deletes the publish, and finally hands the result back to the album screen. The
 * second test opens a publish with pictures straight from an intent, then checks the picture grid
 * and a reload triggered by a push. Each step awaits the change before asserting on it.
 */
package com.solnelor.shiyi.ui.publishes;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.ui.album.AlbumHomeActivity;
import com.solnelor.shiyi.ui.album.AlbumHomeActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.solnelor.shiyi.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ArticlesDetailActivityTest {

    @Before
    public void setUp() {
        // Resetting before each test keeps the ids and counts asserted below free of data left by
        // earlier tests.
        TestBackend.reset();
    }

    /**
     * Waits until the feedback dialog fragment's dialog exists and is showing, then types into
     * etMsg and clicks btnSubmit. The same dialog posts both new comments and replies, so a caller
     * first taps whatever opens it.
     */
    private static void submit(ArticlesDetailActivity act, String text) throws InterruptedException {
        await(() -> act.feedBackDialogFragment.getDialog() != null && act.feedBackDialogFragment.getDialog().isShowing());
        Dialog dialog = act.feedBackDialogFragment.getDialog();
        ((EditText) dialog.findViewById(R.id.etMsg)).setText(text);
        dialog.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void likesCommentsRepliesAndDeletes() throws Exception {
        TestBackend.Member owner = TestBackend.member("林");
        long album = TestBackend.album(owner, "旅行", "", true);
        long publish = TestBackend.memory(owner, album, "第一天", 0);
        TestBackend.Member friend = TestBackend.member("王");
        // Sex "0" for the friend is what later makes the friend's comment row carry
        // R.mipmap.ic_girl.
        TestBackend.post("member/update", friend.token, "sex", "0");
        // An empty from_member_id makes this a plain comment, so the screen opens with one comment
        // and no likes.
        TestBackend.post("publish/commentAdd", friend.token, "publish_id", "" + publish, "desc", "真好",
                "from_member_id", "");
        // Signing in only after seeding makes the screen act as the owner, who both comments and
        // deletes below.
        TestBackend.signIn(owner);

        // opened from the album's memory list, as the app does
        AlbumHomeActivity home = AlbumHomeActivityTest.open(album);
        RecyclerView memories = AlbumHomeActivityTest.list(AlbumHomeActivityTest.memories(home));
        await(() -> memories.findViewHolderForAdapterPosition(0) != null);
        memories.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The tap starts the detail screen with the publish id under "publishesId", the same extra
        // the second test sets by hand.
        assertEquals(publish, intent.getLongExtra("publishesId", 0));
        ArticlesDetailActivity act = Robolectric.buildActivity(ArticlesDetailActivity.class, intent).setup().get();
        await(() -> act.publishesBean != null);
        assertEquals("1", act.tvBottomComment.getText().toString());
        assertEquals("0", act.tvBottomLike.getText().toString());
        // the friend's comment shows the friend's sex, not the author's
        RecyclerView list = AlbumHomeActivityTest.list(act.articlesDetailFragment);
        // Row 0 is the publish head, so the first comment sits at list position 1.
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        TextView name = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvName);
        // Index 2 of getCompoundDrawables is the right-hand drawable, in left, top, right, bottom
        // order.
        assertEquals(R.mipmap.ic_girl, shadowOf(name.getCompoundDrawables()[2]).getCreatedFromResId());

        act.tvBottomLike.performClick();
        await(() -> "1".equals(act.tvBottomLike.getText().toString()));
        assertEquals(1, act.publishesBean.getIs_member_like());

        act.tvBottomComment.performClick();
        submit(act, "好看");
        RecyclerView.Adapter comments = act.articlesDetailFragment.adapter;
        // This adapter's count reaches 2, the friend's comment plus the owner's, while the list
        // also shows the head above them.
        await(() -> comments.getItemCount() == 2);
        assertEquals("2", act.tvBottomComment.getText().toString());

        // a tap on the friend's comment (after the head and the new comment) answers it
        list.scrollToPosition(2);
        await(() -> list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        submit(act, "谢谢");
        await(() -> comments.getItemCount() == 3);
        // Reading the stored comments back proves the tap made the reply point at the friend,
        // because the new comment carries from_username 王.
        String stored = TestBackend.post("publish/commentDetail", null, "publish_id", "" + publish, "page", "1").toString();
        assertTrue(stored, stored.contains("\"desc\":\"谢谢\"") && stored.contains("\"from_username\":\"王\""));

        // a long press on an own comment deletes it
        list.scrollToPosition(1);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> comments.getItemCount() == 2);

        // the publish is deleted from the share sheet and the screen returns "deleted"
        act.findViewById(R.id.btnBottomR).performClick();
        // btnBottomR opens the share sheet; the third cell of row2 then asks to delete, which the
        // positive button confirms.
        await(() -> act.shareDialogFragment.isShowing());
        ((TableRow) act.shareDialogFragment.findViewById(R.id.row2)).getChildAt(2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(act::isFinishing);
        // RESULTCODE_DEL tells the caller the publish was deleted rather than only viewed.
        assertEquals(ArticlesDetailActivity.RESULTCODE_DEL, shadowOf(act).getResultCode());
        // the album's list reads the result and drops the deleted publish
        shadowOf(home).receiveResult(intent, shadowOf(act).getResultCode(), shadowOf(act).getResultIntent());
        // Passing the detail screen's result to the album screen, as onActivityResult would, must
        // empty its memory list.
        await(() -> AlbumHomeActivityTest.memoryCount(home) == 0);
    }

    @Test
    public void showsThePicturesOfAPublishAndReloadsItOnAPush() throws Exception {
        TestBackend.Member owner = TestBackend.member("林");
        // The last argument 2 gives the publish two pictures, matching the two grid cells awaited
        // below.
        long publish = TestBackend.memory(owner, TestBackend.album(owner, "旅行", "", true), "第一天", 2);
        TestBackend.signIn(owner);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticlesDetailActivity.class)
                .putExtra("publishesId", publish);
        ArticlesDetailActivity act = Robolectric.buildActivity(ArticlesDetailActivity.class, intent).setup().get();
        GridView pictures = act.findViewById(R.id.gvImg);
        await(() -> pictures.getChildCount() == 2);
        assertTrue(pictures.getChildAt(1).findViewById(R.id.ivImg) instanceof ImageView);
        // with no place the head still spans the list, so the cells have room
        assertTrue(pictures.getChildAt(1).getWidth() > 0);
        // List width equals grid width plus twice its left offset, so the grid is centred: a 480
        // px list with a 16 px offset leaves 448 px for the grid.
        assertEquals(AlbumHomeActivityTest.list(act.articlesDetailFragment).getWidth(), pictures.getWidth() + 2 * pictures.getLeft());

        // a push about a comment on this publish reloads it
        TestBackend.post("publish/commentAdd", TestBackend.member("王").token, "publish_id", "" + publish, "desc", "真好",
                "from_member_id", "");
        // Type 3 with the publish id signals a comment on it; the counter moving from 0 to 1 shows
        // the screen fetched the publish again.
        TestBackend.push(3, publish);
        await(() -> "1".equals(act.tvBottomComment.getText().toString()));
    }
}
