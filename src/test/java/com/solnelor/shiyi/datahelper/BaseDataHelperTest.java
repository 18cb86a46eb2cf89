/*
 * Checks how BaseDataHelper.handleResponse reacts to the status code in a server reply, by reading
 * the userInfo shared preferences before and after.
 */
package com.solnelor.shiyi.datahelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseDataHelperTest {

    @Test
    public void status401ClearsStoredLoginOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences userInfo = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // commit writes synchronously, so the stored login is in place before the helper reads or
        // changes it.
        userInfo.edit().putString("Token", "t-5").putBoolean("isLogin", true).putLong("id", 5)
                .putString("phone", "13800000000").commit();
        BaseDataHelper helper = new BaseDataHelper(context);

        helper.handleResponse(new JSONObject("{\"statusCode\":200,\"message\":\"ok\",\"data\":{}}"));
        // A 200 reply leaves the stored token alone.
        assertTrue(userInfo.contains("Token"));

        helper.handleResponse(new JSONObject("{\"statusCode\":401,\"message\":\"token expired\",\"data\":null}"));
        assertFalse(userInfo.contains("Token"));
        assertFalse(userInfo.contains("isLogin"));
        assertFalse(userInfo.contains("id"));
        // After a 401 the token, login flag and id are gone but the phone stays, so only the login
        // keys are removed.
        assertEquals("13800000000", userInfo.getString("phone", null));
    }
}
