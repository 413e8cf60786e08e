/*
 * Drives DocumentViewActivity under Robolectric with native graphics. It is opened with a
 * PendingItems extra that pairs one document with its sibling list, so next and previous step
 * through that list. setUp builds five siblings under n2: a PDF, an SVG, a gzipped SVGZ, a PNG and
 * a video. All but the video point at files StubServer serves. Tests wait for the progress bar to
 * go (awaitShown) before checking what is shown, and idle the main looper after dialog and text
 * clicks so posted handlers run. subscribe goes through the app's billing path, with the restart
 * trapped, for features a subscription unlocks.
 */
package com.zalterel.car;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import app.browser.AboutDialog;
import app.browser.AppUtils;
import app.browser.DocumentListAdapter;
import app.browser.FileListAdapter;
import app.browser.FileListDialog;
import app.browser.ImageDownloadTask;
import app.browser.PendingItems;
import app.browser.TreeHelper;
import app.db.Element;
import app.db.bookmark.BookmarkDto;

import com.android.billingclient.api.BillingClient;
import com.zalterel.car.activity.DocumentViewActivity;
import com.zalterel.car.activity.MainActivity;
import com.zalterel.car.activity.VideoViewActivity;
import com.zalterel.car.billing.BillingWrapper;
import com.zalterel.car.common.AppDatabase;
import com.zalterel.car.stub.StubServer;

