/*
 * Exercises RegisterActivity in the two modes chosen by its child extra, 3 and 2 in these tests.
 * The verify helper runs the shared phone-verification step: it requests a code, reads the code
 * the backend stub recorded for that phone, types it in, optionally fills in a new password, and
 * presses next. The registration test then fills in the profile fields, supplies an avatar through
 * a hand-delivered image selector result, and expects a success toast and a working login. The
 * reset test expects its own toast and checks that the new password yields a token.
 */
package com.solnelor.shiyi.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.ui.release.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.BackendStub;

@RunWith(AppTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    /**
     * Returns right after pressing next, so callers must wait for whatever that step does
     * asynchronously.
     */
    private RegisterActivity verify(int child, String phone, String newPassword) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("child", child);
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.edit_register_phone)).setText(phone);
        screen.findViewById(R.id.button_register_getcode).performClick();
        // The code is sent asynchronously; waiting until BackendStub has recorded a code for this
        // phone keeps the test from typing in a null code.
        TestBackend.await(() -> BackendStub.lastCode(phone) != null);
        ((EditText) screen.findViewById(R.id.edit_register_code)).setText(BackendStub.lastCode(phone));
        // Only the reset mode fills in the new-password field here; registration passes null and
        // sets its password on the following step.
        if (newPassword != null) {
            ((EditText) screen.findViewById(R.id.edit_register_newpassword)).setText(newPassword);
        }
        screen.findViewById(R.id.button_register_next).performClick();
        return screen;
    }

    /**
     * Clicks the view and then drains the main looper, so work posted by the click finishes before
     * the next step.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void registersWithTheCodeSentByTheServer() throws Exception {
        RegisterActivity screen = verify(3, "13800000011", null);
        // The finish button exists only once the next step's views are shown, so the test waits
        // for that button to appear.
        TestBackend.await(() -> screen.findViewById(R.id.button_register_child3_finish) != null);
        ((EditText) screen.findViewById(R.id.edit_register_child3_name)).setText("小红");
        ((EditText) screen.findViewById(R.id.edit_register_child3_password)).setText(TestBackend.PASSWORD);
        ((EditText) screen.findViewById(R.id.edit_register_child3_content)).setText("你好");
        click(screen.findViewById(R.id.button_register_child3_woman));
        click(screen.findViewById(R.id.image_register_child3_head));
        click(screen.findViewById(R.id.button_to_photolist));
        // The photo-list button must open MultiImageSelectorActivity for a result. The selector
        // itself never runs; its result, holding one picture path under EXTRA_RESULT, is delivered
        // by hand.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> head = new ArrayList<>();
        head.add(TestBackend.picture("head.jpg"));
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, head));

        click(screen.findViewById(R.id.button_register_child3_finish));
        TestBackend.await(screen::isFinishing);

        assertEquals("注册成功!", ShadowToast.getTextOfLatestToast());
        // A non-empty token for this phone and the shared password shows that the account was
        // created with that password.
        assertFalse(TestBackend.token("13800000011", TestBackend.PASSWORD).isEmpty());
    }

    @Test
    public void resetsThePasswordOfAVerifiedPhone() throws Exception {
        // Creates the account whose password gets reset; the later token check uses the new
        // password, not TestBackend.PASSWORD.
        TestBackend.member("13800000012", "老王");
        RegisterActivity screen = verify(2, "13800000012", "newpass1");
        TestBackend.await(screen::isFinishing);

        assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast());
        // A non-empty token for the new password shows the reset reached the backend.
        assertFalse(TestBackend.token("13800000012", "newpass1").isEmpty());
    }
}
