/*
 * Robolectric tests, run with native graphics so views really draw for screenshots, start the
 * wiring, reference and video browse activities against StubServer and drive them by tapping the
 * rows it serves. Each test checks what a tap leaves behind: a FilterViewModel key (maker, model,
 * parentId), the ViewPager page, the intent recorded as started, or a dialog. Waiting goes through
 * StubServer.await with a deadline, and the main looper is idled on Robolectric's clock wherever
 * posted work must run. tearDown drops the database singleton so no test reuses the previous
 * test's open instance.
 */
package com.zalterel.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.DocumentAdapter;
import app.browser.AppUtils;
import app.adapter.ModelThumbAdapter;
import app.adapter.ThumbnailViewHolder;
import app.browser.FilterViewModel;
import app.browser.TreeHelper;
import app.model.ModelDto;

import R.SettingDto;

import com.zalterel.car.activity.DocumentViewActivity;
import com.zalterel.car.activity.ReferenceActivity;
import com.zalterel.car.activity.VideoActivity;
import com.zalterel.car.activity.VideoViewActivity;
import com.zalterel.car.activity.WiringActivity;
import com.zalterel.car.common.AppDatabase;
import com.zalterel.car.stub.StubServer;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Browse screens: each activity's chain driven by taps on rows the stub server serves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseTest {
    /**
     * The running Application: tests read started intents and the cache directory from it.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestApp.start();
    }

    /** The options menu as the activity's toolbar holds it. */
    private static Menu menu(Activity activity) {
        // An await whose condition never holds just lets 100 ms pass, so the toolbar holds its
        // menu before it is read.
        StubServer.await(() -> false, 100);
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    @After
    public void tearDown() {
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    /**
     * Reads one key of the FilterViewModel scoped to the activity, which is where the taps below
     * are expected to write their selection.
     */
    private static String filter(Activity activity, String key) {
        return new ViewModelProvider((FragmentActivity) activity)
                .get(FilterViewModel.class).filters.getValue().get(key);
    }

    /** Waits for rows in the list with this id, then taps the first one. */
    private static RecyclerView tapFirstRow(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // The message names the list by its resource entry name, so a timeout says which list
        // stayed empty.
        assertTrue("rows in " + activity.getResources().getResourceEntryName(listId),
                StubServer.await(() -> list.getChildCount() > 0, 10000));
        list.getChildAt(0).performClick();
        // The fixed 300 ms pause gives the tap's effects, such as a filter change or a page
        // switch, time to happen before the caller asserts.
        StubServer.await(() -> false, 300);
        return list;
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        // row icons: download task, then Picasso, whose dispatcher batches on the (fake) clock
        for (int i = 0; i < 8; i++) {
            // Eight rounds advance the fake clock 2 s in all and real time 0.8 s, so both posted
            // tasks and background threads get to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(100);
        }
        // The file is named browse- plus the given name, for example browse-wiring.png.
        TestApp.screenshot(activity.getWindow().getDecorView(), "browse-" + name + ".png");
    }

    /**
     * Page order: makers on page 0, models on page 1, the year list (model_list) on page 2 and the
     * tree on page 3. Each tap sets one filter and moves on by one page.
     */
    @Test
    public void wiringMakerModelYearReachesTree() throws Exception {
        WiringActivity activity = Robolectric.buildActivity(WiringActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        RecyclerView makers = activity.findViewById(R.id.maker_list_rv);
        // This wait only lets rows appear for the screenshot, because tapFirstRow asserts on the
        // rows itself.
        StubServer.await(() -> makers.getChildCount() > 0, 10000);
        screenshot(activity, "wiring");

        tapFirstRow(activity, R.id.maker_list_rv);
        assertEquals("mk1", filter(activity, "maker"));
        assertEquals(1, pager.getCurrentItem());
        // the tapped row shows the check mark once the list is bound again
        StubServer.await(() -> makers.getChildAt(0).findViewById(R.id.check).getVisibility() == View.VISIBLE, 2000);
        assertEquals(View.VISIBLE, makers.getChildAt(0).findViewById(R.id.check).getVisibility());

        tapFirstRow(activity, R.id.model_list_rv);
        assertEquals("mo1", filter(activity, "model"));
        assertEquals(2, pager.getCurrentItem());

        // model_list here is the year list, so its tap sets parentId to the year, yr1.
        tapFirstRow(activity, R.id.model_list);
        assertEquals("yr1", filter(activity, "parentId"));
        assertEquals(3, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.models_tree), pager.getAdapter().getPageTitle(3));
    }

    /**
     * Page 4 lists the documents of the tree leaf named by the advance filter. A non-video row
     * opens the document viewer with the whole selection, and a video row opens the video player
     * with that one document.
     */
    @Test
    public void documentsTabOpensViewerOrVideoPlayer() {
        // the settings sync at the start stores the key of a video's url
        AppDatabase.getInstance(app).getSettingDao().saveSettings(
                new ArrayList<>(List.of(new SettingDto("2", "doc-key-name", "videoId"))));
        WiringActivity activity = Robolectric.buildActivity(WiringActivity.class).setup().get();
        // what a tap on tree leaf n2 does (TreeHelper.selectAdvanceItem)
        new ViewModelProvider(activity).get(FilterViewModel.class).setFilter("advance", "n2");
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(4);
        // The first row must not be a video, because its tap is expected to open
        // DocumentViewActivity.
        RecyclerView documents = tapFirstRow(activity, R.id.advance_rv);
        // getNextStartedActivity returns and consumes the oldest unread started intent, so the
        // later call sees only the video tap's intent.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(DocumentViewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getSerializableExtra("extraObj") instanceof app.browser.PendingItems);

        List<?> rows = ((DocumentAdapter) documents.getAdapter()).items;
        int video = 0;
        while (!"video".equals(((document.DocumentDto) rows.get(video)).documentExtension)) video++;
        // The loop above stops at the first video row, and with no video rows.get would throw.
        // Scrolling and then idling 500 ms lets the RecyclerView lay out that row so it has a view
        // holder.
        documents.scrollToPosition(video);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue("rows " + rows.size() + " shown " + documents.getChildCount() + " video at " + video,
                documents.findViewHolderForAdapterPosition(video) != null);
        documents.findViewHolderForAdapterPosition(video).itemView.performClick();
        opened = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), opened.getComponent().getClassName());
        // Unlike the viewer, the video player gets a bare DocumentDto, not PendingItems.
        assertEquals("video", ((document.DocumentDto) opened.getSerializableExtra("extraObj")).documentExtension);
        // the row's duration: minutes and seconds; a form no pattern fits is shown as it came
        assertEquals("04:13", ((TextView) documents.findViewHolderForAdapterPosition(video).itemView.findViewById(R.id.size)).getText().toString());
        // A duration that fits no pattern, such as P1DT2H, comes back unchanged.
        assertEquals("P1DT2H", TreeHelper.formatIsoDuration("P1DT2H"));
    }

    /**
     * Subscription prefs switch the wiring screen to grids, and number-maker-per-line sets the
     * grid's columns, here 2.
     */
    @Test
    public void wiringGridForSubscribers() {
        // commit stores the prefs synchronously, so they are in place before the activity starts.
        AppUtils.getPrefs(app).edit().putBoolean("is-subscription", true).putString("last-order-id", "test-order")
                .putLong("last-purchase-time", 1L).putString("last-purchase-token", "test-token")
                .putInt("number-maker-per-line", 2).commit();
        WiringActivity activity = Robolectric.buildActivity(WiringActivity.class).setup().get();
        // The maker grid's tap behaves like the list version: maker becomes mk1 and page 1 is
        // shown.
        RecyclerView grid = tapFirstRow(activity, R.id.manual_makers_rv);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("mk1", filter(activity, "maker"));
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());

        // the model grid has the maker grid's list id: look in its own page
        View models = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        // Searching inside page 1's own view avoids finding the maker grid, which uses the same
        // id.
        RecyclerView modelGrid = models.findViewById(R.id.manual_makers_rv);
        assertTrue(StubServer.await(() -> modelGrid.getChildCount() > 0, 10000));
        modelGrid.getChildAt(0).performClick();
        StubServer.await(() -> false, 300);
        assertEquals("mo1", filter(activity, "model"));
        // The maker filter survives the model tap.
        assertEquals("mk1", filter(activity, "maker"));
        assertEquals(2, pager.getCurrentItem());
    }

    /**
     * One holder is bound to a model with an icon and at once rebound to a model without one. The
     * first icon's late result must not reach the reused holder.
     */
    @Test
    public void aRecycledThumbnailGetsNoImageOfItsEarlierModel() {
        WiringActivity activity = Robolectric.buildActivity(WiringActivity.class).setup().get();
        ArrayList<ModelDto> items = new ArrayList<>(List.of(
                new ModelDto("mo1", "mk1", "Corolla", StubServer.BASE + "/files/icon.png", null),
                new ModelDto("mo2", "mk1", "Hilux", null, null)));
        ModelThumbAdapter adapter = new ModelThumbAdapter(items, activity,
                new ViewModelProvider(activity).get(FilterViewModel.class));
        ThumbnailViewHolder holder = (ThumbnailViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0); // Corolla's icon is being downloaded
        adapter.onBindViewHolder(holder, 1); // the holder is reused for Hilux, which has none
        // The cached file mo1 shows that Corolla's download has finished, so its result has had
        // the chance to arrive.
        assertTrue(StubServer.await(() -> new File(app.getCacheDir(), "mo1").exists(), 10000));
        for (int i = 0; i < 8; i++) { // the download task, then Picasso, whose dispatcher batches on the (fake) clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            StubServer.await(() -> false, 100);
        }
        // A null drawable means Hilux's bind cleared the image and the earlier download did not
        // set one afterwards.
        assertEquals(null, holder.imageView.getDrawable());
    }

    @Test
    public void referenceShowsCategoriesOfTheTappedReference() throws Exception {
        ReferenceActivity activity = Robolectric.buildActivity(ReferenceActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_reference);
        RecyclerView references = activity.findViewById(R.id.recyclerview);
        StubServer.await(() -> references.getChildCount() > 0, 10000);
        screenshot(activity, "reference");

        // recyclerview lists the references on page 0, and its tap shows page 1.
        tapFirstRow(activity, R.id.recyclerview);
        assertEquals(1, pager.getCurrentItem());
        // recycler_view lists the tapped reference's categories, and its tap sets parentId and
        // shows page 2.
        tapFirstRow(activity, R.id.recycler_view);
        assertTrue(filter(activity, "parentId") != null);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void videoGroupReachesTree() throws Exception {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        RecyclerView groups = activity.findViewById(R.id.video_list);
        StubServer.await(() -> groups.getChildCount() > 0, 10000);
        screenshot(activity, "video");

        // A group tap sets parentId, shows page 1 and marks the tapped row with compatIndicator.
        tapFirstRow(activity, R.id.video_list);
        assertTrue(filter(activity, "parentId") != null);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        // the selected group is marked
        assertEquals(View.VISIBLE, groups.getChildAt(0).findViewById(R.id.compatIndicator).getVisibility());
    }

    @Test
    public void backAsksToConfirm() {
        ReferenceActivity activity = Robolectric.buildActivity(ReferenceActivity.class).setup().get();
        // Back only shows a confirmation dialog, and the activity keeps running until the positive
        // button is clicked.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertFalse(activity.isFinishing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The 100 ms pause lets the click's effect run before isFinishing is checked.
        StubServer.await(() -> false, 100);
        assertTrue(activity.isFinishing());
    }

    /**
     * Each screen disables its own menu item: index 1, action_wiring, on wiring, index 2 on
     * reference and index 3 on video.
     */
    @Test
    public void menuSwitchesBetweenTheThreeScreens() {
        WiringActivity wiring = Robolectric.buildActivity(WiringActivity.class).setup().get();
        Menu menu = menu(wiring);
        assertEquals(R.id.action_wiring, menu.getItem(1).getItemId());
        assertFalse(menu.getItem(1).isEnabled());
        // Bookmarks opens a dialog on the same screen rather than starting an activity.
        shadowOf(wiring).clickMenuItem(R.id.action_mybookmarks);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(wiring).clickMenuItem(R.id.action_reference);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ReferenceActivity.class.getName(), next.getComponent().getClassName());
        // Leaving for another screen finishes the one left.
        assertTrue(wiring.isFinishing());

        // Each next screen is built from the intent the previous one started, so it gets whatever
        // that intent carried.
        ReferenceActivity reference = Robolectric.buildActivity(ReferenceActivity.class, next).setup().get();
        assertFalse(menu(reference).getItem(2).isEnabled());
        shadowOf(reference).clickMenuItem(R.id.action_video);
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());

        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, next).setup().get();
        assertFalse(menu(video).getItem(3).isEnabled());
        shadowOf(video).clickMenuItem(R.id.action_wiring);
        assertEquals(WiringActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
