/*
 * Runs two checks on the Application. The first confirms that the manifest's application is the
 * App singleton and is registered as both App and AppContextBase. It also confirms that Fresco is
 * initialised and that AccountActivity is the launcher. The second calls tokenFail and checks
 * three effects: the saved user is cleared, open screens finish, and the account screen is
 * started.
 */
package com.solnelor.shiyi;

import android.content.Intent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnelor.shiyi.base.BaseActivity;
import com.solnelor.shiyi.base.app.AppContextBase;
import com.solnelor.shiyi.bean.UserBean;
import com.solnelor.shiyi.ui.account.AccountActivity;
import com.solnelor.shiyi.utils.PrefrerUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startsFromTheManifest() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        assertSame(app, AppContextBase.getInstance());
        // Fresco is set up, so its views can be made
        assertNotNull(new SimpleDraweeView(app));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AccountActivity.class.getName(), launcher.getComponent().getClassName());
    }

    @Test
    public void tokenFailSignsOutAndOpensTheAccountScreen() {
        App app = App.getInstance();
        // A user is saved first, so the later null can only come from tokenFail clearing it.
        PrefrerUtil.getInstance().saveUserInfo(new UserBean());
        // An open BaseActivity is built so the test can see tokenFail finish it.
        BaseActivity open = Robolectric.buildActivity(BaseActivity.class).setup().get();

        app.tokenFail();

        assertNull(PrefrerUtil.getInstance().getUserInfo());
        assertTrue(open.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        // The start comes from the application context rather than an activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK for that.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(next.getBooleanExtra("isTokenFail", false));
    }
}
