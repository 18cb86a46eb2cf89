package com.solnelor.shiyi.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.album_detail.ui.Seed;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class UserListsTest {

    private Seed.Member me;
    private Seed.Member zhang;
    private Seed.Member li;

    @Before
    public void setUp() throws Exception {
        Members.reset();
        me = Seed.member("13800000061", "我");
        zhang = Seed.member("13800000062", "张三");
        li = Seed.member("13800000063", "李四");
    }

    @Test
    public void listsTheFans() throws Exception {
        Members.follow(zhang, me);
        Members.follow(li, me);
        Seed.signIn(me);
        UserInfoFansActivity screen = Robolectric.buildActivity(UserInfoFansActivity.class).setup().get();
        ListView fans = screen.findViewById(R.id.fans_listview);
        Seed.waitFor(() -> fans.getAdapter().getCount() == 2);
    }

    @Test
    public void listsTheFollowedUsersByPinyin() throws Exception {
        Seed.signIn(me);
        Members.follow(me, zhang);
        Members.follow(me, li);
        UserInfoFollowerActivity screen = Robolectric.buildActivity(UserInfoFollowerActivity.class).setup().get();
        ListView follows = screen.findViewById(R.id.follow_follower_listview);
        Seed.waitFor(() -> follows.getAdapter().getCount() == 2);
        // 李四 (L) sorts before 张三 (Z)
        assertEquals(li.id, ((com.solnelor.shiyi.bean.User) follows.getAdapter().getItem(0)).getId());
    }
}
