package com.solnelor.shiyi.ui.usermain;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.ui.album.AlbumSeed;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStub;

import static com.solnelor.shiyi.ui.album.AlbumSeed.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class FansAndFollowsTest {

    private JsonObject me, wang, li;

    @Before
    public void setUp() throws Exception {
        BackendStub.reset();
        me = AlbumSeed.register("林");
        wang = AlbumSeed.register("王");
        li = AlbumSeed.register("李");
    }

    private static View row(ListView lv, String name) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (name.equals(((TextView) row.findViewById(R.id.tvName)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + name);
    }

    private String follows(JsonObject who) throws Exception {
        return AlbumSeed.post("member/follow", AlbumSeed.token(who), "member_id", "" + AlbumSeed.id(who), "key", "").toString();
    }

    @Test
    public void followsAFanBack() throws Exception {
        AlbumSeed.post("follow/add", AlbumSeed.token(wang), "member_id", "" + AlbumSeed.id(me));
        AlbumSeed.post("follow/add", AlbumSeed.token(li), "member_id", "" + AlbumSeed.id(me));
        AlbumSeed.post("follow/add", AlbumSeed.token(me), "member_id", "" + AlbumSeed.id(li));
        AlbumSeed.signIn(me);

        // the route's extras (UIHelper.pushActMyFans): whose fans
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFansActivity.class)
                .putExtra("member_id", AlbumSeed.id(me));
        MyFansActivity act = Robolectric.buildActivity(MyFansActivity.class, intent).setup().get();
        ListView lv = act.findViewById(R.id.lv);
        await(() -> lv.getAdapter().getCount() == 2);
        assertFalse(follows(me).contains("王"));
        row(lv, "王").findViewById(R.id.ivRight).performClick();
        await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(follows(me).contains("王"));
    }

    @Test
    public void unfollowsFromTheFollowList() throws Exception {
        AlbumSeed.post("follow/add", AlbumSeed.token(me), "member_id", "" + AlbumSeed.id(wang));
        AlbumSeed.post("follow/add", AlbumSeed.token(me), "member_id", "" + AlbumSeed.id(li));
        AlbumSeed.signIn(me);

        // the route's extras (UIHelper.pushActMyAttention): whose follows
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAttentionActivity.class)
                .putExtra("member_id", AlbumSeed.id(me));
        MyAttentionActivity act = Robolectric.buildActivity(MyAttentionActivity.class, intent).setup().get();
        ListView lv = act.findViewById(R.id.lv);
        await(() -> lv.getAdapter().getCount() == 2);
        row(lv, "王").findViewById(R.id.ivRight).performClick();
        await(() -> lv.getAdapter().getCount() == 1);
        assertFalse(follows(me).contains("王"));
        assertTrue(follows(me).contains("李"));
    }
}
