/*
 * Checks the notice settings screen across a new login. Each of four rows opens a selection screen
 * whose radio pick returns RESULT_OK, and the row then shows the new choice. Stored user info is
 * then cleared and replaced by a fresh login through LoginParser, so the reopened screen reflects
 * what the server kept. Finally, comments from a stranger and from a mutual follower show on the
 * server that the friends-only comment choice filters notices. change wires the two screens by
 * hand: Robolectric records a started activity without launching it, so the intent is captured,
 * built into the selection screen, and its result fed back.
 */
package com.solnelor.shiyi.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.utils.PrefrerUtil;
import com.solnelor.shiyi.utils.http.parser.LoginParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.solnelor.shiyi.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MessageSettingActivityTest {

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    /** Opens one setting from its row, checks the current choice is marked, picks another. */
    private static void change(MessageSettingActivity act, int row, int checkedNow, int pick) throws Exception {
        // Clicking the row only records a start request, and the recorded intent is read next.
        act.findViewById(row).performClick();
        Intent select = shadowOf(act).getNextStartedActivity();
        // The selection screen is built from the captured intent, so it sees exactly the extras
        // the settings screen sent.
        MessageSettingSelectActivity sel = Robolectric.buildActivity(MessageSettingSelectActivity.class, select).setup().get();
        // checkedNow must already be checked when the selection screen opens. Every call below
        // expects rb1, the first choice, before any change.
        assertTrue(((RadioButton) sel.findViewById(checkedNow)).isChecked());
        sel.findViewById(pick).performClick();
        // The selection screen finishes itself after a pick, and that may follow asynchronous
        // work, so it is awaited.
        await(sel::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sel).getResultCode());
        // The result is fed back with null data, so the new text the row shows afterwards cannot
        // come from a result intent.
        shadowOf(act).receiveResult(select, Activity.RESULT_OK, null);
    }

    /**
     * No extras are passed, so the screen shows the current settings from whatever user info is
     * stored.
     */
    private static MessageSettingActivity open() {
        return Robolectric.buildActivity(MessageSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageSettingActivity.class)).setup().get();
    }

    private static String shown(MessageSettingActivity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /**
     * Same server count as the message list test's helper, but it declares the checked exception,
     * since it is never called from an await lambda.
     */
    private static int notices(TestBackend.Member me) throws Exception {
        return TestBackend.post("messages", me.token, "page", "1").getAsJsonObject().getAsJsonArray("message_list").size();
    }

    @Test
    public void keepsEachNoticeSettingAndHoldsBackWhatItExcludes() throws Exception {
        TestBackend.Member me = TestBackend.member("林");
        TestBackend.signIn(me);
        MessageSettingActivity act = open();
        // Before any change, the comment row shows the first choice.
        assertEquals("所有人", shown(act, R.id.tvComment));

        change(act, R.id.layComment, R.id.rb1, R.id.rb2);   // 所有人 -> 好友
        change(act, R.id.layParise, R.id.rb1, R.id.rb3);    // 所有人 -> 仅自己
        change(act, R.id.layAttention, R.id.rb1, R.id.rb2); // 开启 -> 关闭
        change(act, R.id.layLetter, R.id.rb1, R.id.rb3);    // 所有人 -> 不接收
        assertEquals("好友", shown(act, R.id.tvComment));

        // a new login brings each setting back as sent
        PrefrerUtil.getInstance().clearUserInfo();
        new LoginParser().parse(TestBackend.post("member/login", null, "phone", me.phone,
                "password", TestBackend.PASSWORD).toString());
        act = open();
        assertEquals("好友", shown(act, R.id.tvComment));
        assertEquals("仅自己", shown(act, R.id.tvParise));
        assertEquals("关闭", shown(act, R.id.tvAttention));
        assertEquals("不接收", shown(act, R.id.tvLetter));

        // comments from friends only (who follow each other), no follow notices
        long publish = TestBackend.memory(me, TestBackend.album(me, "旅行", "", true), "第一天", 0);
        TestBackend.Member stranger = TestBackend.member("王");
        TestBackend.Member friend = TestBackend.member("张");
        // The follows in both directions make this member a friend, while the stranger has no
        // follow at all.
        TestBackend.follow(friend, me);
        TestBackend.follow(me, friend);
        TestBackend.post("publish/commentAdd", stranger.token, "publish_id", "" + publish, "desc", "真好", "from_member_id", "");
        // This is still zero although the friend followed the owner, because follow notices were
        // switched off. The stranger's comment is also held back by the friends-only comment
        // setting.
        assertEquals(0, notices(me));
        TestBackend.post("publish/commentAdd", friend.token, "publish_id", "" + publish, "desc", "真好", "from_member_id", "");
        // Only the friend's comment produces a notice.
        assertEquals(1, notices(me));
    }
}
