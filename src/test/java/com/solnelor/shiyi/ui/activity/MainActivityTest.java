/*
 * Signs in a member who owns two albums, opens MainActivity and switches through four bottom
 * buttons, checking each tab's list or profile view once its data arrives from the test backend.
 * The count helper lets the waits poll safely before a tab has been inflated.
 */
package com.solnelor.shiyi.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    private static int count(RecyclerView list) {
        // Returns 0 instead of throwing when findViewById finds no list or no adapter is set yet,
        // for example before the tab's fragment is shown.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void eachTabLoadsItsList() throws Exception {
        TestBackend.Member member = TestBackend.member("13800000021", "阿杰");
        TestBackend.signIn(member);
        TestBackend.album(member, "春天", "旅行", true);
        TestBackend.album(member, "夏天", "美食", true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two albums were created above, so the home album list must reach 2 items.
        TestBackend.await(() -> count(main.findViewById(R.id.list_main_home_album)) == 2);

        main.findViewById(R.id.button_main_action).performClick();
        // Commits the fragment switch triggered by the click, so the new tab's views exist before
        // they are looked up.
        shadowOf(getMainLooper()).idle();
        TestBackend.await(() -> count(main.findViewById(R.id.action_list)) == 2);

        main.findViewById(R.id.button_main_found).performClick();
        shadowOf(getMainLooper()).idle();
        // a header row, then one row a tag
        TestBackend.await(() -> count(main.findViewById(R.id.find_main_recyclerview)) == 3);

        main.findViewById(R.id.button_main_me).performClick();
        shadowOf(getMainLooper()).idle();
        TestBackend.await(() -> "阿杰".contentEquals(((TextView) main.findViewById(R.id.text_main_me_name)).getText()));
        // The newly created member has no followers, so the fans count text reads 0.
        assertEquals("0", ((TextView) main.findViewById(R.id.text_main_me_fans_num)).getText().toString());
    }
}
