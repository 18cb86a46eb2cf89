/*
 * Confirms a web login from the scan flow. A signed-in member opens the auth screen with the key
 * read from a scanned code and presses the confirm button. The screen finishes once the request
 * succeeds, leaving a success toast.
 */
package com.solnelor.shiyi.ui.barcode;

import android.content.Intent;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.solnelor.shiyi.TestBackend.await;
import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class AuthLoginActivityTest {

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    @Test
    public void confirmsAWebLoginByItsKey() throws Exception {
        // A member is signed in before the screen is built, so the confirm request is made as that
        // member.
        TestBackend.signIn(TestBackend.member("林"));
        // the route's extras (UIHelper.popActAuthLogin): the key the scanned code held
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthLoginActivity.class)
                .putExtra("key", "web-login-7f3a");
        AuthLoginActivity act = Robolectric.buildActivity(AuthLoginActivity.class, intent).setup().get();
        act.findViewById(R.id.btnAuthLogin).performClick();
        // The confirm request is asynchronous, and the screen finishing marks its success.
        await(act::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }
}
