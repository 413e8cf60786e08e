/*
 * Reads and writes SettingDto rows of the settingdto table through the AppDatabase_Impl given to
 * the constructor. getSettingByName binds a name into a pooled Room query and maps at most one
 * cursor row into a SettingDto. saveSettings hands a whole list to insertAdapter, and deleteAll
 * runs the prepared deleteStatement. Each write runs in its own transaction, which commits only if
 * the write returns normally. The query, cursor and statement are released in finally blocks, so a
 * thrown error does not keep them checked out.
 */
package R;

import app.db.BulkWriteStatement;
import app.db.DtoInsertionAdapter;
import app.db.EntityDeleteOrUpdateAdapter;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalterel.car.common.AppDatabase_Impl;
import java.util.List;
import androidx.room.RoomDatabase;

public final class SettingDao {
    public final AppDatabase_Impl database;

    public final DtoInsertionAdapter insertAdapter;

    public final BulkWriteStatement deleteStatement;

    public SettingDao(final AppDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new DtoInsertionAdapter(database, 9);
        // built for their side effects only, the instances are not kept
        new EntityDeleteOrUpdateAdapter(database,16);
        new EntityDeleteOrUpdateAdapter(database,17);

        this.deleteStatement = new BulkWriteStatement(database,17);
    }

    /**
     * The statement is acquired before the try, so release in the outer finally runs only for a
     * statement that was really taken. If executeUpdateDelete throws, setTransactionSuccessful is
     * skipped and endTransaction rolls the change back.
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
     * Returns the row whose name equals the argument, or null when none matches. Columns are
     * looked up by name, so a table without id, name or value makes getColumnIndexOrThrow throw
     * before any field is read.
     */
    public final SettingDto getSettingByName(final String name) {
        final String _sql = "SELECT * FROM settingdto WHERE name = ?";
        // Takes a query object with one bind slot from Room's shared pool; the finally block
        // releases it back, so the pool is not drained.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, name);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final SettingDto _result;
            // Only the first row is read. If several rows share the name, the cursor's first one
            // is returned and the rest are ignored.
            if(_cursor.moveToFirst()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpValue;
                if(_cursor.isNull(_cursorIndexOfValue)) {
                    _tmpValue = null;
                } else {
                    _tmpValue = _cursor.getString(_cursorIndexOfValue);
                }
                _result = new SettingDto(_tmpId, _tmpName, _tmpValue);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The whole list goes in under one transaction, so if insert throws partway, no item from this
     * call stays written. An empty list still opens and commits a transaction.
     */
    public final void saveSettings(final List<SettingDto> items) {
        final RoomDatabase __db = this.database;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            this.insertAdapter.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
