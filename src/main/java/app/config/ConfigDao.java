/*
 * Stores ConfigDto rows and reads them back from the videodto table. saveVideos passes a list to
 * helper inside one transaction, and deleteAll runs the prepared deleteStatement in its own
 * transaction. getAll maps every cursor row into a ConfigDto. Writes commit only when they return
 * normally, and the cursor, pooled query and statement are released in finally blocks.
 */
package app.config;

import app.db.BulkWriteStatement;
import app.db.DtoInsertionAdapter;
import app.db.EntityDeleteOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalterel.car.common.AppDatabase_Impl;
import java.util.List;
import java.util.ArrayList;
import androidx.room.RoomDatabase;
import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class ConfigDao {
    public final AppDatabase_Impl database;

    public final DtoInsertionAdapter helper;

    public final BulkWriteStatement deleteStatement;

    public ConfigDao(final AppDatabase_Impl database) {
        this.database = database;
        this.helper = new DtoInsertionAdapter(database, 10);
        // built for their side effects only, the instances are not kept
        new EntityDeleteOrUpdateAdapter(database,18);
        new EntityDeleteOrUpdateAdapter(database,19);

        this.deleteStatement = new BulkWriteStatement(database,18);
    }

    /**
     * The statement is acquired outside the try, so the outer finally returns it even if
     * beginTransaction throws. A throwing update skips setTransactionSuccessful, so endTransaction
     * rolls it back.
     */
    public final void deleteAll() {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = deleteStatement.acquire();
        try {
            database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteStatement.release(stmt);
        }
    }

    /**
     * Inserts the list under one transaction; a throw from helper.insert leaves nothing from this
     * call committed.
     */
    public final void saveVideos(final List<ConfigDto> items) {
        final RoomDatabase __db = this.database;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            this.helper.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Reads every row of videodto with no filter and no ORDER BY, so the order is whatever SQLite
     * returns. An empty table gives an empty list, never null, and SQL NULL columns become null
     * fields.
     */
    public final ArrayList<ConfigDto> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM videodto", 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            // Presized to the row count, so adding rows never grows the list; a count of 0 simply
            // gives an empty list.
            final ArrayList<ConfigDto> _result = new ArrayList<ConfigDto>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new ConfigDto(
                        _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId),
                        _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
                        _cursor.isNull(_cursorIndexOfIconUrl) ? null : _cursor.getString(_cursorIndexOfIconUrl),
                        _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
