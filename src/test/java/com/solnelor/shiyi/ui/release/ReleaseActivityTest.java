/*
 * Publishes a post from the release screen with two of three picked pictures and a place chosen
 * near the device. locateInBeijing, which other tests reuse, grants location permission and plants
 * a last known network fix with address extras in the LocationManager shadow. The test builds the
 * screen from its route's extras and waits for the location text to fill from that fix. It then
 * unmarks one picture, drives the place picker by hand and feeds its result back. Finally it
 * submits and reads the album's newest post from the server.
 */
package com.solnelor.shiyi.ui.release;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.TestBackend;
import com.solnelor.shiyi.bean.HomeAlbumsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static com.solnelor.shiyi.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ReleaseActivityTest {

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    /** The device's last fix: by Tiananmen, with its address as AMap reports it. */
    public static void locateInBeijing() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The fix is set for the network provider only, and the address parts travel in its extras
        // bundle.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9060);
        fix.setLongitude(116.3975);
        Bundle address = new Bundle();
        address.putString("city", "北京市");
        address.putString("district", "东城区");
        address.putString("street", "东长安街");
        address.putString("address", "北京市东城区东长安街");
        fix.setExtras(address);
        // The shadow returns this fix when the app asks the network provider for its last known
        // location. No live updates are sent.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    @Test
    public void publishesTheMarkedPicturesWithAPlaceNearby() throws Exception {
        TestBackend.Member owner = TestBackend.member("林");
        long album = TestBackend.album(owner, "旅行", "", true);
        TestBackend.signIn(owner);
        locateInBeijing();
        ArrayList<String> paths = new ArrayList<>();
        // TestBackend.picture supplies a file path for each name, and the three paths become the
        // picked pictures.
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) paths.add(TestBackend.picture(name));

        // the route's extras (UIHelper.popActReleasePhoto): the album and three picked pictures
        HomeAlbumsBean bean = new HomeAlbumsBean();
        // Only the album id is set on the bean, and that is all the screen needs from it here.
        bean.setAlbum_id(album);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseActivity.class)
                .putExtra(HomeAlbumsBean.class.getSimpleName(), bean).putExtra("selectedPaths", paths)
                .putExtra("memory_id", 0L);
        ReleaseActivity act = Robolectric.buildActivity(ReleaseActivity.class, intent).setup().get();
        TextView tvLoc = act.findViewById(R.id.tvLoc);
        // The district text from the planted fix shows the screen has read the location.
        await(() -> tvLoc.getText().toString().contains("东城区"));

        // the third picture is unmarked and stays out of the post
        RecyclerView grid = act.findViewById(R.id.recyclerView);
        // Position 2 must be laid out before its picture view can be clicked.
        await(() -> grid.findViewHolderForAdapterPosition(2) != null);
        // Clicking the third picture unmarks it, which is why the server later holds two images of
        // the three.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivImg).performClick();

        // the place: the nearest one the search finds around the fix
        tvLoc.performClick();
        Intent pick = shadowOf(act).getNextStartedActivity();
        // The location row must open the place picker screen, checked by class name.
        assertEquals(AddAlbumLocActivity.class.getName(), pick.getComponent().getClassName());
        AddAlbumLocActivity loc = Robolectric.buildActivity(AddAlbumLocActivity.class, pick).setup().get();
        ListView lv = loc.findViewById(R.id.lv);
        // More than one entry means the no-location entry plus at least one place found around the
        // fix.
        await(() -> lv.getAdapter().getCount() > 1);
        // a keyword with no place around leaves only "不显示位置"; another brings places back
        EditText keyword = loc.findViewById(R.id.etSearch);
        keyword.setText("外滩");
        loc.findViewById(R.id.btnBottomR).performClick();
        // With no match near the fix, only the no-location entry is left.
        await(() -> lv.getAdapter().getCount() == 1);
        keyword.setText("天安门");
        loc.findViewById(R.id.btnBottomR).performClick();
        await(() -> lv.getAdapter().getCount() > 1);
        // Position 1 is the first real place, after the no-location entry at position 0.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        // The picker's own result code and intent are handed back to the release screen, as the
        // system would do.
        shadowOf(act).receiveResult(pick, shadowOf(loc).getResultCode(), shadowOf(loc).getResultIntent());
        // The row shows the city and the place name joined by one space.
        assertEquals("北京市 天安门", tvLoc.getText().toString());

        ((EditText) act.findViewById(R.id.etText)).setText("第一天");
        act.findViewById(R.id.btnBottomR).performClick();
        await(act::isFinishing);
        // Item 0 of page 1 is the newest post, here the only one. An empty type is passed through
        // as sent.
        JsonObject post = TestBackend.post("homealbum", owner.token, "album_id", "" + album, "page", "1", "type", "")
                .getAsJsonObject().getAsJsonArray("publish_list").get(0).getAsJsonObject();
        assertEquals("第一天", post.get("desc").getAsString());
        assertEquals("北京市 天安门", post.get("area").getAsString());
        assertEquals(2, post.getAsJsonArray("image_list").size());
    }
}
