package com.zalterel.car;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.browser.ConsentManager;
import com.squareup.picasso.PicassoProvider;
import com.zalterel.car.billing.BillingWrapper;
import com.zalterel.car.common.AppDatabase;
import com.zalterel.car.stub.StubServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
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

    /** Draws root, as it is laid out, into target/name (a PNG) and returns that file. */
    static File screenshot(View root, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", name);
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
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
