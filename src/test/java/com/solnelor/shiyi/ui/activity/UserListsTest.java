/*
 * Checks the fans list and the followed-users list against follow relations set up in the test
 * backend between three members, who are created fresh for each test. One test makes the other two
 * members follow the signed-in one and expects two fans. The other makes the signed-in member
 * follow both and expects two rows, with the pinyin-earlier name first.
 */
package com.solnelor.shiyi.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class UserListsTest {

    private TestBackend.Member me;
    private TestBackend.Member zhang;
    private TestBackend.Member li;

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
        me = TestBackend.member("13800000061", "我");
        zhang = TestBackend.member("13800000062", "张三");
        li = TestBackend.member("13800000063", "李四");
    }

    @Test
    public void listsTheFans() throws Exception {
        // follow is called with the follower first, so both other members become fans of the
        // signed-in member.
        TestBackend.follow(zhang, me);
        TestBackend.follow(li, me);
        TestBackend.signIn(me);
        UserInfoFansActivity screen = Robolectric.buildActivity(UserInfoFansActivity.class).setup().get();
        ListView fans = screen.findViewById(R.id.fans_listview);
        // The adapter is filled from the backend after setup, so its count is polled until it
        // reaches the two follow relations created above.
        TestBackend.await(() -> fans.getAdapter().getCount() == 2);
    }

    @Test
    public void listsTheFollowedUsersByPinyin() throws Exception {
        TestBackend.signIn(me);
        // Here the signed-in member is the follower, so both others appear in its followed list.
        TestBackend.follow(me, zhang);
        TestBackend.follow(me, li);
        UserInfoFollowerActivity screen = Robolectric.buildActivity(UserInfoFollowerActivity.class).setup().get();
        ListView follows = screen.findViewById(R.id.follow_follower_listview);
        // Waiting for both rows first keeps the ordering check from reading a partly filled
        // adapter.
        TestBackend.await(() -> follows.getAdapter().getCount() == 2);
        // 李四 (L) sorts before 张三 (Z)
        assertEquals(li.id, ((com.solnelor.shiyi.bean.User) follows.getAdapter().getItem(0)).getId());
    }
}
