/*
 * Checks two things PrefrerUtil stores. The first test saves a user parsed by JsonExplain plus a
 * temporary token, reads both back, and checks that clearUserInfo removes the user and leaves the
 * temporary token as an empty string. The second plants an enabled network provider with a last
 * known fix, lets App.startLoc run on the main looper, reads the saved coordinates, and checks
 * that clearLocationInfo removes them. It runs on the plain Robolectric runner, not AppTestRunner.
 */
package com.solnelor.shiyi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.solnelor.shiyi.App;
import com.solnelor.shiyi.bean.LocBean;
import com.solnelor.shiyi.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefrerUtilTest {

    @Test
    public void storesAndClearsUser() {
        PrefrerUtil prefs = PrefrerUtil.getInstance();
        // init gives the singleton the application context before anything is saved.
        prefs.init(RuntimeEnvironment.getApplication());
        prefs.saveUserInfo(JsonExplain.explainJson("{\"id\":5,\"token\":\"t-5\",\"username\":\"小明\"}", UserBean.class));
        prefs.saveTempToken("tmp");

        UserBean user = prefs.getUserInfo();
        // The id is parsed from JSON into a long, so it is compared as 5L.
        assertEquals(5L, user.getId());
        assertEquals("t-5", user.getToken());

        prefs.clearUserInfo();
        assertNull(prefs.getUserInfo());
        // The temporary token is cleared along with the user and reads back as an empty string,
        // not null.
        assertEquals("", prefs.getTempToken());
    }

    @Test
    public void storesAndClearsLocationFromFix() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.17);
        // The provider is enabled as well as given a fix.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        App.getInstance().startLoc();
        // Idling the main looper runs whatever startLoc posted, so the fix is saved before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        LocBean loc = PrefrerUtil.getInstance().getLocationInfo();
        // Compared with a tolerance of 1e-9, so the coordinates must come back exactly as planted,
        // up to rounding.
        assertEquals(30.25, loc.getLatitude(), 1e-9);
        assertEquals(120.17, loc.getLongitude(), 1e-9);

        PrefrerUtil.getInstance().clearLocationInfo();
        // After clearing, no location is stored and null is returned.
        assertNull(PrefrerUtil.getInstance().getLocationInfo());
    }
}
