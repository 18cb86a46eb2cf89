/*
 * Covers a member's fans and follows lists. One test follows a fan back from the fans list, and
 * the other unfollows from the follows list. After each action it checks the server's follow list
 * as JSON text. Three members are created before every test. Rows are found by the name they show,
 * so the list's order does not matter.
 */
package com.solnelor.shiyi.ui.usermain;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import static com.solnelor.shiyi.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class FansAndFollowsTest {

    private TestBackend.Member me, wang, li;

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
        me = TestBackend.member("林");
        wang = TestBackend.member("王");
        li = TestBackend.member("李");
    }

    /**
     * Builds each row with getView and a null convertView, then compares its tvName text. The
     * returned view is not the one on screen, so a click on it works only through listeners the
     * adapter sets in getView.
     */
    private static View row(ListView lv, String name) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (name.equals(((TextView) row.findViewById(R.id.tvName)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * The follows of the given member, fetched with that member's own token, as raw JSON text for
     * contains checks.
     */
    private String follows(TestBackend.Member who) throws Exception {
        return TestBackend.post("member/follow", who.token, "member_id", "" + who.id, "key", "").toString();
    }

    @Test
    public void followsAFanBack() throws Exception {
        TestBackend.follow(wang, me);
        TestBackend.follow(li, me);
        // Both other members follow the owner, but the owner follows back only one of them. The
        // fans list therefore has two rows, and only one fan is not yet followed.
        TestBackend.follow(me, li);
        TestBackend.signIn(me);

        // the route's extras (UIHelper.pushActMyFans): whose fans
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFansActivity.class)
                .putExtra("member_id", me.id);
        MyFansActivity act = Robolectric.buildActivity(MyFansActivity.class, intent).setup().get();
        ListView lv = act.findViewById(R.id.lv);
        await(() -> lv.getAdapter().getCount() == 2);
        // Checked before the click, so the later contains proves the click added the follow.
        assertFalse(follows(me).contains("王"));
        row(lv, "王").findViewById(R.id.ivRight).performClick();
        await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(follows(me).contains("王"));
    }

    @Test
    public void unfollowsFromTheFollowList() throws Exception {
        // The owner follows both, so the follows list starts with two rows.
        TestBackend.follow(me, wang);
        TestBackend.follow(me, li);
        TestBackend.signIn(me);

        // the route's extras (UIHelper.pushActMyAttention): whose follows
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAttentionActivity.class)
                .putExtra("member_id", me.id);
        MyAttentionActivity act = Robolectric.buildActivity(MyAttentionActivity.class, intent).setup().get();
        ListView lv = act.findViewById(R.id.lv);
        await(() -> lv.getAdapter().getCount() == 2);
        row(lv, "王").findViewById(R.id.ivRight).performClick();
        // The unfollowed row is removed from the list, which is awaited down to one.
        await(() -> lv.getAdapter().getCount() == 1);
        assertFalse(follows(me).contains("王"));
        assertTrue(follows(me).contains("李"));
        // a search after it, even an empty one, keeps the unfollowed member out
        ((EditText) act.findViewById(R.id.etSearchInput)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, lv.getAdapter().getCount());
    }
}
