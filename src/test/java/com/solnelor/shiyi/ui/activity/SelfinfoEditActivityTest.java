/*
 * Checks that the profile screen opens each field editor for a result and that every saved change
 * reaches the backend. setUp signs a member in and waits until the screen shows the stored
 * nickname, so the user data is loaded before any row is clicked. The edit helper drives one
 * editor at a time: it clicks the row, builds the editor from the intent the screen started, runs
 * the given actions, waits for the editor to finish, and hands its result back to the screen. The
 * saved helper reads the user back from the backend, so the assertions compare stored values
 * rather than screen text.
 */
package com.solnelor.shiyi.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.ui.activity.selfinfoedit.AvatarEditActivity;
import com.solnelor.shiyi.ui.activity.selfinfoedit.BirthdayEditActivity;
import com.solnelor.shiyi.ui.activity.selfinfoedit.MottoEditActivity;
import com.solnelor.shiyi.ui.activity.selfinfoedit.NicknameEditActivity;
import com.solnelor.shiyi.ui.activity.selfinfoedit.PasswordEditAtivity;
import com.solnelor.shiyi.ui.activity.selfinfoedit.PlaceEditActivity;
import com.solnelor.shiyi.ui.activity.selfinfoedit.SexEditActivity;
import com.solnelor.shiyi.ui.release.multi_image_selector.MultiImageSelectorActivity;
import com.solnelor.shiyi.widget.wheel.views.WheelView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.function.Consumer;

@RunWith(AppTestRunner.class)
public class SelfinfoEditActivityTest {

    /**
     * Created fresh in setUp for every test; its id and token are used to read back the saved
     * user.
     */
    private TestBackend.Member member;
    /**
     * Shared by the helpers: edit clicks rows on this screen and feeds editor results back into
     * it.
     */
    private SelfinfoEditActivity screen;

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
        member = TestBackend.member("13800000041", "旧名字");
        TestBackend.signIn(member);
        screen = Robolectric.buildActivity(SelfinfoEditActivity.class).setup().get();
        // Any edit started before this wait would act on a screen whose user data is not yet
        // loaded.
        TestBackend.await(() -> "旧名字".contentEquals(((TextView) screen.findViewById(R.id.text_selfinfo_nickname)).getText()));
    }

    /** Opens the editor of a row, lets it be used, and hands its result back to the screen. */
    private <T extends Activity> void edit(int row, Class<T> editor, Consumer<T> use) throws Exception {
        screen.findViewById(row).performClick();
        // The row click must start the expected editor for a result; a different class fails this
        // assert before any editor is built.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(editor.getName(), started.intent.getComponent().getClassName());
        // The editor is built from the exact intent the screen started, so it receives the same
        // extras.
        T open = Robolectric.buildActivity(editor, started.intent).setup().get();
        use.accept(open);
        // Drains the main looper so work posted by the actions runs before the wait for the editor
        // to finish.
        shadowOf(getMainLooper()).idle();
        TestBackend.await(open::isFinishing);
        // Robolectric does not route the editor's setResult back to the screen, so the result code
        // and data are delivered by hand.
        shadowOf(screen).receiveResult(started.intent, shadowOf(open).getResultCode(), shadowOf(open).getResultIntent());
        // Waits for the save toast, or passes at once when the editor returned no data. The toast
        // is cleared afterwards so the next edit cannot match a stale one.
        TestBackend.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()) || shadowOf(open).getResultIntent() == null);
        ShadowToast.reset();
    }

    private JSONObject saved() throws Exception {
        // Fetches the member's user record with the member's own token.
        return (JSONObject) TestBackend.call("GET", "https://api.albumapp.example/users/" + member.id, member.token, null);
    }

    @Test
    public void savesTheTextAndPickerFields() throws Exception {
        edit(R.id.layout_selfinfo_nickname, NicknameEditActivity.class, e -> {
            ((EditText) e.findViewById(R.id.edit_nickname)).setText("新名字");
            e.findViewById(R.id.layout_setting_save).performClick();
        });
        edit(R.id.layout_selfinfo_motto, MottoEditActivity.class, e -> {
            ((EditText) e.findViewById(R.id.edit_motto)).setText("每天都开心");
            e.findViewById(R.id.layout_setting_save).performClick();
        });
        // Choosing the woman option is the whole action, with no save click; the gender is
        // expected to be stored as F.
        edit(R.id.layout_selfinfo_sex, SexEditActivity.class,
                e -> e.findViewById(R.id.layout_edit_selectsex_woman).performClick());
        edit(R.id.layout_selfinfo_birthday, BirthdayEditActivity.class, e -> {
            ((WheelView) e.findViewById(R.id.wheel_me_birthday_year)).setCurrentItem(51);
            e.findViewById(R.id.layout_setting_save).performClick();
        });
        edit(R.id.layout_selfinfo_place, PlaceEditActivity.class, e -> {
            ((WheelView) e.findViewById(R.id.wheel_pop_me_hometown_province)).setCurrentItem(1);
            e.findViewById(R.id.layout_setting_save).performClick();
        });

        JSONObject user = saved();
        assertEquals("新名字", user.getString("nickname"));
        assertEquals("每天都开心", user.getString("motto"));
        assertEquals("F", user.getString("gender"));
        assertEquals("2001年6月", user.getString("birthday"));
        // The saved hometown must equal what the screen shows and must not be empty, so an unset
        // value cannot pass by matching an empty label.
        assertEquals(((TextView) screen.findViewById(R.id.text_selfinfo_place)).getText().toString(), user.getString("hometown"));
        assertFalse(user.getString("hometown").isEmpty());
        // After the edits, the profile screen has set RESULT_OK for its own caller.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void savesTheAvatarAndThePassword() throws Exception {
        edit(R.id.layout_selfinfo_avatar, AvatarEditActivity.class, e -> {
            e.findViewById(R.id.layout_editavatar_fromphone).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(e).getNextStartedActivityForResult();
            assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
            ArrayList<String> paths = new ArrayList<>();
            // TestBackend.picture can throw a checked exception that a Consumer lambda cannot
            // declare, so it is rethrown as an AssertionError.
            try {
                paths.add(TestBackend.picture("avatar.jpg"));
            } catch (Exception x) {
                throw new AssertionError(x);
            }
            // The selector never runs; its result, with one path, is delivered straight to the
            // avatar editor.
            shadowOf(e).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, paths));
        });
        // A non-empty avatarStoreKey on the stored user shows that the avatar upload was recorded.
        assertFalse(saved().getString("avatarStoreKey").isEmpty());

        edit(R.id.layout_selfinfo_password, PasswordEditAtivity.class, e -> {
            ((EditText) e.findViewById(R.id.edit_passwordedit_identifycode_oldpwd)).setText(TestBackend.PASSWORD);
            ((EditText) e.findViewById(R.id.edit_passwordedit_identifycode_newpwd)).setText("newpass2");
            ((EditText) e.findViewById(R.id.edit_passwordedit_identifycode_sure)).setText("newpass2");
            // Polls the private mUser field by reflection, since the editor offers no other sign
            // that loading has finished; InterruptedException is wrapped because the lambda cannot
            // throw it.
            try {
                // the screen saves once it has loaded the user
                TestBackend.await(() -> ReflectionHelpers.getField(e, "mUser") != null);
            } catch (InterruptedException x) {
                throw new AssertionError(x);
            }
            e.findViewById(R.id.password_edit_save_button).performClick();
        });
        // A token for the new password shows that the password was changed on the backend.
        assertFalse(TestBackend.token("13800000041", "newpass2").isEmpty());
        // The profile screen reports RESULT_OK to its caller once the edits are done.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
