/*
 * Checks ACache's expiring entries. A value put with a lifetime argument of 1 reads back at once,
 * but is gone after a 1100 ms sleep. A value put without a lifetime outlasts that sleep and goes
 * only when removed.
 */
package com.solnelor.shiyi.utils.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    @Test
    public void keepsValueUntilItsTimeRunsOut() throws Exception {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        cache.put("imgHost", "http://img.example/", 1);
        cache.put("account", "13800000000");

        assertEquals("http://img.example/", cache.getAsString("imgHost"));
        // A real Thread.sleep is used, not looper idling, because the entry must expire by elapsed
        // time. The 1100 ms outlasts the one-second lifetime by a margin.
        Thread.sleep(1100);
        assertNull(cache.getAsString("imgHost"));
        // Sleeping does not affect an entry stored without a lifetime.
        assertEquals("13800000000", cache.getAsString("account"));

        cache.remove("account");
        assertNull(cache.getAsString("account"));
    }
}
