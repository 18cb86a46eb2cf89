/*
 * Drives the login flow and the guest view of the main screen under Robolectric, against a test
 * backend reset before each test. The first test builds MainActivity with no member signed in,
 * checks which fragment tags are attached, and checks that a pause and resume does not duplicate
 * the tag "3" fragment. It then checks that the home button finishes the screen and starts
 * LoginActivity. The second test creates a member, presses continue with only a phone to get the
 * error_1 toast, then adds the shared test password and expects MainActivity to start with the
 * userInfo preferences updated.
 */
package com.solnelor.shiyi.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from TestBackend's reset state rather than
        // from whatever an earlier test left behind.
        TestBackend.reset();
    }

    @Test
    public void aGuestSeesOnlyTheFindTabAndIsSentToLogin() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Runs the main looper's pending tasks, so fragment transactions posted during setup are
        // committed before the tags are looked up.
        shadowOf(getMainLooper()).idle();

        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("3"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("1"));
        // A pause and resume cycle must not attach the tag "3" fragment a second time; if resume
        // re-added it, the count below would be 2 instead of 1.
        controller.pause().resume();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "3".equals(f.getTag())).count());

        main.findViewById(R.id.button_main_home).performClick();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        TestBackend.Member member = TestBackend.member("13800000001", "小明");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_login_username)).setText("13800000001");

        login.findViewById(R.id.button_login_continue).performClick();
        // Pressing continue while the password field is still empty must produce a toast whose
        // text equals the error_1 string resource.
        assertEquals(login.getString(R.string.error_1), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.edit_login_password)).setText(TestBackend.PASSWORD);
        // Drains the main looper after the password is typed, so the second click acts on the
        // updated field.
        shadowOf(getMainLooper()).idle();
        login.findViewById(R.id.button_login_continue).performClick();
        // The login completes asynchronously, so the test waits until the activity is finishing
        // before it reads the started intent.
        TestBackend.await(login::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("isLogin", false));
        // getLong falls back to 0 when no id was stored, so the stored id must equal the created
        // member's id for this to pass.
        assertEquals(member.id, app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getLong("id", 0));
    }
}
