/*
 * Runs the app as a user would start it. It starts the test application and its stub backend,
 * launches the activity the package's launch intent names, and steps the main looper until that
 * screen starts another. It then builds that next screen and waits for a list on it to fill.
 * Finally it prints the visible texts and saves a screenshot; if no screen follows the start
 * screen, it prints the start screen's texts and fails.
 */
package com.zalterel.car;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalterel.car.stub.StubServer;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the stub backend, then the app from its launcher activity in Robolectric
 * until the default screen shows server data; prints that screen's texts and saves
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = TestApp.start();
        // Takes the launcher activity from the package manager's launch intent rather than a fixed
        // class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity start = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        // the looper clock moves too, for the start screen's 2 s delay
        if (!StubServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(app).peekNextStartedActivity() != null;
        }, 60000)) {
            // Printing before failing shows what the start screen displayed, such as an error
            // message.
            printTexts(start.getWindow().getDecorView());
            throw new AssertionError("no screen after the start screen");
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        View root = screen.getWindow().getDecorView();
        // The wait's result is ignored: after the limit, the screen is printed and saved as it
        // stands.
        StubServer.await(() -> hasItems(root), 60000);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(root);
        File png = TestApp.screenshot(root, "start-screen.png");
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException when the named class isn't an Activity.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    /** A list on screen holds rows. */
    private static boolean hasItems(View v) {
        // Only a shown RecyclerView with at least one child row counts.
        if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getChildCount() > 0) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasItems(((ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }

    private static void printTexts(View v) {
        // A hidden view skips its whole subtree, and empty texts aren't printed.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}
