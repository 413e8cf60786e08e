/*
 * Exercises the index tree against StubServer. openTree taps the first maker, model and year as a
 * user would, and the tree tab then fills from the /a/ reply. Tree rows are built at runtime
 * without ids, so row walks the view hierarchy for a shown TextView with the exact label, then
 * climbs to the nearest ancestor with a click listener. Every tap is followed by a 200 ms pause so
 * that posted work and server replies can land. FilterViewModel's filters map, under the key
 * advance, shows which node a leaf tap selected.
 */
package com.zalterel.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.browser.AboutDialog;
import app.browser.AppUtils;
import app.browser.FileListDialog;
import app.browser.FilterViewModel;
import app.browser.TreeDialog;

import com.zalterel.car.activity.WiringActivity;
import com.zalterel.car.common.AppDatabase;
import com.zalterel.car.stub.StubServer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Index tree: the tree tab from the stub server's /a/ tree, search, and the viewer's tree and file-list dialogs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TreeTest {
    /**
     * From TestApp.start; used for the clipboard service and the preferences.
     */
    private Application app;
    /**
     * Set only by openTree, and every lookup by id goes through it, so each test must call
     * openTree first.
     */
    private WiringActivity activity;
    /**
     * Root that row searches for node labels.
     */
    private ViewGroup tree;

    @Before
    public void setUp() throws Exception {
        // TestApp.start nulls the database singleton, so each test opens a new database.
        app = TestApp.start();
    }

    @After
    public void tearDown() {
        // Closed and dropped so the next test's start builds a fresh database.
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    /** Maker, model and year taps as the user does them; the tree tab then loads yr1's index. */
    private void openTree() {
        activity = Robolectric.buildActivity(WiringActivity.class).setup().get();
        // Each list loads only after the choice above it, so every tap first waits for its list to
        // fill.
        tapFirstRow(R.id.maker_list_rv);
        tapFirstRow(R.id.model_list_rv);
        tapFirstRow(R.id.model_list);
        tree = activity.findViewById(R.id.tree_container);
        // Electrical is a top-level node of the /a/ reply; up to 20 s is allowed for the request
        // and the drawing.
        assertTrue("tree from /a/", StubServer.await(() -> row(tree, "Electrical") != null, 20000));
    }

    private void tapFirstRow(int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Rows exist only after the adapter has data and layout has run; 20 s covers a slow reply.
        assertTrue(StubServer.await(() -> list.getChildCount() > 0, 20000));
        // The first bound row is taken, so whatever the server lists first gets chosen.
        list.getChildAt(0).performClick();
        StubServer.await(() -> false, 200);
    }

    private String filter(String key) {
        // ViewModelProvider on the activity returns the activity-scoped instance, the one whose
        // map a tap writes to; get returns null for a key never set.
        return new ViewModelProvider(activity).get(FilterViewModel.class).filters.getValue().get(key);
    }

    /** The clickable row (the tree's node view) showing this label, or null. */
    private static View row(View root, String label) {
        // Only an exact, shown label matches, so nodes inside a closed folder count as absent;
        // this is what lets tests assert null for hidden nodes.
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString()) && root.isShown()) {
            // Climbs from the label to the first ancestor with a click listener; null if there is
            // none.
            View v = root;
            while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
            return v;
        }
        // Depth-first in child order, so the first match wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tap(View root, String label) {
        View row = row(root, label);
        // Fails with the label as its message when no shown row carries it.
        assertNotNull(label, row);
        row.performClick();
        StubServer.await(() -> false, 200);
    }

    @Test
    public void treeFromServerAndLeafTapSetsAdvance() throws Exception {
        openTree();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertNotNull(row(tree, "Body"));
        // A folder's children are not drawn until the folder is tapped.
        assertNull("folders start closed", row(tree, "Engine wiring"));
        tap(tree, "Electrical");
        assertNotNull("the folder opened", row(tree, "Engine wiring"));
        screenshot();

        tap(tree, "Engine wiring");
        // Tapping the leaf stores its id, n2, under advance and moves the pager to page 4.
        assertEquals("n2", filter("advance"));
        assertEquals(4, pager.getCurrentItem());
        // the tree is drawn again with the leaf's ancestors open
        assertNotNull(row(tree, "Engine wiring"));

        // long-press copies label and description
        row(tree, "Engine wiring").performLongClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the label, a space, then the node's description.
        assertEquals("Engine wiring Engine compartment", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void searchNarrowsTreeAndKeepSearchStaysPerParent() {
        openTree();
        // The fab opens the search dialog; the tree narrows while the dialog stays open.
        activity.findViewById(R.id.fab).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.text_search)).setText("fuse");
        // A 200 ms pause for the search to redraw the tree.
        StubServer.await(() -> false, 200);
        assertNotNull(row(tree, "Fuse box"));
        // Body does not match 'fuse', so it is no longer shown.
        assertNull(row(tree, "Body"));

        // keep-search on: a leaf tap redraws the tree, and the search stays
        ((CheckBox) dialog.findViewById(R.id.cb_sticky)).performClick();
        // The checkbox writes is-keep-search straight into the preferences.
        assertTrue(AppUtils.getPrefs(app).getBoolean("is-keep-search", false));
        dialog.dismiss();
        tap(tree, "Fuse box");
        assertEquals("n3", filter("advance"));
        assertNotNull(row(tree, "Fuse box"));
        assertNull(row(tree, "Body"));

        // keep-search off: the next redraw shows the whole index again
        AppUtils.getPrefs(app).edit().putBoolean("is-keep-search", false).commit();
        // Flipping the preference directly, without the dialog, is enough, because the next redraw
        // reads it again.
        tap(tree, "Fuse box");
        assertNotNull(row(tree, "Body"));
    }

    @Test
    public void treeDialogLeafListsItsDocuments() {
        openTree();
        // the viewer's tree dialog (DocumentActionListener) lists the index of the selected parent
        TreeDialog treeDialog = new TreeDialog(activity);
        treeDialog.activity = activity;
        treeDialog.show();
        // Its rows live in the dialog's own window, so searches start from that window's decor
        // view.
        View content = treeDialog.getWindow().getDecorView();
        tap(content, "Electrical");
        tap(content, "Fuse box");
        // Tapping a leaf closes the tree dialog and opens a FileListDialog for that leaf.
        assertTrue(!treeDialog.isShowing());

        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest instanceof FileListDialog);
        // parentId is the tapped leaf's node id, n3 for Fuse box.
        assertEquals("n3", ((FileListDialog) latest).parentId);
        RecyclerView files = latest.findViewById(R.id.fn);
        // The list is filled from the /i/ reply for n3, which holds one document.
        assertTrue("documents from /i/", StubServer.await(() -> files.getChildCount() == 1, 20000));
        assertEquals("Fuse box diagram", ((TextView) files.getChildAt(0).findViewById(R.id.bl)).getText().toString());
        assertEquals("0 KB", ((TextView) files.getChildAt(0).findViewById(R.id.file_size)).getText().toString());

        // a non-subscriber's tap on a file gets the About upsell
        files.getChildAt(0).performClick();
        // Without a subscription the tap opens AboutDialog instead of the document.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AboutDialog);
    }

    private void screenshot() throws Exception {
        // Written to target/tree.png for inspection; nothing asserts on the image.
        TestApp.screenshot(activity.getWindow().getDecorView(), "tree.png");
    }
}
