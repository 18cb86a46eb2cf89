/*
 * Edits every field of the profile screen and checks that the server stored each one. Text fields
 * go through a separate one-field editor activity, whose result is fed back by hand. The head and
 * background pictures go through the pick-and-crop helper shared with the album-creation test.
 * Birthday and address go through picker dialogs accepted with their preset values, and those
 * values are then read from the screen. Saving finishes the screen, after which member/get must
 * return each value, with the address split into three fields.
 */
package com.solnelor.shiyi.ui.menu;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.ui.menu.user.UserInfoEditActivity;
import com.solnelor.shiyi.ui.menu.user.UserInfoTextEditActivity;
import com.solnelor.shiyi.ui.release.AddAlbumActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.solnelor.shiyi.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class UserInfoEditActivityTest {

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    /** A row opens the one-field editor; its text comes back into the row. */
    private static void editText(UserInfoEditActivity act, int row, String text) {
        // Robolectric only records the editor's intent, and that recorded intent is used to build
        // the editor by hand.
        act.findViewById(row).performClick();
        Intent route = shadowOf(act).getNextStartedActivity();
        UserInfoTextEditActivity editor = Robolectric.buildActivity(UserInfoTextEditActivity.class, route).setup().get();
        ((EditText) editor.findViewById(R.id.etText)).setText(text);
        editor.findViewById(R.id.btnBottomR).performClick();
        // This hands the editor's result code and intent back to the profile screen, the way the
        // framework would once the editor finishes.
        shadowOf(act).receiveResult(route, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void editsEachProfileField() throws Exception {
        TestBackend.Member me = TestBackend.member("林");
        TestBackend.signIn(me);
        // Write-storage permission is granted before the screen opens, ahead of the picture picks
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoEditActivity act = Robolectric.buildActivity(UserInfoEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoEditActivity.class)).setup().get();

        act.findViewById(R.id.btnSelectHead).performClick();
        AddAlbumActivityTest.pickAndCrop(act, TestBackend.picture("head.jpg"));
        act.findViewById(R.id.btnSelectBg).performClick();
        AddAlbumActivityTest.pickAndCrop(act, TestBackend.picture("bg.jpg"));
        editText(act, R.id.layNickName, "小林");
        editText(act, R.id.laySign, "一路向北");
        assertEquals("小林", ((EditText) act.findViewById(R.id.etNickName)).getText().toString());
        // The female choice is stored on the server as sex 0, which the assertion below expects.
        act.findViewById(R.id.ivFamale).performClick();
        act.findViewById(R.id.layBirthday).performClick();
        // Both pickers are accepted unchanged, and their shown texts are read back and compared
        // with the server, so the test doesn't depend on the preset date or city.
        Dialog date = ShadowDialog.getLatestDialog();
        date.findViewById(R.id.btnPickerOk).performClick();
        act.findViewById(R.id.layAddress).performClick();
        Dialog city = ShadowDialog.getLatestDialog();
        city.findViewById(R.id.btnPickerOk).performClick();
        String birthday = ((TextView) act.findViewById(R.id.tvBirthday)).getText().toString();
        String address = ((TextView) act.findViewById(R.id.tvAddress)).getText().toString();

        act.findViewById(R.id.btnBottomR).performClick();
        // Saving uploads and posts asynchronously, and the screen finishing marks that it is done.
        await(act::isFinishing);
        JsonObject server = TestBackend.post("member/get", me.token, "member_id", "" + me.id)
                .getAsJsonObject().getAsJsonObject("member");
        assertEquals("小林", server.get("username").getAsString());
        assertEquals("一路向北", server.get("desc").getAsString());
        assertEquals(0, server.get("sex").getAsInt());
        assertEquals(birthday, server.get("birthday").getAsString());
        // The address row shows province, city and district joined by single spaces, and this line
        // rebuilds that text from the three server fields.
        assertEquals(address, server.get("pro").getAsString() + " " + server.get("city").getAsString() + " "
                + server.get("dis").getAsString());
        // The uploaded pictures' addresses are only checked for being non-empty.
        assertFalse(server.get("img").getAsString().isEmpty());
        assertFalse(server.get("background").getAsString().isEmpty());
    }
}
