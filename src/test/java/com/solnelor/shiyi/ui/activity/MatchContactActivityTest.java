/*
 * Checks that the contact-matching screen pairs the phone's address book with app members and can
 * follow one of them. A test contacts provider holds one entry whose number belongs to a member
 * and one entry that does not. The screen is resolved through its intent action and laid out at a
 * fixed size, so rows get view holders; the action helper then reads each row's action text. After
 * the follow, the backend's fans list for the friend is queried to confirm the signed-in member is
 * in it.
 */
package com.solnelor.shiyi.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.TestBackend;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class MatchContactActivityTest {

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    private static TextView action(RecyclerView list, int row) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        // Returns null while the row has no bound view holder, which is the case until the list
        // has been measured and laid out, so callers can poll on it.
        return holder == null ? null : (TextView) holder.itemView.findViewById(R.id.item_phone_contact_action);
    }

    @Test
    public void matchesTheContactsAndFollowsAMember() throws Exception {
        TestBackend.Member friend = TestBackend.member("13800000072", "赵六");
        TestBackend.Member me = TestBackend.member("13800000071", "我");
        TestBackend.signIn(me);
        // the phone's address book: a member of the app and someone who is not
        TestBackend.provider(ContactsContract.AUTHORITY, new Object[]{"赵六", "+86 138-0000-0072"},
                new Object[]{"孙七", "13900000073"});

        // the "me" screen reaches it through its action
        Intent intent = new Intent("com.solnelor.shiyi.match_contact");
        // Resolving the intent through the package manager proves that the manifest maps this
        // action to MatchContactActivity.
        assertEquals(MatchContactActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        MatchContactActivity screen = Robolectric.buildActivity(MatchContactActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.match_contact_list);
        // A RecyclerView with no size binds no rows, so it is measured at exactly 480 by 800
        // pixels and laid out before any row is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // 孙七 (S) before 赵六 (Z); only 赵六 uses the app
        TestBackend.await(() -> action(list, 1) != null && "关注".contentEquals(action(list, 1).getText()));
        // Row 0, the non-member, shows a different action text from row 1. Row 1 matched the
        // member even though its contact number carries a +86 prefix and dashes while the member's
        // phone is plain digits.
        assertEquals("邀请", action(list, 0).getText().toString());

        action(list, 1).performClick();
        TestBackend.await(() -> {
            // Each poll lays the list out again, so an adapter change made after the follow click
            // is bound into the row's view before its text is read.
            list.layout(0, 0, 480, 800);
            return "已关注".contentEquals(action(list, 1).getText());
        });
        JSONArray fans = (JSONArray) TestBackend.call("GET",
                "https://api.photo-memories.example/getFans?userId=" + friend.id + "&offset=0&limit=0", me.token, null);
        // The first fan returned for the friend must carry the signed-in member's id.
        assertEquals(me.id, fans.getJSONObject(0).getLong("id"));
    }
}
