/*
 * Exercises the Settings screen, the About dialog and the cache trim on Robolectric with native
 * graphics. setUp starts the test application and fetches its shared preferences. Helpers write
 * makers and models straight into the Room tables and read a column back as comma-joined text.
 * They also click dialog rows and buttons and idle the main looper after each click, because the
 * screens react through posted work. tearDown closes and clears the shared database instance and
 * restores the default night mode, both static state that would otherwise leak into the next test.
 */
package com.zalterel.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.viewpager.widget.ViewPager;

import app.browse.ModelGridFragment;
import app.browse.ModelListFragment;
import app.browser.AboutDialog;
import app.browser.AppUtils;
import app.browser.CacheTrimTask;
import app.db.bookmark.BookmarkDto;

import com.zalterel.car.activity.MainActivity;
import com.zalterel.car.activity.SettingsActivity;
import com.zalterel.car.activity.SubscriptionActivity;
import com.zalterel.car.activity.VerifyPaidUserActivity;
import com.zalterel.car.activity.WiringActivity;
import com.zalterel.car.common.AppDatabase;
import com.zalterel.car.stub.StubServer;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Settings screen, the About dialog and the cache trim. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = TestApp.start();
        prefs = AppUtils.getPrefs(app);
    }

    @After
    public void tearDown() {
        // The instance is null when the test never opened the database.
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        AppDatabase.instance = null;
        // Night mode is process-wide static state; a test that turns the theme on would otherwise
        // leave it on for the next one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    // ---- fixtures and helpers ----

    private SupportSQLiteDatabase db() {
        // getInstance returns the shared instance, so every call here works on the same database
        // the screens use.
        return AppDatabase.getInstance(app).getOpenHelper().getWritableDatabase();
    }

    /** Makers a, b (shown) and c (hidden); models a1, a2 of a and b1 of b, all shown. */
    private void storeMakersAndModels() {
        // Binds id, name, position and isShow by position; status is always 1, so only isShow = 0
        // hides maker c.
        String maker = "INSERT INTO MakerDto (id, name, abbrName, iconUrl, description, position, status, isShow) VALUES (?, ?, '', '', '', ?, 1, ?)";
        db().execSQL(maker, new Object[] {"a", "Alpha", 0, 1});
        db().execSQL(maker, new Object[] {"b", "Beta", 1, 1});
        db().execSQL(maker, new Object[] {"c", "Gamma", 2, 0});
        String model = "INSERT INTO ModelDto (id, makerId, name, iconUrl, description, status, isShow) VALUES (?, ?, ?, '', '', 1, 1)";
        db().execSQL(model, new Object[] {"a1", "a", "Alpha One"});
        db().execSQL(model, new Object[] {"a2", "a", "Alpha Two"});
        db().execSQL(model, new Object[] {"b1", "b", "Beta One"});
    }

    /** A subscriber, as the test's own call gives it (the billing stand-in answers unpaid). */
    private void subscriber() {
        // commit writes synchronously, so the values are stored before the next screen reads them.
        prefs.edit().putBoolean("is-subscription", true).putString("last-order-id", "GPA.test")
                .putLong("last-purchase-time", 1L).putString("last-purchase-token", "token").commit();
    }

    private String column(String sql, Object... args) {
        StringBuilder out = new StringBuilder();
        // Joins the first column of every row with commas in query order; no rows give an empty
        // string, which the hide-all checks expect.
        try (Cursor c = db().query(sql, args)) {
            while (c.moveToNext()) out.append(out.length() == 0 ? "" : ",").append(c.getString(0));
        }
        return out.toString();
    }

    private SettingsActivity openSettings() {
        return settingsController().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestAlert() {
        // Casts the newest dialog, so a dialog of another class fails with ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void clickItem(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        // A null view is enough for the dialog's item listener; the position also serves as the
        // row id.
        list.performItemClick(null, position, position);
        idle();
    }

    private static void clickButton(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    /**
     * Reads labels through the adapter, so rows scrolled out of view are included too.
     */
    private static CharSequence[] items(AlertDialog dialog) {
        ListView list = dialog.getListView();
        CharSequence[] out = new CharSequence[list.getAdapter().getCount()];
        // String.valueOf gives each adapter item's toString, which the assertions compare with the
        // labels.
        for (int i = 0; i < out.length; i++) out[i] = String.valueOf(list.getAdapter().getItem(i));
        return out;
    }

    // ---- Settings ----

    @Test
    public void checkboxesStoreTheirPreferencesAndTheAppFollowsThem() throws Exception {
        ActivityController<SettingsActivity> first = settingsController();
        SettingsActivity settings = first.get();
        // Saves an image of the screen for inspection; no assertion depends on it.
        TestApp.screenshot(settings.getWindow().getDecorView(), "settings.png");
        CheckBox grid = settings.findViewById(R.id.switch_grid_layout_model);
        CheckBox theme = settings.findViewById(R.id.switch_theme);
        CheckBox fullscreen = settings.findViewById(R.id.switch_full_screen_mode);
        // Nothing stored yet: the boxes show what the app does by default (models in a grid).
        assertTrue(grid.isChecked());
        assertFalse(theme.isChecked() || fullscreen.isChecked());
        grid.performClick();
        theme.performClick();
        fullscreen.performClick();
        // Each default is the opposite of the expected value, so a key that was never written
        // fails the check.
        assertFalse(prefs.getBoolean("model-enable-grid-layout", true));
        assertTrue(prefs.getBoolean("theme-mode", false));
        assertTrue(prefs.getBoolean("fullscreen-mode", false));
        // The first screen is destroyed before the second is built, so the second reads the stored
        // preferences when it is created.
        first.pause().stop().destroy();

        // Fullscreen: the next screen opens full screen; the boxes show the stored state.
        ActivityController<SettingsActivity> second = settingsController();
        SettingsActivity again = second.get();
        // Full screen shows as a flag on the window's attributes, set when the screen is created.
        assertTrue((again.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(((CheckBox) again.findViewById(R.id.switch_theme)).isChecked());
        // Grid for models (a subscriber's): the wiring pager's models page follows the box.
        subscriber();
        storeMakersAndModels();
        // The grid box was unticked above, so the models page is a list until the box is ticked
        // again.
        assertTrue(modelsPage() instanceof ModelListFragment);
        ((CheckBox) again.findViewById(R.id.switch_grid_layout_model)).performClick();
        assertTrue(prefs.getBoolean("model-enable-grid-layout", false));
        assertTrue(modelsPage() instanceof ModelGridFragment);
        second.pause().stop().destroy();

        // Night theme: the start screen applies it (as a non-subscriber: the billing stand-in answers unpaid).
        prefs.edit().remove("is-subscription").commit();
        Robolectric.buildActivity(MainActivity.class).create();
        // Building the screen only through onCreate is enough to apply the stored night theme.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    private ActivityController<SettingsActivity> settingsController() {
        // setup runs create, start, resume and visible, so views and click listeners are ready
        // when the controller is returned.
        return Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup();
    }

    private Object modelsPage() {
        // A fresh wiring screen each time makes the page reflect the preference as it stands now;
        // the screen is torn down before returning.
        ActivityController<WiringActivity> controller = Robolectric.buildActivity(WiringActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.viewpager);
        // Page 1 of the pager is the models page, and the class of the item shows which layout the
        // preference chose.
        Object page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1);
        controller.pause().stop().destroy();
        return page;
    }

    @Test
    public void perLineDialogsStoreTheNumber() {
        SettingsActivity settings = openSettings();
        // Clicking this view opens the makers-per-line choice.
        settings.findViewById(R.id.cancel_subscription).performClick();
        idle();
        AlertDialog makers = latestAlert();
        // The stored number is the row position plus one: the default 4 shows as row 3, and
        // picking row 5 stores 6.
        assertEquals(3, makers.getListView().getCheckedItemPosition());
        clickItem(makers, 5);
        assertEquals(6, prefs.getInt("number-maker-per-line", 0));
        // Picking a row also closes the dialog.
        assertFalse(makers.isShowing());

        settings.findViewById(R.id.purchases_history).performClick();
        idle();
        AlertDialog models = latestAlert();
        // The default 3 models per line shows as row 2; picking row 1 stores 2.
        assertEquals(2, models.getListView().getCheckedItemPosition());
        clickItem(models, 1);
        assertEquals(2, prefs.getInt("number-model-per-line", 0));
    }

    @Test
    public void showAndHideMakersChangesTheMakerList() {
        storeMakersAndModels();
        SettingsActivity settings = openSettings();
        // This view opens the show/hide makers dialog, which lists every maker in position order,
        // hidden ones included.
        settings.findViewById(R.id.app_list).performClick();
        idle();
        AlertDialog dialog = latestAlert();
        assertEquals("Alpha,Beta,Gamma", String.join(",", items(dialog)));
        clickItem(dialog, 1); // untick Beta
        // Each tick is written to the table at once, with no confirmation step.
        assertEquals("Alpha", listedMakers());
        clickItem(dialog, 2); // tick Gamma
        assertEquals("Alpha,Gamma", listedMakers());

        clickButton(dialog, AlertDialog.BUTTON_NEGATIVE); // No: hide all, the dialog comes back
        assertEquals("", listedMakers());
        AlertDialog reopened = latestAlert();
        // The negative button replaces the dialog with a new one rather than keeping it open.
        assertTrue(reopened != dialog && reopened.isShowing());
        clickButton(reopened, AlertDialog.BUTTON_POSITIVE); // Yes: show all
        assertEquals("Alpha,Beta,Gamma", listedMakers());
        // The neutral button closes the dialog without a change.
        clickButton(latestAlert(), AlertDialog.BUTTON_NEUTRAL);
        assertFalse(latestAlert().isShowing());
    }

    /** The makers the browse list shows (the maker DAO's list query). */
    private String listedMakers() {
        // Both isShow and status must be 1, and rows follow position order.
        return column("SELECT name FROM MakerDto WHERE isShow == 1 AND status = 1 ORDER BY position");
    }

    private String listedModels(String makerId) {
        // Ordering by id keeps the expected strings stable.
        return column("SELECT id FROM ModelDto WHERE makerId = ? AND isShow = 1 ORDER BY id", makerId);
    }

    @Test
    public void showAndHideModelsOfAMaker() {
        storeMakersAndModels();
        SettingsActivity settings = openSettings();
        // This view first lists only the shown makers, so hidden Gamma is absent; picking a maker
        // opens its model dialog.
        settings.findViewById(R.id.fake_window2).performClick();
        idle();
        AlertDialog makers = latestAlert();
        assertEquals("Alpha,Beta", String.join(",", items(makers)));
        clickItem(makers, 0);
        AlertDialog models = latestAlert();
        assertEquals("Alpha One,Alpha Two", String.join(",", items(models)));
        clickItem(models, 0); // untick a1
        assertEquals("a2", listedModels("a"));

        clickButton(models, AlertDialog.BUTTON_NEGATIVE); // No: hide all models of Alpha
        assertEquals("", listedModels("a"));
        // Hiding all applies only to the chosen maker; Beta's model stays shown.
        assertEquals("b1", listedModels("b"));
        clickButton(latestAlert(), AlertDialog.BUTTON_POSITIVE); // Yes: show them all
        assertEquals("a1,a2", listedModels("a"));
    }

    @Test
    public void resetRestoresTheDefaults() {
        storeMakersAndModels();
        // Hides every model and moves every preference off its default, so the reset has something
        // to restore.
        db().execSQL("UPDATE ModelDto SET isShow = 0");
        prefs.edit().putInt("number-maker-per-line", 7).putInt("number-model-per-line", 1)
                .putBoolean("model-enable-grid-layout", false).putBoolean("theme-mode", true)
                .putBoolean("fullscreen-mode", true).commit();
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.edit_or_delete).performClick();
        idle();
        // Confirming restores 4 and 3 per line, grid on, theme and full screen off, every maker
        // and model shown, and shows the success toast.
        clickButton(latestAlert(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(4, prefs.getInt("number-maker-per-line", 0));
        assertEquals(3, prefs.getInt("number-model-per-line", 0));
        assertTrue(prefs.getBoolean("model-enable-grid-layout", false));
        assertFalse(prefs.getBoolean("theme-mode", true));
        assertFalse(prefs.getBoolean("fullscreen-mode", true));
        assertEquals("Alpha,Beta,Gamma", listedMakers());
        assertEquals("a1,a2", listedModels("a"));
        // The open screen refreshes its boxes after the reset, not only the stored values.
        assertTrue(((CheckBox) settings.findViewById(R.id.switch_grid_layout_model)).isChecked());
        assertEquals(app.getString(R.string.reset_success), ShadowToast.getTextOfLatestToast());
    }

    // ---- About ----

    /** Opens About as the app does: the About item of the wiring screen's options menu. */
    private AboutDialog openAbout(Activity[] host) {
        WiringActivity wiring = Robolectric.buildActivity(WiringActivity.class).setup().get();
        // The one-element array hands the hosting activity back to the caller, whose started
        // intents the tests read.
        host[0] = wiring;
        // Clicking the menu item runs the same handler a user's tap would.
        shadowOf(wiring).clickMenuItem(R.id.action_about);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AboutDialog);
        return (AboutDialog) dialog;
    }

    private Intent nextStarted(Activity host) {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void aboutShowsVersionAndDataDateAndUpgradeOpensSubscription() throws Exception {
        // Status 2 matches the lookup by type, and the content holds HTML that About shows as
        // plain text.
        db().execSQL("INSERT INTO MessageDto (id, subject, content, type, status) VALUES ('m1', 'About', '<b>Car wiring</b> diagrams', 'msg-about-info', 2)");
        Activity[] host = new Activity[1];
        AboutDialog about = openAbout(host);
        TestApp.screenshot(about.getWindow().getDecorView(), "about.png");
        assertEquals("(4.3.0)", ((TextView) about.findViewById(R.id.menu_version_number)).getText().toString());
        assertEquals("24 Sep 2024", ((TextView) about.findViewById(R.id.menu_data_update)).getText().toString());
        TextView text = about.findViewById(R.id.textView_about);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("Car wiring diagrams", text.getText().toString());
        // Drains any intent already started by the wiring screen, so later reads see only what the
        // dialog starts.
        nextStarted(host[0]);
        LinearLayout upgrade = about.findViewById(R.id.leftside);
        // The second child of the left-side layout is the upgrade label, which takes the click.
        TextView upgradeText = (TextView) upgrade.getChildAt(1);
        assertEquals(app.getString(R.string.text_upgrade_now), upgradeText.getText().toString());
        upgradeText.performClick();
        assertEquals(SubscriptionActivity.class.getName(), nextStarted(host[0]).getComponent().getClassName());
    }

    @Test
    public void sevenTapsOnTheVersionOpenVerify() {
        Activity[] host = new Activity[1];
        AboutDialog about = openAbout(host);
        nextStarted(host[0]);
        View version = about.findViewById(R.id.menu_version);
        // Six taps start nothing; only the seventh opens the verify screen.
        for (int i = 0; i < 6; i++) version.performClick();
        assertNull(nextStarted(host[0]));
        version.performClick();
        assertEquals(VerifyPaidUserActivity.class.getName(), nextStarted(host[0]).getComponent().getClassName());
    }

    @Test
    public void sevenTapsOnClearWipeLocalDataTrimTheCacheAndRestart() throws Exception {
        // A subscriber: clearing the flag restarts the app, so the data must be wiped first.
        subscriber();
        // Flags, a setting, makers, models and a bookmark let the test tell what the wipe clears
        // from what it keeps.
        prefs.edit().putBoolean("is-convert-paid-user", true).putInt("try-verify-paid-user-count", 2).commit();
        db().execSQL("INSERT INTO SettingDto (id, name, value) VALUES ('5', 'max-cache-size-mb', '256')");
        storeMakersAndModels();
        // Stores one bookmark through the DAO's insertion adapter; it must survive the wipe.
        AppDatabase.getInstance(app).getMessageDao().insertionAdapter.insert(new BookmarkDto[] {new BookmarkDto("d1", "n2", "note", "u", "pdf")});
        // Cache over the stored limit but under the 1024 MB default (sparse files): the oldest goes.
        File old = sparse("old.bin", 200, 1000L);
        // Two 200 MB files make 400 MB, over the stored 256 MB limit; deleting the older one
        // (modified at 1000) leaves 200 MB, so the newer one stays.
        File recent = sparse("recent.bin", 200, 2000L);
        Activity[] host = new Activity[1];
        AboutDialog about = openAbout(host);
        nextStarted(host[0]);
        View clear = about.findViewById(R.id.button_clear);
        for (int i = 0; i < 6; i++) clear.performClick();
        // After six taps the setting is still there; only the seventh tap wipes.
        assertEquals("1", column("SELECT count(*) FROM SettingDto"));
        // The seventh tap restarts the app; TestApp.exits runs the click and reports whether it
        // exits.
        assertTrue("the app restarts", TestApp.exits(clear::performClick));
        assertEquals(MainActivity.class.getName(), nextStarted(host[0]).getComponent().getClassName());
        assertFalse(prefs.getBoolean("is-subscription", true));
        assertFalse(prefs.contains("is-convert-paid-user"));
        assertFalse(prefs.contains("try-verify-paid-user-count"));
        assertEquals("0", column("SELECT count(*) FROM SettingDto"));
        assertEquals("0", column("SELECT count(*) FROM MakerDto WHERE status = 1")); // stale until the next sync
        assertEquals("1", column("SELECT count(*) FROM BookmarkDto")); // bookmarks stay
        // The trim runs in the background, so the old file's deletion is awaited.
        assertTrue(StubServer.await(() -> !old.exists(), 5000));
        assertTrue(recent.exists());
    }

    private File sparse(String name, int megabytes, long modified) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // setLength sets the file's reported size without writing its bytes.
            raf.setLength(megabytes * 1048576L);
        }
        // Modification times set the age order the trim deletes by; setLastModified can fail on
        // some file systems, hence the check.
        assertTrue(file.setLastModified(modified));
        return file;
    }

    @Test
    public void emailLinkRateAndShareStartTheirIntents() {
        Activity[] host = new Activity[1];
        AboutDialog about = openAbout(host);
        nextStarted(host[0]);
        about.findViewById(R.id.button_email).performClick();
        Intent email = nextStarted(host[0]);
        // The email button opens a chooser wrapping a send intent addressed to the feedback
        // address.
        assertEquals(Intent.ACTION_CHOOSER, email.getAction());
        Intent send = email.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@support.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        about.findViewById(R.id.button_link).performClick();
        assertEquals("https://forms.example/feedback", nextStarted(host[0]).getDataString());

        about.findViewById(R.id.button_share).performClick();
        Intent share = nextStarted(host[0]).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text ends with the app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.zalterel.car"));

        about.findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=com.zalterel.car", nextStarted(host[0]).getDataString());
        // Clicking rate is remembered, so the next About hides its rate button.
        about.dismiss();
        // Rated: the next About has no rate button.
        AboutDialog again = openAbout(host);
        assertEquals(View.GONE, again.findViewById(R.id.btn_rate).getVisibility());
    }

    @Test
    public void resetConsentOnlyAfterTheStartsConsentUpdate() {
        Activity[] host = new Activity[1];
        AboutDialog before = openAbout(host);
        // Before any consent update, the reset-consent button is hidden.
        assertEquals(View.GONE, before.findViewById(R.id.button_reset_consent).getVisibility());
        before.dismiss();
        // The start asks for consent (the stand-in's consent succeeds): privacy options are then required.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        AboutDialog about = openAbout(host);
        View reset = about.findViewById(R.id.button_reset_consent);
        assertEquals(View.VISIBLE, reset.getVisibility());
        // After the start screen's consent update, the button is both visible and wired to a
        // listener.
        assertTrue(reset.hasOnClickListeners());
    }

    // ---- cache trim ----

    @Test
    public void cacheTrimDeletesTheOldestFilesOverMaxCacheSize() throws Exception {
        // The limit is 1 MB and the files total 26 MB; deleting a.bin and then b.bin frees 25 MB,
        // oldest first, and the assertion message holds that the trim stops once 20 MB are freed,
        // so c.bin stays.
        db().execSQL("INSERT INTO SettingDto (id, name, value) VALUES ('9', 'max-cache-size-mb', '1')");
        File oldest = sparse("a.bin", 15, 1000L);
        File older = sparse("b.bin", 10, 2000L);
        File newest = sparse("c.bin", 1, 3000L);
        new CacheTrimTask(app).execute(new Object[] {app});
        assertTrue(StubServer.await(() -> !oldest.exists() && !older.exists(), 5000));
        assertTrue("stops once 20 MB are freed", newest.exists());

        // With a 100 MB limit the cache holds 1 + 50 = 51 MB, under the limit, so nothing is
        // deleted.
        db().execSQL("UPDATE SettingDto SET value = '100' WHERE name = 'max-cache-size-mb'");
        File kept = sparse("d.bin", 50, 4000L);
        CacheTrimTask underLimit = new CacheTrimTask(app);
        underLimit.execute(new Object[] {app});
        // Waiting for FINISHED ensures the task has run before the check that nothing was deleted.
        assertTrue(StubServer.await(() -> underLimit.getStatus() == AsyncTask.Status.FINISHED, 5000));
        assertTrue(kept.exists() && newest.exists());

        // a folder counts with its content and goes as a whole
        db().execSQL("UPDATE SettingDto SET value = '1' WHERE name = 'max-cache-size-mb'");
        // With the limit back at 1 MB, the 30 MB folder (age 500) is the oldest entry; removing it
        // frees 30 MB, so d.bin and c.bin stay although 51 MB remain.
        File folder = new File(app.getCacheDir(), "thumbs");
        assertTrue(folder.mkdir());
        sparse("thumbs/e.bin", 30, 5000L);
        // The folder's time is set after its file is created, because creating the file updates
        // the folder's time.
        assertTrue(folder.setLastModified(500L));
        CacheTrimTask withFolder = new CacheTrimTask(app);
        withFolder.execute(new Object[] {app});
        assertTrue(StubServer.await(() -> withFolder.getStatus() == AsyncTask.Status.FINISHED, 5000));
        assertFalse(folder.exists());
        assertTrue(kept.exists() && newest.exists());
    }
}
