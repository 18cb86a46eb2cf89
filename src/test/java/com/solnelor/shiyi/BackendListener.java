package com.solnelor.shiyi;

import org.junit.runner.notification.RunListener;

import backend.BackendStub;

/** Brings the backend's stand-in up when the test JVM starts, before any Robolectric sandbox exists. */
public class BackendListener extends RunListener {
    public BackendListener() {
        // Also called by AppTestRunner; here it runs before the first test class.
        BackendStub.start();
    }
}
