/*
 * Reads and writes ModelDto rows of the modeldto table. A lookup by id and two filtered lists by
 * makerId map each cursor row into a ModelDto. status and isShow are set after construction,
 * because the constructor does not take them. Writes use helper for inserts, updateAdapter for
 * updates and deleteUnlistedStatement for removal by maker, each inside its own transaction that
 * commits only when the write returns. Every pooled query, cursor and statement is released in a
 * finally block.
 */
package app.model;

import app.db.BulkWriteStatement;
import app.db.DtoInsertionAdapter;
import app.db.EntityDeleteOrUpdateAdapter;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zalterel.car.common.AppDatabase_Impl;

import java.util.ArrayList;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Unchecked warnings are silenced because the list methods build and return a raw ArrayList; its
 * elements are ModelDto objects, and callers cast them.
 */
@SuppressWarnings("unchecked")
public final class ModelDao {
    public final AppDatabase_Impl database;

    /**
     * Insertion adapter used by saveModel.
     */
    public final DtoInsertionAdapter helper;

    /**
     * The one adapter kept among those built here; update passes its object to it.
     */
    public final EntityDeleteOrUpdateAdapter updateAdapter;

    public final BulkWriteStatement showByMakerStatement;

    public final BulkWriteStatement clearStatusStatement;

    public final BulkWriteStatement showAllStatement;

    public final BulkWriteStatement hideByMakerStatement;

    public final BulkWriteStatement deleteUnlistedStatement;

    public ModelDao(final AppDatabase_Impl database) {
        this.database = database;
        this.helper = new DtoInsertionAdapter(database,7);
        // built for its side effects only, the instance is not kept
        new EntityDeleteOrUpdateAdapter(database,12);

        this.updateAdapter = new EntityDeleteOrUpdateAdapter(database, 13);
        this.showByMakerStatement = new BulkWriteStatement(database,11);
        this.clearStatusStatement = new BulkWriteStatement(database,12);
        this.showAllStatement = new BulkWriteStatement(database,13);
        this.hideByMakerStatement = new BulkWriteStatement(database,14);
        this.deleteUnlistedStatement = new BulkWriteStatement(database,15);
    }

