/*
 * Drives the launcher screen on Robolectric against a local stub server; TestApp.start prepares
 * the application before each test. The static StubServer.outage field, when set, makes the server
 * answer with that failure text, and it is cleared after every test. launch builds MainActivity
 * and advances the main looper in 100 ms steps until the activity starts another screen. The other
 * tests inspect the error screen, the server-message dialog, the offline dialog and the clearing
 * of expired data on start.
 */
package com.zalterel.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.browser.TreeHelper;

import com.zalterel.car.activity.MainActivity;
import com.zalterel.car.activity.WiringActivity;
import com.zalterel.car.common.AppDatabase;
import com.zalterel.car.stub.StubServer;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestApp.start();
    }

    @After
    public void tearDown() {
        // outage is static, so leaving it set would make every later test see the failure.
        StubServer.outage = null;
    }

    /** Starts the launcher activity and runs it (its 2 s delay on the looper clock) until it starts the next screen. */
    private Intent launch() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Each poll moves the looper clock by 100 ms, so the 2 s delay passes after about 20
        // polls; the second argument is the limit given to StubServer.await.
        assertTrue(StubServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(app).peekNextStartedActivity() != null;
        }, 30000));
        // peek leaves the intent queued for the check above; get removes and returns it.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Depth-first search for a TextView that is shown and holds exactly the text; hidden views
     * never match.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String query(SupportSQLiteDatabase db, String sql) {
        try (Cursor c = db.query(sql)) {
            // Returns the first column of the first row, or null when the query yields no rows.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void launchOpensWiringWithMakersFromServer() {
        Intent next = launch();
        assertEquals(WiringActivity.class.getName(), next.getComponent().getClassName());
        WiringActivity wiring = Robolectric.buildActivity(WiringActivity.class, next).setup().get();
        // The maker list fills asynchronously from the server, so the test polls until a row with
        // the expected name is shown.
        assertTrue(StubServer.await(() -> shows(wiring.getWindow().getDecorView(), "Toyota"), 30000));
    }

    @Test
    public void serverFailureShowsErrorScreen() {
        StubServer.outage = "Server under maintenance";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView message = main.findViewById(R.id.tv_accept_download);
        // The result of this wait isn't asserted; the equality check below reports any mismatch.
        StubServer.await(() -> message.getText().toString().equals("Server under maintenance"), 30000);
        assertEquals("Server under maintenance", message.getText().toString());
        assertEquals(main.getResources().getColor(R.color.md_red_800), message.getCurrentTextColor());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_restore_button).getVisibility());
        TextView ip = main.findViewById(R.id.tv_ad_id);
        // The IP line is filled in separately from the error text, so it gets its own wait.
        assertTrue(StubServer.await(() -> ip.getText().toString().equals("IP: 127.0.0.1"), 10000));
        // The copy button puts the error text on the clipboard.
        main.findViewById(R.id.tv_subscribe_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Server under maintenance", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        main.findViewById(R.id.tv_restore_button).performClick();
        // The started intent is a chooser; the report itself is its EXTRA_INTENT extra, carrying
        // the IP line and ending with the error text.
        Intent report = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(report.getStringExtra(Intent.EXTRA_TEXT).contains("IP: 127.0.0.1"));
        assertTrue(report.getStringExtra(Intent.EXTRA_TEXT).endsWith("Server under maintenance"));
    }

    @Test
    public void serverMessageDialogCopiesAndCloses() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // org.json parses leniently, so the unquoted keys and single-quoted values are accepted.
        TreeHelper.handleServerMessage(new JSONObject("{type: 'reset', subject: 'Reset', content: 'Data <b>reset</b>'}"), main);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the content with its HTML tags removed.
        assertEquals("Data reset", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The activity finishes through posted work, so the looper runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void noNetworkShowsDialog() {
        // A null active network makes the app treat the device as offline and show the connection
        // dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.network_connect_fail_noti), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void expiredDataIsClearedAndResynced() {
        long start = System.currentTimeMillis();
        SupportSQLiteDatabase db = AppDatabase.getInstance(app).getOpenHelper().getWritableDatabase();
        // Rows are inserted in column order; an old last-update time with a short reset interval
        // makes the stored data expired at launch.
        db.execSQL("INSERT INTO SettingDto VALUES ('last-update-time', 'Last update time', '1000')");
        db.execSQL("INSERT INTO SettingDto VALUES ('3', 'reset-data-interval', '1000')");
        db.execSQL("INSERT INTO YearDto (id, modelId, label) VALUES ('old', 'mo0', '1990-1999')");
        launch();
        // After launch, the old year row is gone, the interval holds the server's value, the
        // update time is no earlier than the test's start, and the server's update message is
        // stored.
        assertEquals("0", query(db, "SELECT COUNT(*) FROM YearDto"));
        assertEquals("2592000000", query(db, "SELECT value FROM SettingDto WHERE name = 'reset-data-interval'"));
        assertTrue(Long.parseLong(query(db, "SELECT value FROM SettingDto WHERE id = 'last-update-time'")) >= start);
        assertEquals("Update available", AppDatabase.getInstance(app).getCategoryDao().findByUniqueKey("msg-update-warning").subject);
    }
}
