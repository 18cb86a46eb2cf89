/*
 * Checks the search screen, which has a user tab and an album tab. Typing a keyword and pressing
 * the search key fills the shown tab's results, and a user result opens that member's album list.
 * After the activity is recreated, the restored pager pages must still receive new searches.
 */
package com.solnelor.shiyi.find.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.album_detail.ui.activity.AlbumListOwnActivity;
import com.solnelor.shiyi.find.R;
import com.solnelor.shiyi.find.ui.activities.UniversalSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class UniversalSearchActivityTest {

    /**
     * Finds a tab's page by the tag FragmentPagerAdapter gives its fragments,
     * android:switcher:<pager id>:<position>. It returns that page's result list, or null while
     * the page or its view does not exist yet.
     */
    private static RecyclerView results(FragmentActivity screen, int tab) {
        Fragment page = screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container_usearch + ":" + tab);
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.search_result_list_usearch);
    }

    @Test
    public void searchesUsersAndAlbumsAndOpensAUser() throws Exception {
        TestBackend.reset();
        TestBackend.Member me = TestBackend.member("13800000203", "小林");
        TestBackend.Member wang = TestBackend.member("13800000204", "旅行家小王");
        TestBackend.member("13800000205", "旅行家小李");
        TestBackend.album(wang, "海边", "旅行", true);
        TestBackend.album(wang, "旅行日记", "", true);
        TestBackend.album(wang, "小吃", "美食", true);
        TestBackend.signIn(me);

        ActivityController<UniversalSearchActivity> controller = Robolectric.buildActivity(UniversalSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication().getString(R.string.universal_search_activity))).setup();
        FragmentActivity screen = controller.get();
        EditText keyword = screen.findViewById(R.id.keyword_edittext_usearch);
        keyword.setText("旅行");
        // Both pages need views before the search key is pressed, or their result lists could not
        // be looked up.
        TestBackend.await(() -> results(screen, 0) != null && results(screen, 1) != null);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Tab 0 lists users, and two of the three members have the keyword in their nickname.
        TestBackend.await(() -> results(screen, 0).getChildCount() == 2);

        ((TabLayout) screen.findViewById(R.id.tabs_usearch)).getTabAt(1).select();
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Tab 1 lists albums, and two of the three seeded albums match the keyword.
        TestBackend.await(() -> results(screen, 1).getAdapter().getItemCount() == 2);

        results(screen, 0).getChildAt(0).performClick();
        Activity user = TestBackend.next(screen);
        assertEquals(AlbumListOwnActivity.class, user.getClass());

        // turned: the pager brings its pages back, and a search still reaches them
        controller.recreate();
        FragmentActivity turned = controller.get();
        ((TabLayout) turned.findViewById(R.id.tabs_usearch)).getTabAt(1).select();
        EditText again = turned.findViewById(R.id.keyword_edittext_usearch);
        again.setText("小吃");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The null checks at each step let the wait run while the restored page is still being
        // rebuilt. One album name matches this keyword.
        TestBackend.await(() -> results(turned, 1) != null && results(turned, 1).getAdapter() != null
                && results(turned, 1).getAdapter().getItemCount() == 1);
    }
}
