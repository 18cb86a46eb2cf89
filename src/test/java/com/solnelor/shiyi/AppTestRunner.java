package com.solnelor.shiyi;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import backend.BackendStub;

/**
 * Robolectric runner for tests that talk to the backend's stand-in: it starts the stand-in once per JVM
 * and leaves its package to the JVM's class loader, so the test and the server share one instance.
 * The Qiniu SDK resolves its upload hosts through the DNS server that net.dns1 names: each test points
 * it at the stand-in's, so no upload leaves this machine.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // Started before any sandbox loads the app, so the first request already finds BackendStub
        // up.
        BackendStub.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Otherwise each sandbox would load its own copy of the backend classes, and the data
        // tests seed would not be the data the server reads.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // The shadow lives in the sandbox's class loader, so it is reached by reflection there.
        // Run before every test, since each sandbox starts with its own properties.
        sandbox.getRobolectricClassLoader().loadClass("org.robolectric.shadows.ShadowSystemProperties")
                .getMethod("override", String.class, String.class).invoke(null, "net.dns1", "127.0.0.1");
    }
}
