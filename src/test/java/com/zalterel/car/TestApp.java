package com.zalterel.car;

import android.app.Application;

import app.browser.ConsentManager;
import com.squareup.picasso.PicassoProvider;
import com.zalterel.car.billing.BillingWrapper;
import com.zalterel.car.common.AppDatabase;
import com.zalterel.car.stub.StubServer;
import java.io.IOException;
import java.security.Permission;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app's process as Android starts it, against the stub backend; and its restart trapped. */
final class TestApp {
    private TestApp() {
    }

    /** Starts the stub backend, signs the package, starts the manifest's providers, drops the process singletons. */
    static Application start() throws IOException {
        StubServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        StubServer.installCertificate(app);
        Robolectric.setupContentProvider(PicassoProvider.class);
        AppDatabase.instance = null;
        BillingWrapper.instance = null;
        ConsentManager.instance = null;
        return app;
    }

    /** Runs action with Runtime.exit trapped; true when the app ended its process (TreeHelper.restartApp). */
    @SuppressWarnings("removal")
    static boolean exits(Runnable action) {
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkPermission(Permission perm, Object context) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException exit) {
            return true;
        } finally {
            System.setSecurityManager(null);
        }
    }
}
