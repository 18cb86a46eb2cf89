/*
 * Feeds a code string into the scanner through CameraManager.setCodeInView, then checks that the
 * capture screen finishes and starts AuthLoginActivity with that same string as its key extra.
 */
package com.solnelor.shiyi.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solnelor.shiyi.AppTestRunner;
import com.solnelor.shiyi.ui.barcode.CameraManager;
import com.solnelor.shiyi.ui.barcode.MipcaActivityCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class MipcaActivityCaptureTest {

    @Test
    public void aScannedCodeOpensTheWebLoginConfirmation() {
        MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
        CameraManager.setCodeInView("qr-login-key-1");
        // Idling the main looper lets the scanner handle the code before the assertions run.
        shadowOf(getMainLooper()).idle();

        assertTrue(scanner.isFinishing());
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals("com.solnelor.shiyi.ui.barcode.AuthLoginActivity", next.getComponent().getClassName());
        assertEquals("qr-login-key-1", next.getStringExtra("key"));
    }
}
