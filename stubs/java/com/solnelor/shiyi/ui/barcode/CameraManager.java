/*
 * Stand-in for the device camera with its QR decoder (there is no camera here): nothing is opened.
 * While the scanner scans, it hands it the text of the code in view, which setCodeInView sets (a
 * test does), once, on the main looper.
 */
package com.solnelor.shiyi.ui.barcode;

import android.os.Handler;
import android.os.Looper;

public final class CameraManager {

    public interface OnDecodeListener {
        void onDecoded(String text);
    }

    private static String codeInView;
    private static OnDecodeListener scanner;

    /** Puts a code in front of the camera. */
    public static void setCodeInView(String text) {
        codeInView = text;
        deliver();
    }

    static void startScan(OnDecodeListener listener) {
        scanner = listener;
        deliver();
    }

    static void stopScan() {
        scanner = null;
    }

    private static void deliver() {
        if (scanner == null || codeInView == null) {
            return;
        }
        final OnDecodeListener target = scanner;
        final String text = codeInView;
        scanner = null;
        codeInView = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onDecoded(text);
            }
        });
    }
}
