/*
 * Checks the Room database below the screens. Each test clears the shared AppDatabase singleton so
 * that getInstance builds a fresh database, and closes it afterwards. One test reads the stored
 * identity hash, validates the live tables against the schema delegate, then reopens the database.
 * The other saves messages twice and reads them back by type.
 */
package com.zalterel.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.room.RoomOpenHelper;

import app.schema.AppDatabaseSchemaV2Delegate;
import com.zalterel.car.common.AppDatabase;
import com.zalterel.car.common.AppDatabase_Impl;
import message.Message2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the Room data layer that no screen test reaches: the schema check and the messages' keys. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private AppDatabase db;

    @Before
    public void setUp() {
        // Clearing the static instance before getInstance forces a new database, not one left open
        // by an earlier test.
        AppDatabase.instance = null;
        db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        db.close();
        // Cleared again after closing so that a later getInstance never hands out the closed
        // instance.
        AppDatabase.instance = null;
    }

    /**
     * Copies into an ArrayList because Arrays.asList returns a fixed-size list.
     */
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
        // When validation fails, the message reports the expected and found table information.
        assertTrue(check.expectedFoundMsg, check.isValid);
        // Reopening shows the validated database opens again, and a lookup of an unknown setting
        // name returns null instead of throwing.
        db.close();
        AppDatabase.instance = null;
        db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        assertNull(db.getSettingDao().getSettingByName("nothing"));
    }

    @Test
    public void messagesAreKeptOnceAndReadWithStatus2() {
        // Messages are INSERT OR IGNORE, and findByUniqueKey reads type with status 2.
        db.getCategoryDao().saveMessages(list(new Message2("1", "About", "first", "msg-about-info", 2),
                new Message2("2", "Old", "x", "msg-update-warning", 1)));
        // Same id with new content: the insert is ignored, so the stored content stays "first".
        db.getCategoryDao().saveMessages(list(new Message2("1", "About", "changed", "msg-about-info", 2)));
        assertEquals("first", db.getCategoryDao().findByUniqueKey("msg-about-info").content);
        // This message was saved with status 1, so the status-2 lookup by type finds nothing.
        assertNull(db.getCategoryDao().findByUniqueKey("msg-update-warning"));
    }
}
