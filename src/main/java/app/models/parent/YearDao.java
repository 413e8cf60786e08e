/*
 * Stores YearDto rows and lists them per model from the yeardto table. saveYears passes a whole
 * list to helper inside one transaction, so a failing insert is rolled back by endTransaction.
 * getYearsByModelId binds the model id into a pooled Room query and maps every matching cursor row
 * into a YearDto. The cursor and query are released in a finally block, whether the mapping
 * succeeds or throws.
 */
package app.models.parent;

import app.db.BulkWriteStatement;
import app.db.DtoInsertionAdapter;
import app.db.EntityDeleteOrUpdateAdapter;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zalterel.car.common.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.List;
import androidx.room.RoomDatabase;

/**
 * Unchecked warnings are silenced because getYearsByModelId returns a raw ArrayList whose elements
 * are YearDto objects.
 */
@SuppressWarnings("unchecked")
public final class YearDao {
    public final AppDatabase_Impl database;

    public final DtoInsertionAdapter helper;

    public final BulkWriteStatement deleteAllStatement;

    public YearDao(final AppDatabase_Impl database) {
        this.database = database;
        this.helper = new DtoInsertionAdapter(database, 11);
        // built for their side effects only, the instances are not kept
        new EntityDeleteOrUpdateAdapter(database, 20);
        new EntityDeleteOrUpdateAdapter(database, 21);

        this.deleteAllStatement = new BulkWriteStatement(database, 19);
    }

    /**
     * Returns every year row for the given model in no set order. An unknown model id gives an
     * empty list, never null.
     */
    public final ArrayList getYearsByModelId(final String modelId) {
        final String _sql = "SELECT * FROM yeardto WHERE modelId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null modelId is bound as SQL NULL; modelId = NULL is never true in SQL, so the list
        // comes back empty.
        if (modelId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, modelId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Indexes are resolved once by column name before the loop. A table lacking label or
            // another of the five columns makes getColumnIndexOrThrow throw before any row is
            // read, and the finally block still closes the cursor.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelId");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            // Presized to the row count, so adding each row never grows the list; zero matches
            // give an empty list.
            final ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final YearDto _item;
                final String _tmpId;
                // Every column goes through isNull so that SQL NULL becomes a null field. For
                // example, a row whose label is NULL yields a YearDto with label == null.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpModelId;
                if (_cursor.isNull(_cursorIndexOfModelId)) {
                    _tmpModelId = null;
                } else {
                    _tmpModelId = _cursor.getString(_cursorIndexOfModelId);
                }
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                final String _tmpIconUrl;
                if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                    _tmpIconUrl = null;
                } else {
                    _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item = new YearDto(_tmpId, _tmpModelId, _tmpLabel, _tmpIconUrl, _tmpDescription);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The whole list goes in under one transaction. If helper.insert throws partway,
     * setTransactionSuccessful is skipped and no item from this call stays written.
     */
    public final void saveYears(final List<YearDto> items) {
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
}