import R.SettingDto;
import document.DocumentDto;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Document viewer, started as DocumentAdapter starts it: an intent with "extraObj". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {
    /**
     * Where the viewer keeps its choices: renderer, swipe orientation and subscription flag.
     */
    private SharedPreferences prefs;
    /**
     * The sibling list handed to every viewer; a test may edit an entry before start.
     */
    private ArrayList<DocumentDto> docs;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        prefs = AppUtils.getPrefs(RuntimeEnvironment.getApplication());
        // The siblings of tree leaf n2 as the stub server lists them (/i/{lang}/n2).
        docs = new ArrayList<>();
        // Each row is id, name, extension and a file name under /files/, with null marking the
        // video.
        String[][] rows = {{"d1", "Engine wiring diagram", "pdf", "wiring.pdf"}, {"d2", "Fuse box layout", "svg", "fuse-box.svg"},
                {"d3", "Connector pinout", "svgz", "connector.svgz"}, {"d4", "Engine bay photo", "png", "engine-bay.png"},
                {"d5", "Checking the wiring", "video", null}};
        for (String[] r : rows) {
            DocumentDto d = new DocumentDto();
            d.id = r[0];
            d.parentId = "n2";
            d.name = r[1];
            d.documentExtension = r[2];
            // The video has no file; its docUrl is a bare id, which the player test reads back
            // from the intent.
            d.docUrl = r[3] == null ? "stubVideo01" : StubServer.BASE + "/files/" + r[3];
            docs.add(d);
        }
    }

    /**
     * start plus awaitShown: returns once the chosen document is on screen.
     */
    private DocumentViewActivity open(int index) {
        DocumentViewActivity a = start(index);
        awaitShown(a);
        return a;
    }

    private DocumentViewActivity start(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentViewActivity.class);
        // extraObj holds the chosen document and all five siblings, which is where the next and
        // previous steps come from.
        intent.putExtra("extraObj", new PendingItems(docs.get(index), docs));
        return Robolectric.buildActivity(DocumentViewActivity.class, intent).setup().get();
    }

    private static void awaitShown(DocumentViewActivity a) {
        // Done once the progress bar stops being visible; a viewer that never shows the bar passes
        // at once. Fails after 10 s.
        assertTrue(StubServer.await(() -> a.progressBar.getVisibility() != View.VISIBLE, 10000));
    }

    private static void click(DocumentViewActivity a, int id) {
        a.findViewById(id).performClick();
        awaitShown(a);
    }

    private static boolean await(BooleanSupplier cond) {
        // Ten seconds, for conditions that wait on server replies or background loading.
        return StubServer.await(cond, 10000);
    }

    private static Bitmap shown(DocumentViewActivity a) {
        // Expects a BitmapDrawable in the image view; any other drawable type throws
        // ClassCastException.
        return ((BitmapDrawable) a.svgImageView.getDrawable()).getBitmap();
    }

    private static void screenshot(DocumentViewActivity a, String name) throws Exception {
        TestApp.screenshot(a.getWindow().getDecorView(), "viewer-" + name + ".png");
    }

    /** Clicks a dialog button; the dialog answers through the main looper. */
    private static void press(Dialog dialog, int which) {
        // Dialogs come from both the platform and the AndroidX AlertDialog classes; any other
        // dialog fails the cast.
        View button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        // Idling runs the dismissal and the listener the click posted, so their effects are
        // visible on return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the nearest clickable view around the text. */
    private static void clickText(View root, String text) {
        // The text must be present, since a missing one leaves view null before the climb to the
        // first ancestor with a click listener.
        View view = find(root, TextView.class, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, null);
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        // A text match casts to TextView, so pass text only together with a TextView type; a null
        // text matches by type alone. Depth-first, first match wins.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The app's way: the billing stand-in's test purchase, found by BillingWrapper, subscribes; the restart is trapped. */
    private void subscribe() {
        // Given before the wrapper is rebuilt, so its first purchase query finds it.
        BillingClient.giveTestPurchase("carmin_monthly");
        // Dropped so getInstance builds a new wrapper that queries purchases again.
        BillingWrapper.instance = null;
        // The result of exits is not needed; the assertion below checks the subscription itself.
        TestApp.exits(() -> { // TreeHelper.restartApp after subscribing
            BillingWrapper.getInstance(Robolectric.buildActivity(MainActivity.class).get());
            await(() -> prefs.getBoolean("is-subscription", false));
        });
        // Cleared so the purchase does not reach wrappers built later in the test.
        BillingClient.clearTestPurchases();
        assertTrue(AppUtils.isSubscribed(RuntimeEnvironment.getApplication()));
        // Without this, the restart's activity would be what getNextStartedActivity returns to the
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the restart
    }

    @Test
    public void opensEachTypeAndStepsThroughSiblings() throws Exception {
        DocumentViewActivity a = open(0);
        // A PDF shows the PDF view and the swipe-orientation button.
        assertEquals(View.VISIBLE, a.pdfView.getVisibility());
        assertEquals(View.VISIBLE, a.orientationButton.getVisibility());
        assertEquals("Engine wiring diagram", a.titleView.getText().toString());
        screenshot(a, "pdf");

        click(a, R.id.btn_next); // svg, default renderer Sharp
        assertEquals("d2", a.currentDocument.id);
        // Leaving the PDF hides its view; the SVG brings up the renderer chooser button.
        assertEquals(View.GONE, a.pdfView.getVisibility());
        assertEquals(View.VISIBLE, a.renderButton.getVisibility());
        assertNotNull(a.svgImageView.getDrawable());
        screenshot(a, "svg");

        click(a, R.id.btn_next); // svgz: gunzipped, FAB shown
        assertEquals("d3", a.currentDocument.id);
        // The SVGZ button appears only after the file is read, so it is awaited.
        assertTrue(await(() -> a.svgzFab.getVisibility() == View.VISIBLE));
        assertNotNull(a.svgImageView.getDrawable());

        click(a, R.id.btn_next); // png
        assertEquals("d4", a.currentDocument.id);
        // The PNG arrives after the step, so the wait is for a drawable wider than 1 px.
        assertTrue(await(() -> a.svgImageView.getDrawable() != null && a.svgImageView.getDrawable().getIntrinsicWidth() > 1));
        screenshot(a, "image");

        click(a, R.id.btn_next); // only a video follows: stays
        assertEquals("d4", a.currentDocument.id);
        click(a, R.id.btn_previous);
        assertEquals("d3", a.currentDocument.id);
        // The PNG was cached under its document name plus extension; the no-image test checks that
        // this file is not written.
        assertTrue(new File(a.getCacheDir(), "Engine bay photo.png").exists());
    }

    @Test
    public void svgRenderersFromTheChooser() {
        DocumentViewActivity a = open(1);
        a.renderButton.performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(chooser).clickOnItem(1); // AndroidSVG
        awaitShown(a);
        // The choice is stored under svg_default_render by the renderer's name.
        assertEquals("AndroidSVG", prefs.getString("svg_default_render", null));
        // The bitmap must have real size in both directions.
        assertTrue(shown(a).getWidth() > 1 && shown(a).getHeight() > 1);

        a.renderButton.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2); // Webview
        awaitShown(a);
        // With Webview the SVG goes into svgWebView via loadData.
        assertEquals(View.VISIBLE, a.svgWebView.getVisibility());
        assertNotNull(shadowOf(a.svgWebView).getLastLoadData());

        // The choice stays for the next viewer.
        DocumentViewActivity b = open(1);
        // A new viewer reads the stored Webview choice: the web view is shown and the image view
        // is gone.
        assertEquals(View.VISIBLE, b.svgWebView.getVisibility());
        assertEquals(View.GONE, b.svgImageView.getVisibility());
    }

    @Test
    public void aGzippedSvgzIsReadAsUtf8AfterAPlainTextOne() {
        // a plain-text svgz viewed before left its flag; this one is really gzipped
        prefs.edit().putString("svg_default_render", "Webview").putBoolean("fake-gzip-tmp", true).commit();
        // Index 2 is the SVGZ; even with fake-gzip-tmp left true, the real gzip must be detected.
        DocumentViewActivity a = open(2);
        // loadData received Base64 text; decoding it and reading the bytes as UTF-8 checks that
        // the dashes and the degree sign survive.
        String svg = new String(Base64.decode(shadowOf(a.svgWebView).getLastLoadData().data, Base64.DEFAULT), StandardCharsets.UTF_8);
        assertTrue(svg, svg.contains("<title>Connector pinout – pin 1: 12 V – pin 2: earth – 20 °C</title>"));
    }

    @Test
    public void aReplyThatIsNoImageShowsTheDefaultPictureAndKeepsNoFile() {
        // The PNG entry now points at an SVG file, so the reply is not an image.
        docs.get(3).docUrl = StubServer.BASE + "/files/fuse-box.svg";
        DocumentViewActivity a = start(3); // the progress bar stays for a non-subscriber with a network
        // A drawable still appears: the default picture.
        assertTrue(await(() -> a.svgImageView.getDrawable() != null));
        // No cache file is kept for a reply that did not decode as an image.
        assertFalse(new File(a.getCacheDir(), "Engine bay photo.png").exists());
        // a thumbnail from such a reply is no file either
        assertNull(new ImageDownloadTask(a, new ImageView(a)).doInBackground("mo1", StubServer.BASE + "/files/fuse-box.svg"));
    }

    @Test
    public void barsRotateAndSwipeOrientation() {
        DocumentViewActivity a = open(0);
        // Hiding the bars turns the top bar invisible and brings up floating restore and next
        // buttons.
        click(a, R.id.btn_hide_bars);
        assertEquals(View.INVISIBLE, a.topBar.getVisibility());
        assertEquals(View.GONE, a.titleView.getVisibility());
        assertTrue(await(() -> a.restoreFab.getVisibility() == View.VISIBLE && a.nextFab.getVisibility() == View.VISIBLE));
        // The first sibling has no previous one, so its button stays gone.
        assertEquals(View.GONE, a.previousFab.getVisibility());
        a.nextFab.performClick();
        awaitShown(a);
        assertEquals("d2", a.currentDocument.id);
        // On d2 there is a previous sibling, so its button appears.
        assertTrue(await(() -> a.previousFab.getVisibility() == View.VISIBLE));
        a.previousFab.performClick();
        awaitShown(a);
        assertEquals("d1", a.currentDocument.id);
        // Restore brings the bars back and hides the floating buttons.
        a.restoreFab.performClick();
        assertEquals(View.VISIBLE, a.topBar.getVisibility());
        assertTrue(await(() -> a.restoreFab.getVisibility() != View.VISIBLE && a.nextFab.getVisibility() != View.VISIBLE));

        // Rotate switches the requested orientation to landscape first, then back to portrait.
        click(a, R.id.btn_rotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        click(a, R.id.btn_rotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());

        // The PDF swipe orientation toggles between 0 and 1, is saved in pdf_swipe_orientation and
        // shows as the button's icon; the title stays in place.
        click(a, R.id.btn_orientation);
        assertEquals(1, prefs.getInt("pdf_swipe_orientation", 0));
        assertEquals(R.drawable.ic_swipe_vertical, shadowOf(a.orientationButton.getDrawable()).getCreatedFromResId());
        assertEquals("Engine wiring diagram", a.titleView.getText().toString());
        click(a, R.id.btn_orientation);
        // The default of 1 means this check passes only if 0 was actually written.
        assertEquals(0, prefs.getInt("pdf_swipe_orientation", 1));
        assertEquals(R.drawable.ic_swipe_horizontal, shadowOf(a.orientationButton.getDrawable()).getCreatedFromResId());

        // Back finishes the viewer and removes extraObj from its intent.
        a.findViewById(R.id.btn_back).performClick();
        assertTrue(a.isFinishing());
        assertNull(a.getIntent().getSerializableExtra("extraObj"));
    }

    @Test
    public void bookmarkAddListOpenRemoveClear() {
        DocumentViewActivity a = open(0);
        a.addBookmarkButton.performClick();
        androidx.appcompat.app.AlertDialog note = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The note typed here becomes the bookmark's documentName.
        find(note.getWindow().getDecorView(), EditText.class).setText("Check pin 4");
        press(note, Dialog.BUTTON_POSITIVE);
        // Bookmarks are stored through getMessageDao and looked up by document id.
        BookmarkDto saved = AppDatabase.getInstance(a).getMessageDao().findByDocumentId("d1");
        assertEquals("Check pin 4", saved.documentName);
        assertEquals("n2", saved.parentId);
        // Once this document has a bookmark, the remove button shows.
        assertEquals(View.VISIBLE, a.removeBookmarkButton.getVisibility());
        assertEquals("Bookmark added", ShadowToast.getTextOfLatestToast());
        click(a, R.id.btn_next);
        // A second bookmark, on d2, confirmed without editing the note.
        a.addBookmarkButton.performClick();
        press(ShadowDialog.getLatestDialog(), Dialog.BUTTON_POSITIVE);

        // Bookmarks menu: list, open the first one in a new viewer.
        TreeHelper.handleMenuItem(a, new RoboMenuItem(R.id.action_mybookmarks));
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, list.getListView().getAdapter().getCount());
        // The test takes whichever bookmark the adapter lists first rather than assuming it is d1.
        BookmarkDto first = ((DocumentListAdapter) list.getListView().getAdapter()).items.get(0);
        shadowOf(list).clickOnItem(0);
        // The click starts a new viewer by intent; building an activity from that intent checks
        // which document it opens.
        DocumentViewActivity b = Robolectric.buildActivity(DocumentViewActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        awaitShown(b);
        assertEquals(first.documentId, b.currentDocument.id);
        assertEquals(View.VISIBLE, b.removeBookmarkButton.getVisibility());

        // Remove it from the viewer: only that bookmark goes.
        b.removeBookmarkButton.performClick();
        // Confirming removes only this document's bookmark.
        press(ShadowDialog.getLatestDialog(), Dialog.BUTTON_POSITIVE);
        assertNull(AppDatabase.getInstance(a).getMessageDao().findByDocumentId(first.documentId));
        assertEquals(1, AppDatabase.getInstance(a).getMessageDao().getAll().size());
        assertEquals(View.VISIBLE, b.addBookmarkButton.getVisibility());

        // Clear, confirmed, removes the rest.
        TreeHelper.handleMenuItem(a, new RoboMenuItem(R.id.action_mybookmarks));
        // In the list dialog the negative button starts the clear; its confirmation's positive
        // button deletes all the rest.
        press((AlertDialog) ShadowDialog.getLatestDialog(), Dialog.BUTTON_NEGATIVE);
        press(ShadowDialog.getLatestDialog(), Dialog.BUTTON_POSITIVE);
        assertEquals(0, AppDatabase.getInstance(a).getMessageDao().getAll().size());
    }

    @Test
    public void treeDialogFileListOpensAVideoInThePlayerAndADocumentInTheViewer() {
        ArrayList<Element> tree = new ArrayList<>();
        tree.add(new Element(1, "Electrical", "n1", "yr1", "yr1", true, false));
        tree.add(new Element(2, "Engine wiring", "n2", "yr1", "n1", false, false));
        // Electrical (n1) and Engine wiring (n2) are stored directly under yr1 for the tree dialog
        // to list.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getMakerDao().insertAll(tree);
        // the settings sync at the start stores the key of a video's url
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getSettingDao()
                .saveSettings(new ArrayList<>(List.of(new SettingDto("2", "doc-key-name", "videoId"))));
        // Points the tree dialog at yr1, the parent of both stored nodes.
        prefs.edit().putString("selected-parent-id", "yr1").commit();
        // Subscribed, so the file list opens documents instead of the About dialog.
        subscribe();
        DocumentViewActivity a = open(0);
        click(a, R.id.btn_tree);
        Dialog treeDialog = ShadowDialog.getLatestDialog();
        clickText(treeDialog.getWindow().getDecorView(), "Electrical"); // a folder: expands
        clickText(treeDialog.getWindow().getDecorView(), "Engine wiring"); // a leaf: its documents (/i/.../n2)
        FileListDialog files = (FileListDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = files.findViewById(R.id.fn);
        // All five siblings of n2, from the server's reply.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 5));
        // The video row starts VideoViewActivity rather than loading in the viewer.
        row(list, "video").performClick();
        Intent player = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), player.getComponent().getClassName());
        // The player gets the document with its docUrl unchanged.
        assertEquals("stubVideo01", ((DocumentDto) player.getSerializableExtra("extraObj")).docUrl);

        // A document row loads into the viewer that is already open, and both dialogs close.
        row(list, "svg").performClick();
        awaitShown(a);
        assertEquals("d2", a.currentDocument.id);
        assertNotNull(a.svgImageView.getDrawable());
        assertTrue(!files.isShowing() && !treeDialog.isShowing());
    }

    /** The bound row of the file list's document with this extension. */
    private static View row(RecyclerView list, String extension) {
        // Scans for the first item with this extension; the extension must exist, or the scan runs
        // past the end with IndexOutOfBoundsException.
        List<?> items = ((FileListAdapter) list.getAdapter()).items;
        int position = 0;
        while (!extension.equals(((DocumentDto) items.get(position)).documentExtension)) position++;
        // Scrolling and then idling makes the RecyclerView bind the row, so a view holder exists
        // for that position.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    @Config(shadows = Printing.class)
    public void printAndDownloadForSubscribersOnly() throws Exception {
        DocumentViewActivity a = open(0);
        // Waits until the PDF is fully loaded before any button is used.
        assertTrue(await(() -> a.ready && a.readyView.getVisibility() == View.VISIBLE));
        a.findViewById(R.id.btn_print).performClick();
        // Without a subscription, print shows AboutDialog and starts nothing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AboutDialog);
        assertNull(shadowOf(a).getNextStartedActivity());

        subscribe();
        a.findViewById(R.id.btn_download).performClick();
        // The share chooser starts only after the download, so its start is awaited.
        assertTrue(await(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The chooser wraps an ACTION_SEND whose stream is a content URI ending in the document's
        // file name, its space encoded as %20.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue(uri.toString().endsWith("wiring%20diagram.pdf"));

        // Print: a PDF goes to the print framework as the cached file's bytes, an SVG as what the viewer shows.
        a.findViewById(R.id.btn_print).performClick();
        // The Printing shadow records the adapter in place of a real print job.
        assertTrue(await(() -> Printing.jobs.size() == 1));
        File copy = new File(a.getCacheDir(), "printed.pdf");
        PrintDocumentAdapter.WriteResultCallback done = new PrintDocumentAdapter.WriteResultCallback() { };
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY)) {
            // onWrite is driven directly into printed.pdf; the empty callback ignores the outcome,
            // and the written bytes must equal the cached PDF.
            Printing.jobs.get(0).onWrite(new PageRange[] {PageRange.ALL_PAGES}, fd, new CancellationSignal(), done);
        }
        assertArrayEquals(Files.readAllBytes(new File(a.getCacheDir(), "Engine wiring diagram.pdf").toPath()), Files.readAllBytes(copy.toPath()));
        // Next is the SVG; printing it records a second job.
        click(a, R.id.btn_next);
        a.findViewById(R.id.btn_print).performClick();
        assertTrue(await(() -> Printing.jobs.size() == 2));
    }

    /** Records print jobs (Robolectric has no print service). */
    @Implements(PrintManager.class)
    public static class Printing {
        /**
         * Static, so the print shadow and the test share it; each print call adds one adapter.
         */
        static final List<PrintDocumentAdapter> jobs = new ArrayList<>();

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            jobs.add(adapter);
            // No job is returned; only the recorded adapter is used.
            return null;
        }
    }
}
