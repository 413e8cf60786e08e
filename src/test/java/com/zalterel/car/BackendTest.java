package com.zalterel.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import app.adapter.ParentListAdapter;
import app.adapter.ReferenceAdapter;
import app.adapter.ReferenceListAdapter;
import app.adapter.ThumbnailAdapter;
import app.adapter.ModelThumbAdapter;
import app.adapter.VideoListAdapter;
import app.adapter.DocumentAdapter;
import app.browser.AppUtils;
import app.browser.CategoryResponseHandler;
import app.browser.FilterViewModel;
import app.browser.MakersSyncHandler;
import app.browser.MediaSyncHandler;
import app.browser.ModelsSyncHandler;
import app.browser.ServerListLoader;
import app.browser.TreeSyncHandler;
import app.browser.YearsSyncHandler;
import app.db.Element;
import app.db.category.SecureCategoryDao;

import com.zalterel.car.activity.MainActivity;
import com.zalterel.car.common.AppDatabase;
import com.zalterel.car.stub.StubServer;

import document.DocumentDto;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Every endpoint family through the app's own handler against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private Context context;
    private ProgressBar bar;
    private AppDatabase db;

    @Before
    public void setUp() throws Exception {
        context = TestApp.start();
        bar = new ProgressBar(context);
        db = AppDatabase.getInstance(context);
    }

    @After
    public void tearDown() {
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    /** The start screen asks for the settings (SettingsSyncHandler), as the app starts. */
    private void settings() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(StubServer.await(() -> db.getSettingDao().getSettingByName("doc-key-name") != null, 30000));
    }

    @Test
    public void settingsAndMessagesAreStored() {
        settings();
        assertEquals("carmin_monthly;carmin_yearly", db.getSettingDao().getSettingByName("subscription_item_id").value);
        assertEquals("90", db.getSettingDao().getSettingByName("latest-client-version").value);
        assertEquals("Update available", db.getCategoryDao().findByUniqueKey("msg-update-warning").subject);
    }

    @Test
    public void makersModelsAndYearsAreStored() {
        ArrayList makers = new ArrayList();
        AppUtils.sendRequest(context, AppUtils.storagePath(context), new MakersSyncHandler(bar, context, makers, new ThumbnailAdapter(makers, context)));
        assertTrue(StubServer.await(() -> makers.size() == 3, 30000));
        assertEquals("Toyota", db.getModelDao().getById("mk1").name);

        FilterViewModel filters = new FilterViewModel();
        ArrayList models = new ArrayList();
        AppUtils.sendRequest(context, "/mo/" + SecureCategoryDao.encryptUrlSafe(context, "mk1"),
                new ModelsSyncHandler(bar, context, models, new ModelThumbAdapter(models, context, filters)));
        assertTrue(StubServer.await(() -> models.size() == 2, 30000));
        assertEquals("Hilux", db.getYearDao().getModelById("mo2").name);
        assertNull(db.getYearDao().getModelById("mo2").iconUrl);

        ArrayList years = new ArrayList();
        AppUtils.sendRequest(context, "/y/en/" + SecureCategoryDao.encryptUrlSafe(context, "mo1"),
                new YearsSyncHandler(bar, "mo1", years, context, new ParentListAdapter(years, context, filters, new ViewPager(context), 0)));
        assertTrue(StubServer.await(() -> years.size() == 2, 30000));
        assertEquals(2, db.getBookmarkDao().getYearsByModelId("mo1").size());
    }

    @Test
    public void treeIsFlattenedAndStoredWithIcons() {
        LinearLayout container = new LinearLayout(context);
        AppUtils.sendRequest(context, "/a/en/" + SecureCategoryDao.encryptUrlSafe(context, "yr1"),
                new TreeSyncHandler(bar, "yr1", context, new FilterViewModel(), new ViewPager(context), 0, container));
        assertTrue(StubServer.await(() -> container.getChildCount() == 1, 30000));
        ArrayList<Element> stored = db.getMakerDao().findByRootId("yr1");
        assertEquals(4, stored.size());
        for (Element e : stored) {
            if (e.id.equals("n2")) {
                assertEquals(1, e.level);
                assertEquals(StubServer.BASE + "/files/icon.png", e.iconUrl);
            }
            if (e.id.equals("n3")) assertNull(e.iconUrl);
        }
    }

    @Test
    public void documentsOfALeafAreStored() {
        settings();
        ArrayList docs = new ArrayList();
        ServerListLoader.load(context, bar, new DocumentAdapter(), "/i/en/" + SecureCategoryDao.encryptUrlSafe(context, "n2"), "n2", docs);
        assertTrue(StubServer.await(() -> docs.size() == 5, 30000));
        ArrayList<DocumentDto> stored = db.getDocumentDao().getByParentId("n2");
        assertEquals(5, stored.size());
        for (DocumentDto d : stored) {
            if (d.id.equals("d3")) assertEquals(StubServer.BASE + "/files/connector.svgz", d.docUrl);
            if (d.id.equals("d5")) assertEquals("stubVideo01", d.docUrl);
        }
    }

    @Test
    public void referencesCategoriesAndVideoGroupsAreStored() {
        FilterViewModel filters = new FilterViewModel();
        ArrayList refs = new ArrayList();
        AppUtils.sendRequest(context, "/r/en", new MediaSyncHandler(bar, refs, context, new ReferenceListAdapter(refs, context, filters, new ViewPager(context), 0)));
        ArrayList videos = new ArrayList();
        AppUtils.sendRequest(context, "/v/en", new MediaSyncHandler(bar, new VideoListAdapter(videos, context, filters, new ViewPager(context), 0), videos, context));
        ArrayList categories = new ArrayList();
        AppUtils.sendRequest(context, "/c/en/rf1", new CategoryResponseHandler(bar, "rf1", categories, context, new ReferenceAdapter()));
        assertTrue(StubServer.await(() -> refs.size() == 2 && videos.size() == 2 && categories.size() == 2, 30000));
        assertEquals(2, db.getReferenceDao().getAll().size());
        assertEquals(2, db.getElementDao().getAll().size());
        assertEquals(2, db.getVideoDao().findByParentId("rf1").size());
    }

    @Test
    public void anIdTheServerCannotReadGivesAResetMessage() {
        settings();
        ArrayList years = new ArrayList();
        // a path id encrypted with another key: the server answers a "reset" message
        AppUtils.sendRequest(context, "/y/en/AAAAAAAAAAAAAAAAAAAAAA==", new YearsSyncHandler(bar, "mo1", years, context,
                new ParentListAdapter(years, context, new FilterViewModel(), new ViewPager(context), 0)));
        assertTrue(StubServer.await(() -> ShadowDialog.getLatestDialog() != null
                && "Data out of date".equals(shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString()), 30000));
        assertNull(db.getSettingDao().getSettingByName("doc-key-name"));
        assertTrue(years.isEmpty());
    }
}
