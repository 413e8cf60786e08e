package com.zalterel.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.AsyncTask;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;

import R.SettingDto;
import app.brand.BrandDto;
import app.browser.AppUtils;
import app.config.ConfigDto;
import app.db.Element;
import app.db.ElementDao;
import app.db.bookmark.BookmarkDao;
import app.db.bookmark.BookmarkDto;
import app.db.category.CategoryDto;
import app.model.ModelDao;
import app.model.ModelDto;
import app.models.parent.YearDto;
import app.schema.AppDatabaseSchemaV2Delegate;
import com.zalterel.car.common.AppDatabase;
import com.zalterel.car.common.AppDatabase_Impl;
import document.DocumentDto;
import maker.Maker;
import maker.MakerDao;
import message.Message2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Room data layer through the DAO paths the app's jobs use. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private AppDatabase db;

    @Before
    public void setUp() {
        AppDatabase.instance = null;
        db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        db.close();
        AppDatabase.instance = null;
    }

    private static void run(androidx.room.SharedSQLiteStatement shared, String arg) {
        SupportSQLiteStatement st = shared.acquire();
        if (arg != null) st.bindString(1, arg);
        try {
            st.executeUpdateDelete();
        } finally {
            shared.release(st);
        }
    }

    private static Maker maker(String id, int isShow) {
        Maker m = new Maker(id, id, id, null, null, 0);
        m.isShow = isShow;
        m.status = 1;
        return m;
    }

    private static ModelDto model(String id, int isShow) {
        ModelDto m = new ModelDto(id, "mk1", id, null, null);
        m.isShow = isShow;
        m.status = 1;
        return m;
    }

    private static <T> List<T> list(T... items) {
        return new ArrayList<T>(Arrays.asList(items));
    }

    @Test
    public void databaseOpensWithItsSchemaAndIdentityHash() {
        Cursor c = db.getOpenHelper().getWritableDatabase().query("SELECT identity_hash FROM room_master_table");
        assertTrue(c.moveToFirst());
        assertEquals("e9976f9afaa10e327fca348a42774240", c.getString(0));
        c.close();
        // Room validates only on migrations: the live tables must match the delegate.
        RoomOpenHelper.ValidationResult check = new AppDatabaseSchemaV2Delegate((AppDatabase_Impl) db)
                .onValidateSchema(db.getOpenHelper().getWritableDatabase());
        assertTrue(check.expectedFoundMsg, check.isValid);
        db.close();
        AppDatabase.instance = null;
        db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        assertNull(db.getSettingDao().getSettingByName("nothing"));
    }

    @Test
    public void settingsAndMessagesStoreAndRead() {
        db.getSettingDao().saveSettings(list(new SettingDto("5", "max-cache-size-mb", "256"),
                new SettingDto("last-update-time", "Last update time", "123")));
        assertEquals("256", db.getSettingDao().getSettingByName("max-cache-size-mb").value);
        Cursor byId = db.query("SELECT value FROM settingdto WHERE id = ?", new Object[] {"last-update-time"});
        assertTrue(byId.moveToFirst());
        assertEquals("123", byId.getString(0));
        byId.close();
        db.getSettingDao().deleteAll();
        assertNull(db.getSettingDao().getSettingByName("max-cache-size-mb"));

        // Messages are INSERT OR IGNORE, and findByUniqueKey reads type with status 2.
        db.getCategoryDao().saveMessages(list(new Message2("1", "About", "first", "msg-about-info", 2),
                new Message2("2", "Old", "x", "msg-update-warning", 1)));
        db.getCategoryDao().saveMessages(list(new Message2("1", "About", "changed", "msg-about-info", 2)));
        assertEquals("first", db.getCategoryDao().findByUniqueKey("msg-about-info").content);
        assertNull(db.getCategoryDao().findByUniqueKey("msg-update-warning"));
    }

    @Test
    public void makersModelsYearsSyncAndShowHide() {
        MakerDao makers = db.getModelDao();
        makers.insert(maker("mk1", 1));
        Maker ford = maker("mk2", 1);
        makers.insert(ford);
        ford.isShow = 0;
        makers.update(ford);
        assertEquals(1, makers.getVisible().size());
        assertEquals(2, makers.getActive().size());
        makers.deleteAll(); // "UPDATE MakerDto SET isShow = 1": settings' show all
        assertEquals(2, makers.getVisible().size());
        run(makers.deleteStatement, null); // settings' hide all
        assertEquals(0, makers.getVisible().size());
        // Clear marks makers stale; a sync sets status 1 on those it gets, the rest go.
        run(makers.deleteAllStatement, null);
        assertEquals(0, makers.getActive().size());
        Maker again = makers.getById("mk1");
        again.status = 1;
        makers.update(again);
        makers.updateToShowAll();
        assertNull(makers.getById("mk2"));
        assertEquals(Integer.valueOf(0), makers.getById("mk1").isShow);

        ModelDao models = db.getYearDao();
        models.saveModel(model("mo1", 1));
        models.saveModel(model("mo2", 0));
        assertEquals(1, models.getShowingModels("mk1").size());
        assertEquals(2, models.getAvailableModels("mk1").size());
        run(models.updateStatement, "mk1"); // show all models of a maker
        assertEquals(2, models.getShowingModels("mk1").size());
        run(models.countStatement, "mk1"); // hide all models of a maker
        assertEquals(0, models.getShowingModels("mk1").size());
        run(models.deleteAllStatement, null);
        ModelDto stored = models.getModelById("mo1");
        stored.status = 1;
        models.insertModel(stored);
        models.updateToShowByMakerId("mk1");
        assertNull(models.getModelById("mo2"));
        assertNotNull(models.getModelById("mo1"));

        db.getBookmarkDao().saveYears(list(new YearDto("y1", "mo1", "2019", null, null),
                new YearDto("y2", "mo1", "2020", null, null), new YearDto("y3", "mo9", "2001", null, null)));
        assertEquals(2, db.getBookmarkDao().getYearsByModelId("mo1").size());
    }

    @Test
    public void elementTreeSaveSearchAndExpand() {
        ElementDao tree = db.getMakerDao();
        Element engine = new Element(0, "Engine", "e1", "root", "root", true, false);
        Element wiring = new Element(1, "Wiring", "e2", "root", "e1", true, true);
        Element starter = new Element(2, "Starter motor", "e3", "root", "e2", false, false);
        tree.insertAll(list(engine, wiring, starter, new Element(0, "Starter other", "o1", "other", "other", false, false)));
        assertEquals(3, tree.findByRootId("root").size());
        assertEquals(1, tree.findByParentId("e1").size());

        List<Element> found = tree.searchInRoot("root", "%start%");
        assertEquals(1, found.size());
        assertEquals("e3", found.get(0).id);
        assertEquals("Engine » Wiring » ", found.get(0).translatedLabel);

        // Collapse all, then expand ancestors as TreeHelper.expandAncestors does.
        tree.setAllExpanded(false);
        tree.setAllExpanded(true);
        assertEquals(false, tree.findById("e2").isExpanded);
        for (Element e = tree.findById("e2"); e != null; e = tree.findById(e.parentId)) {
            e.isExpanded = true;
            tree.update(e);
        }
        assertTrue(tree.findById("e1").isExpanded);
        assertTrue(tree.findById("e2").isExpanded);
        assertNull(tree.findById("root"));
    }

    @Test
    public void documentsByParentAndBookmarks() {
        DocumentDto pdf = new DocumentDto();
        pdf.id = "d1";
        pdf.parentId = "e3";
        pdf.name = "Starter circuit";
        pdf.documentExtension = "pdf";
        pdf.docUrl = "files/a.pdf";
        pdf.uploadedDate = 1600000000000L;
        DocumentDto other = new DocumentDto();
        other.id = "d2";
        other.parentId = "e4";
        db.getDocumentDao().saveDocuments(list(pdf, other));
        ArrayList<DocumentDto> docs = db.getDocumentDao().getByParentId("e3");
        assertEquals(1, docs.size());
        assertEquals("files/a.pdf", docs.get(0).docUrl);
        assertEquals(Long.valueOf(1600000000000L), docs.get(0).uploadedDate);
        assertNull(db.getDocumentDao().getByParentId("e4").get(0).uploadedDate);

        BookmarkDao bookmarks = db.getMessageDao();
        bookmarks.insertionAdapter.insert(new BookmarkDto[] {new BookmarkDto("d1", "e3", "note", "files/a.pdf", "pdf")});
        bookmarks.insertionAdapter.insert(new BookmarkDto[] {new BookmarkDto("d2", "e4", "other", "files/b.svg", "svg")});
        assertEquals("note", bookmarks.findByDocumentId("d1").documentName);
        assertEquals(2, bookmarks.liste().size());
        run(bookmarks.updateStatement, "d1"); // remove one bookmark
        assertNull(bookmarks.findByDocumentId("d1"));
        assertEquals(1, bookmarks.liste().size());
        bookmarks.deleteAll();
        assertTrue(bookmarks.liste().isEmpty());
    }

    @Test
    public void clearLocalDataWipesAllButBookmarksAndKeepsShowChoices() throws Exception {
        db.getModelDao().insert(maker("mk1", 0));
        db.getYearDao().saveModel(model("mo1", 1));
        db.getBookmarkDao().saveYears(list(new YearDto("y1", "mo1", "2019", null, null)));
        db.getMakerDao().insertAll(list(new Element(0, "Engine", "e1", "root", "root", false, false)));
        DocumentDto doc = new DocumentDto();
        doc.id = "d1";
        doc.parentId = "e1";
        db.getDocumentDao().saveDocuments(list(doc));
        db.getReferenceDao().saveReferences(list(new BrandDto("r1", "Fuses", null, null)));
        db.getElementDao().saveVideos(list(new ConfigDto("v1", "Basics", null, null)));
        db.getVideoDao().insert(list(new CategoryDto("c1", "r1", "Boxes", null, null)));
        db.getSettingDao().saveSettings(list(new SettingDto("1", "hide-email", "false")));
        db.getCategoryDao().saveMessages(list(new Message2("1", "About", "x", "msg-about-info", 2)));
        db.getMessageDao().insertionAdapter.insert(new BookmarkDto[] {new BookmarkDto("d1", "e1", "n", "u", "pdf")});

        AppUtils.clearLocalData(RuntimeEnvironment.getApplication());
        CountDownLatch trimmed = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(trimmed::countDown); // after CacheTrimTask
        assertTrue(trimmed.await(10, TimeUnit.SECONDS));

        assertNull(db.getSettingDao().getSettingByName("hide-email"));
        assertNull(db.getCategoryDao().findByUniqueKey("msg-about-info"));
        assertTrue(db.getModelDao().getActive().isEmpty());
        assertEquals(Integer.valueOf(0), db.getModelDao().getById("mk1").isShow); // stale, choice kept
        assertTrue(db.getYearDao().getAvailableModels("mk1").isEmpty());
        assertTrue(db.getBookmarkDao().getYearsByModelId("mo1").isEmpty());
        assertTrue(db.getMakerDao().findByRootId("root").isEmpty());
        assertTrue(db.getDocumentDao().getByParentId("e1").isEmpty());
        assertTrue(db.getReferenceDao().getAll().isEmpty());
        assertTrue(db.getElementDao().getAll().isEmpty());
        assertTrue(db.getVideoDao().findByParentId("r1").isEmpty());
        assertEquals(1, db.getMessageDao().liste().size());
    }
}
