/*
 * Signs a member in, presses logout on SettingActivity, and checks three outcomes: RESULT_OK for
 * the caller, no Token key left in the userInfo preferences, and a LoginActivity start carrying
 * FLAG_ACTIVITY_CLEAR_TASK.
 */
package com.solnelor.shiyi.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    @Test
    public void logsOutAndGoesBackToLogin() throws Exception {
        TestBackend.signIn(TestBackend.member("13800000051", "阿强"));
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();

        screen.findViewById(R.id.button_setting_logout).performClick();
        // Logout finishes asynchronously, so the assertions wait until the screen is finishing.
        TestBackend.await(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Only the Token key's absence is checked; other keys in userInfo may remain.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).contains("Token"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Masking the flags tests only the clear-task bit, so any other flags on the intent make
        // no difference.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
