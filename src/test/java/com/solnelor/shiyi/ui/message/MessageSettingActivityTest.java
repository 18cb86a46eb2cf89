package com.solnelor.shiyi.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.bean.UserBean;
import com.solnelor.shiyi.utils.PrefrerUtil;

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
        act.findViewById(row).performClick();
        Intent select = shadowOf(act).getNextStartedActivity();
        MessageSettingSelectActivity sel = Robolectric.buildActivity(MessageSettingSelectActivity.class, select).setup().get();
        assertTrue(((RadioButton) sel.findViewById(checkedNow)).isChecked());
        sel.findViewById(pick).performClick();
        await(sel::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sel).getResultCode());
        shadowOf(act).receiveResult(select, Activity.RESULT_OK, null);
    }

    @Test
    public void changesEachNoticeSetting() throws Exception {
        TestBackend.Member me = TestBackend.member("林");
        TestBackend.signIn(me);
        MessageSettingActivity act = Robolectric.buildActivity(MessageSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageSettingActivity.class)).setup().get();
        assertEquals("好友", ((TextView) act.findViewById(R.id.tvComment)).getText().toString());

        change(act, R.id.layComment, R.id.rb2, R.id.rb3);   // 好友 -> 不能评论
        change(act, R.id.layParise, R.id.rb2, R.id.rb1);    // 好友 -> 所有人
        change(act, R.id.layAttention, R.id.rb1, R.id.rb2); // 开启 -> 关闭
        change(act, R.id.layLetter, R.id.rb2, R.id.rb1);    // 好友 -> 所有人

        assertEquals("不能评论", ((TextView) act.findViewById(R.id.tvComment)).getText().toString());
        assertEquals("所有人", ((TextView) act.findViewById(R.id.tvParise)).getText().toString());
        assertEquals("关闭", ((TextView) act.findViewById(R.id.tvAttention)).getText().toString());
        assertEquals("所有人", ((TextView) act.findViewById(R.id.tvLetter)).getText().toString());
        UserBean stored = PrefrerUtil.getInstance().getUserInfo();
        assertEquals(2, stored.getComment_type());
        assertEquals(0, stored.getFollow_type());
        // the stand-in keeps each setting as on (1) or off (0)
        JsonObject server = TestBackend.post("member/get", me.token, "member_id", "" + me.id)
                .getAsJsonObject().getAsJsonObject("member");
        assertEquals(1, server.get("comment_type").getAsInt());
        assertEquals(0, server.get("like_type").getAsInt());
        assertEquals(0, server.get("follow_type").getAsInt());
        assertEquals(0, server.get("letter_type").getAsInt());
    }
}
