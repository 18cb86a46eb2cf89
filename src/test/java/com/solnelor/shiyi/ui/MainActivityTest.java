/*
 * Drives the main screen with a seeded, signed-in member against the test backend. One test opens
 * an album row and the scan, message, menu and add buttons. It also checks that an album saved
 * from the add-album screen appears in the list. The other test checks that the phone's photos
 * page stays empty until storage is allowed, then selects a photo and passes its path to the
 * release screen. albumRow is public so that other screens' tests can wait on the same album list.
 */
package com.solnelor.shiyi.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.ui.album.AlbumHomeActivity;
import com.solnelor.shiyi.ui.album.AlbumHomeActivityTest;
import com.solnelor.shiyi.ui.barcode.MipcaActivityCapture;
import com.solnelor.shiyi.ui.menu.MenuActivity;
import com.solnelor.shiyi.ui.message.MessageListActivity;
import com.solnelor.shiyi.ui.release.AddAlbumActivity;
import com.solnelor.shiyi.ui.release.ReleaseActivity;
import com.solnelor.shiyi.ui.release.ReleaseActivityTest;
import com.solnelor.shiyi.widget.HomeAddDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import static com.solnelor.shiyi.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The main screen a login leads to: the member's albums, its pages and buttons. */
@RunWith(AppTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Each test starts from an empty backend, so the members and albums it sees are the ones
        // it seeds.
        TestBackend.reset();
    }

    /** Waits until the albums page lists an album of that name; returns its row. */
    public static View albumRow(MainActivity main, String name) throws InterruptedException {
        RecyclerView albums = AlbumHomeActivityTest.list(main.albumFragment);
        View[] row = new View[1];
        // The loop keeps the last matching row, and the wait ends only once one is found. Rows
        // without the title view are skipped.
        await(() -> {
            for (int i = 0; i < albums.getChildCount(); i++) {
                TextView title = albums.getChildAt(i).findViewById(R.id.tvAlbumName);
                if (title != null && name.contentEquals(title.getText())) {
                    row[0] = albums.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    /**
     * Clicks a button and returns the class name of the activity it started, as Robolectric
     * recorded it. Reading the recorded intent consumes it, so each call sees only its own start.
     */
    private static String opened(MainActivity main, int button) {
        main.findViewById(button).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheAlbumsAndOpensEachScreen() throws Exception {
        TestBackend.Member member = TestBackend.member("林");
        long album = TestBackend.album(member, "旅行", "", true);
        TestBackend.signIn(member);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pages = main.findViewById(R.id.vpHome);
        // The pager opens on page 1, the albums page.
        assertEquals(1, pages.getCurrentItem());

        albumRow(main, "旅行").performClick();
        AlbumHomeActivity home = TestBackend.next(main);
        // The row passes its album's id to the album home screen under album_id.
        assertEquals(album, home.getIntent().getLongExtra("album_id", 0));
        await(() -> "旅行".contentEquals(((TextView) home.findViewById(R.id.tvAlbumName)).getText()));

        assertEquals(MipcaActivityCapture.class.getName(), opened(main, R.id.tvScan));
        assertEquals(MessageListActivity.class.getName(), opened(main, R.id.tvMessage));
        assertEquals(MenuActivity.class.getName(), opened(main, R.id.btnBottomL));
        main.findViewById(R.id.btnBottomR).performClick();
        // The add button shows a dialog fragment rather than starting an activity, so the wait is
        // on its fragment tag.
        await(() -> main.getSupportFragmentManager().findFragmentByTag(HomeAddDialogFragment.class.getName()) != null);

        // an album made from the release's album picker shows without a pull
        ReleaseActivityTest.locateInBeijing();
        // The add screen is built separately with an explicit intent, and its save button is the
        // bottom-right one.
        AddAlbumActivity add = Robolectric.buildActivity(AddAlbumActivity.class, new Intent(main, AddAlbumActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.etName)).setText("家人");
        ((EditText) add.findViewById(R.id.etDes)).setText("周末");
        add.findViewById(R.id.btnBottomR).performClick();
        albumRow(main, "家人");

        ((ViewGroup) main.findViewById(R.id.layMainTopBar)).getChildAt(0).performClick();
        // The first top-bar child switches the pager to page 0.
        assertEquals(0, pages.getCurrentItem());
    }

    /** The photo cells in the rows of the phone's photos page. */
    private static int photos(ListView grid) {
        // Counts across all rows by building each row from the adapter. Within a row it counts the
        // children that hold an image view, and a row that is not a ViewGroup adds nothing.
        int n = 0;
        for (int r = 0; r < grid.getAdapter().getCount(); r++) {
            View row = grid.getAdapter().getView(r, null, grid);
            for (int c = 0; row instanceof ViewGroup && c < ((ViewGroup) row).getChildCount(); c++) {
                if (((ViewGroup) row).getChildAt(c).findViewById(R.id.image) != null) n++;
            }
        }
        return n;
    }

    @Test
    public void releasesPhotosOfThePhoneOnceStorageIsAllowed() throws Exception {
        TestBackend.Member member = TestBackend.member("林");
        TestBackend.album(member, "旅行", "", true);
        TestBackend.signIn(member);
        String photo = TestBackend.picture("photo.jpg");
        // The media provider offers one row for the seeded picture, so exactly one photo can
        // appear.
        TestBackend.provider(MediaStore.AUTHORITY, new Object[]{photo, "photo.jpg", 1500000000L, 1});
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.layMainTopBar)).getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vpHome)).getCurrentItem());
        // Before storage is allowed the grid has no adapter, so nothing from the phone is listed.
        assertNull(((ListView) main.findViewById(R.id.gridView)).getAdapter());

        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // The permission is granted on the application, and the result is handed straight to the
        // activity with the request code 100 that it handles.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        main.onRequestPermissionsResult(100, new String[]{storage}, new int[]{PackageManager.PERMISSION_GRANTED});
        ListView grid = main.findViewById(R.id.gridView);
        await(() -> grid.getAdapter() != null && grid.findViewById(R.id.image) != null);
        // loaded again, the page shows its photos once
        assertEquals(1, photos(grid));
        main.onRequestPermissionsResult(100, new String[]{storage}, new int[]{PackageManager.PERMISSION_GRANTED});
        View progress = main.locPhotoFragment.getView().findViewById(R.id.layProgressBar);
        // Waiting for the progress bar to hide makes sure the count is read after the second load
        // has finished.
        await(() -> progress.getVisibility() == View.GONE);
        assertEquals(1, photos(grid));
        // Select mode shows the check marks. Tapping the image then selects it, and the upload
        // label counts the selection.
        main.findViewById(R.id.tvSelect).performClick();
        await(() -> grid.findViewById(R.id.checkmark).getVisibility() == View.VISIBLE);
        grid.findViewById(R.id.image).performClick();
        assertEquals("上传(1)", ((TextView) main.findViewById(R.id.tvUpload)).getText().toString());

        main.findViewById(R.id.tvUpload).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        // Upload opens a dialog listing the member's one album, and picking it starts the release
        // screen with the selected paths.
        RecyclerView albums = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        await(() -> albums.getChildCount() == 1);
        albums.getChildAt(0).performClick();
        Intent release = shadowOf(main).getNextStartedActivity();
        assertEquals(ReleaseActivity.class.getName(), release.getComponent().getClassName());
        assertEquals(new ArrayList<>(Collections.singletonList(photo)), release.getStringArrayListExtra("selectedPaths"));
    }
}
