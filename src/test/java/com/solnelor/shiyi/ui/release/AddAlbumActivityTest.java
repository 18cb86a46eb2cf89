/*
 * Creates an album through the add-album screen, then edits it with the same screen class, which
 * the isEdit extra switches. Each time it checks the result code the activity sets and what the
 * server's album list then holds. pickAndCrop stands in for both the gallery and the crop screen.
 * It answers the two intents the activity starts in turn, and it copies the picture to the output
 * Uri the crop intent names, so the activity finds a file there. A last known location and
 * write-storage permission are set first.
 */
package com.solnelor.shiyi.ui.release;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.bean.AlbumBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static com.solnelor.shiyi.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class AddAlbumActivityTest {

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    /**
     * Takes the picture through the open "相机 / 从手机相册中选择" dialog: the gallery answers with the
     * file and the crop screen with the cropped copy at the place the app asked for.
     */
    public static void pickAndCrop(Activity act, String picture) throws Exception {
        // Position 1, the second entry, is the gallery choice. getView builds a row only because
        // performItemClick needs a view.
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        Intent pick = shadowOf(act).getNextStartedActivity();
        // The gallery's answer carries the file's Uri as its data, as a picker's result would.
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture))));
        // The crop request is the next start recorded, issued in response to the gallery result.
        Intent crop = shadowOf(act).getNextStartedActivity();
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // REPLACE_EXISTING lets the copy succeed even if a file already sits at the output path.
        Files.copy(new File(picture).toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The crop result repeats the same output Uri in EXTRA_OUTPUT.
        shadowOf(act).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
    }

    @Test
    public void makesAnAlbumWithACoverWhereTheDeviceIsThenEditsIt() throws Exception {
        TestBackend.Member owner = TestBackend.member("林");
        TestBackend.signIn(owner);
        // Shares the release test's planted fix, so the screen can read a location.
        ReleaseActivityTest.locateInBeijing();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // the route's extras (UIHelper.popActAddAlbum with no album): a new one
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAlbumActivity.class)
                .putExtra("isEdit", false);
        AddAlbumActivity act = Robolectric.buildActivity(AddAlbumActivity.class, intent).setup().get();
        // btnSelectBg opens the dialog that pickAndCrop expects to be the latest.
        act.findViewById(R.id.btnSelectBg).performClick();
        pickAndCrop(act, TestBackend.picture("cover.jpg"));
        ((EditText) act.findViewById(R.id.etName)).setText("毕业旅行");
        ((EditText) act.findViewById(R.id.etDes)).setText("那年夏天");
        // btnBottomR submits, and the activity finishes once the server answers.
        act.findViewById(R.id.btnBottomR).performClick();
        await(act::isFinishing);
        assertEquals(AddAlbumActivity.RESULTCODE_ADD, shadowOf(act).getResultCode());
        // The created album comes back in the result intent, keyed by AlbumBean's simple class
        // name.
        AlbumBean made = (AlbumBean) shadowOf(act).getResultIntent().getSerializableExtra(AlbumBean.class.getSimpleName());
        // The owner has only this album, so item 0 of page 1 is the one just made. An empty
        // member_id lists the token holder's own albums.
        JsonObject album = TestBackend.post("album/list", owner.token, "member_id", "", "page", "1")
                .getAsJsonObject().getAsJsonArray("album_list").get(0).getAsJsonObject();
        assertEquals(made.getId(), album.get("album_id").getAsLong());
        assertEquals("毕业旅行", album.get("album_name").getAsString());
        // A non-empty img shows the cropped cover was uploaded with the album.
        assertTrue(album.toString(), !album.get("img").getAsString().isEmpty());

        // edit (UIHelper.popActAddAlbum with the album, as its home page's setting opens it)
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AddAlbumActivity.class)
                .putExtra("isEdit", true).putExtra(AlbumBean.class.getSimpleName(), made);
        AddAlbumActivity editor = Robolectric.buildActivity(AddAlbumActivity.class, edit).setup().get();
        // The edit screen must prefill its fields from the bean.
        assertEquals("毕业旅行", ((EditText) editor.findViewById(R.id.etName)).getText().toString());
        ((EditText) editor.findViewById(R.id.etName)).setText("毕业旅行（二）");
        editor.findViewById(R.id.btnBottomR).performClick();
        await(editor::isFinishing);
        // RESULTCODE_EDIT, not RESULTCODE_ADD, tells the caller an existing album changed.
        assertEquals(AddAlbumActivity.RESULTCODE_EDIT, shadowOf(editor).getResultCode());
        assertEquals("毕业旅行（二）", TestBackend.post("album/list", owner.token, "member_id", "", "page", "1")
                .getAsJsonObject().getAsJsonArray("album_list").get(0).getAsJsonObject().get("album_name").getAsString());
    }
}
