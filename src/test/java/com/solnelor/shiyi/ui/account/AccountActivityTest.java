/*
 * Starts the app the way the launcher does and walks its account paths against the test backend.
 * These are the launch screen, password login with a wrong and a right password, and registration
 * with a sent code followed by the profile step. They also cover a WeChat login, a password reset,
 * a start with a login already in place, and a token the server no longer accepts. The fragment in
 * the activity's single container tells which step is shown, and the user info in PrefrerUtil
 * tells whether a login stuck.
 */
package com.solnelor.shiyi.ui.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.bean.UserBean;
import com.solnelor.shiyi.ui.MainActivity;
import com.solnelor.shiyi.ui.MainActivityTest;
import com.solnelor.shiyi.utils.PrefrerUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import backend.BackendStub;

import static com.solnelor.shiyi.TestBackend.await;
import static com.solnelor.shiyi.TestBackend.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The start of the app: the launcher screen, its login, register, WeChat and password-reset paths. */
@RunWith(AppTestRunner.class)
public class AccountActivityTest {

    private Application app;

    @Before
    public void setUp() {
        TestBackend.reset();
        app = RuntimeEnvironment.getApplication();
        // Stored user info is cleared too, so no login from an earlier test carries over into the
        // launch.
        PrefrerUtil.getInstance().clearUserInfo();
    }

    /** The app as Android starts it: the manifest's launcher. */
    private AccountActivity start() throws Exception {
        // The intent comes from the package manager, so the test also checks that the manifest
        // names AccountActivity as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AccountActivity.class.getName(), launch.getComponent().getClassName());
        AccountActivity act = Robolectric.buildActivity(AccountActivity.class, launch).setup().get();
        // Idling the main looper runs work posted during setup before the caller inspects the
        // screen.
        shadowOf(getMainLooper()).idle();
        return act;
    }

    private static Fragment shown(AccountActivity act) {
        // Each step of the flow is a fragment placed in this one container, so the fragment found
        // here tells which step is shown.
        return act.getSupportFragmentManager().findFragmentById(R.id.hzf_act_replace_fragment_lay);
    }

