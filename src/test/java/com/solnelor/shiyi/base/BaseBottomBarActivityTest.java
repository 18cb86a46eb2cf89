/*
 * Checks the order in which the bottom-bar base activity calls its subclass hooks during setup. It
 * also checks that content set from a hook lands inside the base layout.
 */
package com.solnelor.shiyi.base;

import android.view.View;

import com.solnelor.shiyi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class BaseBottomBarActivityTest {

    /**
     * This test subclass records each hook's name as it runs. It also keeps what the content hook
     * and the find-view hook see, so the assertions can read them after setup.
     */
    public static class Screen extends ExBaseBottomBarActivity {
        final List<String> hooks = new ArrayList<>();
        BaseActivity contextInContent;
        View content;

        @Override
        public void onPreLoad() {
            // Calling super keeps the base class's own pre-load step in place while the hook's
            // name is recorded.
            super.onPreLoad();
            hooks.add("onPreLoad");
        }

        @Override
        public void onCreatedContentView() {
            hooks.add("onCreatedContentView");
            contextInContent = context;
            setMainContentView(R.layout.hzf_act_replace_fragment_lay);
            setTitle("相册");
        }

        @Override
        public void onFindView() {
            hooks.add("onFindView");
            content = findViewById(R.id.hzf_act_replace_fragment_lay);
        }

        @Override
        public void onPostLoad() {
            hooks.add("onPostLoad");
        }
    }

    @Test
    public void runsItsHooksInOrderAndShowsTheContent() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        assertEquals(Arrays.asList("onPreLoad", "onCreatedContentView", "onFindView", "onPostLoad"), screen.hooks);
        assertSame(screen, screen.contextInContent);
        // The found view's parent being layContent shows that setMainContentView put the layout
        // into the base screen's content area.
        assertSame(screen.layContent, screen.content.getParent());
        assertEquals("相册", screen.tvBottomTitle.getText().toString());
    }
}
