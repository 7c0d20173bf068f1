/*
 * Starts one backend server before any test of a subclass runs and stops it after the last,
 * keeping it in a static field that the tests and the helpers they call share.
 */
package app;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import backend.BackendServer;

/**
 * A test class of the app with its backend stand-in: started before Robolectric creates the app's
 * Application (whose start sends at once), stopped after the class.
 */
public abstract class WithBackend {
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }
}