    /**
     * Returns the row with the given id, or null when none matches. The id is bound as a
     * parameter, so its text never becomes part of the SQL.
     */
    public final ModelDto getModelById(final String id) {
        final String _sql = "SELECT * FROM modeldto WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id is bound as SQL NULL, and because id = NULL is never true in SQL,
        // getModelById(null) finds no row and returns null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Indexes are resolved once by column name; a table lacking any of the seven columns
            // makes getColumnIndexOrThrow throw, and the finally block still closes the cursor and
            // releases the query.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMakerId = CursorUtil.getColumnIndexOrThrow(_cursor, "makerId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isShow");
            // Starts as null, so when moveToFirst finds no row the method falls straight through
            // to return null.
            ModelDto _result = null;
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpMakerId;
                if (_cursor.isNull(_cursorIndexOfMakerId)) {
                    _tmpMakerId = null;
                } else {
                    _tmpMakerId = _cursor.getString(_cursorIndexOfMakerId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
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
                // The constructor covers only the five string columns; status and isShow are read
                // next and assigned to the new object.
                _result = new ModelDto(_tmpId, _tmpMakerId, _tmpName, _tmpIconUrl, _tmpDescription);
                final Integer _tmpStatus;
                // getInt would give 0 for a NULL column, so the isNull check keeps a missing
                // status as null. For example, a row with status NULL yields status == null rather
                // than 0, and callers can tell it apart from a stored 0.
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                }
                _result.status = _tmpStatus;
                final Integer _tmpIsShow;
                // Same rule as status: an isShow column that is SQL NULL stays null instead of
                // turning into 0.
                if (_cursor.isNull(_cursorIndexOfIsShow)) {
                    _tmpIsShow = null;
                } else {
                    _tmpIsShow = _cursor.getInt(_cursorIndexOfIsShow);
                }
                _result.isShow = _tmpIsShow;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists a maker's models whose isShow and status are both 1, in no set order. For rows (isShow
     * 1, status 1), (isShow 0, status 1), (isShow NULL, status 1) and (isShow 1, status 0), only
     * the first is returned.
     */
    public final ArrayList getShowingModels(final String makerId) {
        final String _sql = "SELECT * FROM modeldto WHERE makerId = ? AND isShow = 1 AND status = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null makerId is bound as SQL NULL; makerId = NULL never matches, so the result is an
        // empty list, not null.
        if (makerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, makerId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMakerId = CursorUtil.getColumnIndexOrThrow(_cursor, "makerId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isShow");
            // Presized to the row count, so each add fits without growing; no matching rows give
            // an empty list.
            final ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ModelDto _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpMakerId;
                if (_cursor.isNull(_cursorIndexOfMakerId)) {
                    _tmpMakerId = null;
                } else {
                    _tmpMakerId = _cursor.getString(_cursorIndexOfMakerId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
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
                _item = new ModelDto(_tmpId, _tmpMakerId, _tmpName, _tmpIconUrl, _tmpDescription);
                final Integer _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                }
                _item.status = _tmpStatus;
                final Integer _tmpIsShow;
                if (_cursor.isNull(_cursorIndexOfIsShow)) {
                    _tmpIsShow = null;
                } else {
                    _tmpIsShow = _cursor.getInt(_cursorIndexOfIsShow);
                }
                _item.isShow = _tmpIsShow;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Like getShowingModels, but it accepts isShow 0 as well as 1, so models of the maker with
     * either value are listed when status is 1.
     */
    public final ArrayList getAvailableModels(final String makerId) {
        // IN (0, 1) excludes NULL and any other number. For example, (isShow 0, status 1) and
        // (isShow 1, status 1) are returned, while (isShow NULL, status 1), (isShow 2, status 1)
        // and (isShow 1, status 0) are not.
        final String _sql = "SELECT * FROM modeldto WHERE makerId = ? AND isShow in (0, 1) AND status = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (makerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, makerId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMakerId = CursorUtil.getColumnIndexOrThrow(_cursor, "makerId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isShow");
            // Presized to the row count; a null or unknown makerId leaves the cursor empty and the
            // list empty.
            final ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ModelDto _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpMakerId;
                if (_cursor.isNull(_cursorIndexOfMakerId)) {
                    _tmpMakerId = null;
                } else {
                    _tmpMakerId = _cursor.getString(_cursorIndexOfMakerId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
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
                _item = new ModelDto(_tmpId, _tmpMakerId, _tmpName, _tmpIconUrl, _tmpDescription);
                final Integer _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                }
                _item.status = _tmpStatus;
                final Integer _tmpIsShow;
                if (_cursor.isNull(_cursorIndexOfIsShow)) {
                    _tmpIsShow = null;
                } else {
                    _tmpIsShow = _cursor.getInt(_cursorIndexOfIsShow);
                }
                _item.isShow = _tmpIsShow;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Passes the object to updateAdapter inside a transaction. If handle throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back whatever it wrote. Nothing
     * in this method checks first that a row with modelDto.id exists.
     */
    public final void update(final ModelDto modelDto) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(modelDto);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /** Inserts a model the server sent that is not stored yet (a stored id is replaced). */
    public final void saveModel(final ModelDto modelDto) {
        // Uses the same transaction pattern as update, but the write goes through helper; a throw
        // from insert leaves the transaction uncommitted.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.helper.insert(modelDto);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs deleteUnlistedStatement, "DELETE FROM modeldto WHERE makerId = ? AND status = 0", after
     * a models sync of that maker: models marked with status 0 by clearLocalData
     * (clearStatusStatement) that the server no longer lists are dropped. isShow choices stay as
     * stored.
     */
    public final void deleteUnlistedByMakerId(final String makerId) {
        // The statement is acquired and bound before the transaction opens, so it is fully set up
        // before any write starts.
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteUnlistedStatement.acquire();
        // A null makerId is bound as SQL NULL rather than skipped, so parameter 1 is always set
        // before execution.
        if (makerId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, makerId);
        }
        // Only executeUpdateDelete and the commit run inside the transaction. If either throws,
        // endTransaction rolls back without setTransactionSuccessful.
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            // Sits in the outer finally, so the statement goes back to deleteUnlistedStatement
            // even when beginTransaction throws.
            this.deleteUnlistedStatement.release(_stmt);
        }
    }
}