    private static void type(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    /** The main screen that the account screen went to as it closed. */
    private MainActivity assertWentToMain(AccountActivity act) throws Exception {
        // The screen must finish first. The next started intent is then read from the
        // application's record and opened as a real activity.
        await(act::isFinishing);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return TestBackend.open(next);
    }

    /** A member that registered but set no profile yet (password 123456). */
    private static String memberWithoutName() throws Exception {
        String phone = "13700000001";
        // Registers straight through the backend API with a sent code and sets no profile, so a
        // later login lands on the profile step.
        post("member/register", null, "phone", phone, "code", TestBackend.sendCode(phone),
                "password", "123456", "confirmpassword", "123456");
        return phone;
    }

    private static void logIn(AccountActivity act, String phone, String pwd) {
        type(act, R.id.etLoginPhone, phone);
        type(act, R.id.etLoginPwd, pwd);
        act.findViewById(R.id.btnLogin).performClick();
    }

    /** Head from the gallery, through android-crop (its screen answers with the picture as cut). */
    private static void pickHead(AccountActivity act) throws Exception {
        // The head picture first asks where to take it from, and item 1 of the dialog's list
        // starts a picker for a result.
        act.findViewById(R.id.ivHead).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        choices.performItemClick(null, 1, 1);
        ShadowActivity screen = shadowOf(act);
        Intent pick = screen.getNextStartedActivityForResult().intent;
        // The picker's answer is a real PNG written to the cache, so the later steps have a file
        // to read.
        File photo = new File(act.getCacheDir(), "photo.png");
        Bitmap picture = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(photo.toPath(), png.toByteArray());
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = screen.getNextStartedActivityForResult().intent;
        // The crop request names an output URI. The test copies the picture there itself and
        // answers with that URI, as a crop screen would.
        Uri cut = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(photo.toPath(), new File(cut.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cut));
    }

    @Test
    public void opensTheLaunchScreen() throws Exception {
        AccountActivity act = start();
        // A fresh start shows the launch fragment and records that the first launch has happened.
        assertTrue(shown(act) instanceof LaunchFragment);
        assertTrue(act.findViewById(R.id.btnLaunchLogin).isShown());
        assertFalse(act.isFinishing());
        assertFalse(PrefrerUtil.getInstance().getIsFirstLaunch());
    }

    @Test
    public void logsInAndReachesMainButNotWithAWrongPassword() throws Exception {
        TestBackend.Member member = TestBackend.member("林");
        TestBackend.album(member, "旅行", "", false);
        AccountActivity act = start();
        act.findViewById(R.id.btnLaunchLogin).performClick();
        logIn(act, member.phone, "000000");
        // A wrong password shows an error toast, keeps the screen open and stores no user.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(act.isFinishing());
        assertNull(PrefrerUtil.getInstance().getUserInfo());

        logIn(act, member.phone, TestBackend.PASSWORD);
        MainActivity main = assertWentToMain(act);
        assertEquals("林", PrefrerUtil.getInstance().getUserInfo().getUsername());
        // The member's album appears in the main screen's list after login.
        MainActivityTest.albumRow(main, "旅行");
    }

    @Test
    public void registersWithTheCodeThenSetsNameSexAndHead() throws Exception {
        AccountActivity act = start();
        act.findViewById(R.id.btnLaunchRegister).performClick();
        type(act, R.id.etRegisterPhone, "13912340000");
        act.findViewById(R.id.btnRegisterCode).performClick();
        // The code is read from the backend stub once the send request has reached it, then typed
        // in as a user would.
        await(() -> BackendStub.lastCode("13912340000") != null);
        type(act, R.id.etRegisterCode, BackendStub.lastCode("13912340000"));
        type(act, R.id.etRegisterPwd, "123456");
        type(act, R.id.etRegisterPwd2, "123456");
        act.findViewById(R.id.btnRegister).performClick();
        // A new account goes on to the profile step instead of straight to main.
        await(() -> shown(act) instanceof SetInfoFragment);

        pickHead(act);
        type(act, R.id.etNickName, "小明");
        // Choosing the female icon stores sex 0 in the saved user.
        act.findViewById(R.id.ivFamale).performClick();
        act.findViewById(R.id.btnSubmit).performClick();
        assertWentToMain(act);
        UserBean me = PrefrerUtil.getInstance().getUserInfo();
        assertEquals("小明", me.getUsername());
        assertEquals(0, me.getSex());
        assertFalse(me.getImg().isEmpty());
    }

    @Test
    public void logsInWithWechat() throws Exception {
        AccountActivity act = start();
        act.findViewById(R.id.btnLaunchLogin).performClick();
        act.findViewById(R.id.btnLoginWechat).performClick();
        assertWentToMain(act);
        // The WeChat path needs no typed input here and logs in as the backend's WeChat user.
        assertEquals("Wechat user", PrefrerUtil.getInstance().getUserInfo().getUsername());
    }

    @Test
    public void resetsThePassword() throws Exception {
        TestBackend.Member member = TestBackend.member("林");
        String phone = member.phone;
        AccountActivity act = start();
        act.findViewById(R.id.btnLaunchLogin).performClick();
        act.findViewById(R.id.tvForgetPwd).performClick();
        await(() -> shown(act) instanceof FindPwdFragment);
        type(act, R.id.etFindPhone, phone);
        act.findViewById(R.id.btnFindCode).performClick();
        await(() -> BackendStub.lastCode(phone) != null);
        type(act, R.id.etFindCode, BackendStub.lastCode(phone));
        type(act, R.id.etFindPwd, "654321");
        type(act, R.id.etFindPwd2, "654321");
        act.findViewById(R.id.btnFindSubmit).performClick();
        // Submitting returns to the launch fragment, and the closing backend login uses the new
        // password.
        await(() -> shown(act) instanceof LaunchFragment);
        post("member/login", null, "phone", phone, "password", "654321");
    }

    @Test
    public void aLoggedInStartGoesStraightToMain() throws Exception {
        // With a member already signed in, starting the app must close the account screen and open
        // main.
        TestBackend.signIn(TestBackend.member("林"));
        AccountActivity act = start();
        assertWentToMain(act);
    }

    @Test
    public void aRefusedTokenBringsBackTheAccountScreen() throws Exception {
        String phone = memberWithoutName();
        AccountActivity act = start();
        act.findViewById(R.id.btnLaunchLogin).performClick();
        logIn(act, phone, "123456");
        await(() -> shown(act) instanceof SetInfoFragment);

        BackendStub.reset(); // the server no longer knows the login's token
        pickHead(act);
        type(act, R.id.etNickName, "小明");
        act.findViewById(R.id.ivMale).performClick();
        act.findViewById(R.id.btnSubmit).performClick();
        // The refused token ends the screen and clears the stored user. It then starts the account
        // screen again with isTokenFail set.
        await(act::isFinishing);
        assertNull(PrefrerUtil.getInstance().getUserInfo());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isTokenFail", false));
    }
}
