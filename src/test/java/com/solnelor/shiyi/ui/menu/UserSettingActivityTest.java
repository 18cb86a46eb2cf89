/*
 * Tests three flows that start from the settings screen: changing the password, binding a phone
 * and logging out. setUp signs in a fresh member and keeps the settings activity's controller, so
 * a test can pause and resume it later. Robolectric records started activities rather than
 * launching them, so each flow takes the recorded intent, checks its target class and builds that
 * screen itself. Beyond toasts and finishing, each test checks the resulting state: a login with
 * the new password, the bound phone in member/get, and no stored user after logout.
 */
package com.solnelor.shiyi.ui.menu;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.ui.account.AccountActivity;
import com.solnelor.shiyi.utils.PrefrerUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStub;

import static android.os.Looper.getMainLooper;
import static com.solnelor.shiyi.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class UserSettingActivityTest {

    private TestBackend.Member me;
    /**
     * The controller is kept, not just the activity, so that lifecycle steps such as pause and
     * resume can be driven later.
     */
    private ActivityController<UserSettingActivity> controller;
    private UserSettingActivity settings;

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
        me = TestBackend.member("林");
        TestBackend.signIn(me);
        controller = Robolectric.buildActivity(UserSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserSettingActivity.class)).setup();
        settings = controller.get();
    }

    /**
     * The field is looked up from the view passed in, here the decor view of whichever screen is
     * being filled.
     */
    private static void set(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void changesThePasswordOnlyWithTheOldOne() throws Exception {
        settings.findViewById(R.id.tvChangePwd).performClick();
        Intent route = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChangePwdActivity.class.getName(), route.getComponent().getClassName());
        ChangePwdActivity act = Robolectric.buildActivity(ChangePwdActivity.class, route).setup().get();
        View screen = act.getWindow().getDecorView();
        set(screen, R.id.etOldPwd, "000000");
        set(screen, R.id.etNewPwd, "654321");
        set(screen, R.id.etNewPwd2, "654321");
        // The old password is wrong, so the change must be rejected with the password-error toast.
        act.findViewById(R.id.btnBottomR).performClick();
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        set(screen, R.id.etOldPwd, TestBackend.PASSWORD);
        // Only the old password was corrected; the two new-password fields still match.
        act.findViewById(R.id.btnBottomR).performClick();
        await(act::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password shows the change reached the server; nothing is
        // asserted on the response here.
        TestBackend.post("member/login", null, "phone", me.phone, "password", "654321");
    }

    @Test
    public void bindsAPhoneWithTheCodeItWasSent() throws Exception {
        settings.findViewById(R.id.tvBindPhone).performClick();
        Intent route = shadowOf(settings).getNextStartedActivity();
        assertEquals(BindingPhoneActivity.class.getName(), route.getComponent().getClassName());
        BindingPhoneActivity act = Robolectric.buildActivity(BindingPhoneActivity.class, route).setup().get();
        View screen = act.getWindow().getDecorView();
        set(screen, R.id.etPhone, "13912345678");
        act.findViewById(R.id.btnCode).performClick();
        // The code sent to the number is read back from BackendStub once it exists, then typed in.
        await(() -> BackendStub.lastCode("13912345678") != null);
        set(screen, R.id.etCode, BackendStub.lastCode("13912345678"));
        act.findViewById(R.id.btnBottomR).performClick();
        await(act::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // back on the settings screen the new phone shows
        controller.pause().resume();
        assertEquals("13912345678", ((TextView) settings.findViewById(R.id.tvBindPhoneStr)).getText().toString());
        String server = TestBackend.post("member/get", me.token, "member_id", "" + me.id).toString();
        assertTrue(server, server.contains("13912345678"));
    }

    @Test
    public void logsOut() {
        settings.findViewById(R.id.btnExit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work posted by the confirm click only runs once the main looper is idled.
        shadowOf(getMainLooper()).idle();
        assertNull(PrefrerUtil.getInstance().getUserInfo());
        assertTrue(settings.isFinishing());
        // The next started intent is read from the application, and it must target the account
        // screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
    }
}
