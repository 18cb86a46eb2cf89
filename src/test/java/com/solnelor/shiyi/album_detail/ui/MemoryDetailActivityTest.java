/*
 * Drives the memory detail screen against the test backend. It seeds a signed-in member with one
 * album holding one memory, then opens the screen through its intent action with the memory id as
 * an extra. It then walks through like, unlike, comment and delete in that order. Each click is
 * followed by a wait on the view state it should lead to, so the next step starts only after the
 * last round trip shows on screen.
 */
package com.solnelor.shiyi.album_detail.ui;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.album_detail.R;
import com.solnelor.shiyi.album_detail.ui.activity.MemoryDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class MemoryDetailActivityTest {

    @Test
    public void likesUnlikesCommentsAndDeletes() throws Exception {
        // Reset comes first so that ids and data left by other tests cannot change the counts
        // checked below.
        TestBackend.reset();
        TestBackend.Member me = TestBackend.member("13800000108", "阿紫");
        long album = TestBackend.album(me, "海边", "旅行", true);
        long memory = TestBackend.memory(me, album, "看日落", 2);
        TestBackend.signIn(me);

        MemoryDetailActivity screen = TestBackend.open(new Intent(RuntimeEnvironment.getApplication()
                .getString(R.string.show_memory_detail_action)).putExtra("memoryId", memory));
        TextView content = screen.findViewById(R.id.memdetail_memory_content_text);
        TestBackend.await(() -> "看日落".contentEquals(content.getText()));

        TextView likers = screen.findViewById(R.id.memdetail_like_user_text);
        screen.findViewById(R.id.memdetail_like_btn).performClick();
        // a new like names its author "我"
        TestBackend.await(() -> "我".contentEquals(likers.getText().toString()));
        // A second click on the same button takes the like back, and the empty liker text shows
        // that no like remains.
        screen.findViewById(R.id.memdetail_like_btn).performClick();
        TestBackend.await(() -> likers.getText().length() == 0);

        screen.findViewById(R.id.memdetail_comment_btn).performClick();
        ((EditText) screen.findViewById(R.id.comment_conent_text)).setText("真美");
        screen.findViewById(R.id.comment_send_btn).performClick();
        ListView comments = screen.findViewById(R.id.memdetail_comment_list);
        TestBackend.await(() -> comments.getAdapter().getCount() == 1);
        // The row view is built straight from the adapter, so the check does not depend on the
        // list having laid out its children.
        TextView comment = (TextView) comments.getAdapter().getView(0, null, comments);
        assertEquals("阿紫: 真美", comment.getText().toString());

        screen.findViewById(R.id.memdetail_memory_delete_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(screen::isFinishing);
    }
}
