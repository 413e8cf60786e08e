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

public final class SettingDao {
    public final AppDatabase_Impl database;

    public final DtoInsertionAdapter helper;

    public final BulkWriteStatement deleteStatement;

    public SettingDao(final AppDatabase_Impl database) {
        this.database = database;
        this.helper = new DtoInsertionAdapter(database, 9);
        // built for their side effects only, the instances are not kept
        new EntityDeleteOrUpdateAdapter(database,16);
        new EntityDeleteOrUpdateAdapter(database,17);

        this.deleteStatement = new BulkWriteStatement(database,17);
    }

    /**
     * The nested finally blocks make j run even when F or m throws. c(stmt) runs last whatever
     * happens inside, so each statement obtained from a() is passed back to c.
     */
    public final void deleteAll() {
        database.b();
        SupportSQLiteStatement stmt = deleteStatement.a();
        try {
            database.c();
            try {
                stmt.F();
                database.m();
            } finally {
                database.j();
            }
        } finally {
            deleteStatement.c(stmt);
        }
    }

    /**
     * Returns the first row whose name matches, or null when none does. Later rows with the same
     * name are ignored.
     */
    public final SettingDto getSettingByName(final String name) {
        final String _sql = "SELECT * FROM settingdto WHERE name = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.j(1, _sql);
        int _argIndex = 1;
        _statement.x(_argIndex, name);
        this.database.b();
        final Cursor _cursor = DBUtil.b(this.database, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.a(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.a(_cursor, "name");
            final int _cursorIndexOfValue = CursorUtil.a(_cursor, "value");
            // _result is final and assigned on both branches, so the no-row case must set null
            // explicitly.
            final SettingDto _result;
            if(_cursor.moveToFirst()) {
                final String _tmpId;
                // Each column is NULL-checked, so any field of the returned SettingDto can be
                // null.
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
            _statement.l();
        }
    }
}
