/*
 * Reads and writes maker rows in a Room database. The constructor builds an insertion adapter, an
 * update adapter and four shared bulk write statements over the same database. Each write method
 * runs its adapter or statement inside one transaction and commits only if that call returns
 * without throwing. The three queries map each cursor row into a Maker: they pass six columns to
 * the constructor, set status and isShow afterward, and keep SQL NULL as null. Bulk statements are
 * acquired before their transaction and released after it, so a statement goes back to its holder
 * even when the transaction fails.
 */
package maker;

import app.db.BulkWriteStatement;
import app.db.DtoInsertionAdapter;
import app.db.EntityDeleteOrUpdateAdapter;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalterel.car.common.AppDatabase_Impl;

import java.util.ArrayList;

public final class MakerDao {
  public final AppDatabase_Impl database;
  /**
   * The insert method uses this adapter for single makers.
   */
  public final DtoInsertionAdapter __insertionAdapterOfMaker;
  /**
   * The update method uses this adapter, one maker per call.
   */
  public final EntityDeleteOrUpdateAdapter __updateAdapterOfMaker;
  /**
   * showAll runs this statement with no bound arguments.
   */
  public final BulkWriteStatement showAllStatement;
  public final BulkWriteStatement hideAllStatement;
  public final BulkWriteStatement clearStatusStatement;
  /**
   * deleteUnlisted runs this statement, with the same acquire, transaction and release order as
   * showAll.
   */
  public final BulkWriteStatement deleteUnlistedStatement;

  /**
   * Every adapter and statement kept in a field shares this one database, so all the methods here
   * work on the same transactions.
   */
  public MakerDao(AppDatabase_Impl __db) {
    this.database = __db;
    this.__insertionAdapterOfMaker = new DtoInsertionAdapter(__db, 5);
    new EntityDeleteOrUpdateAdapter(__db, 8);
    this.__updateAdapterOfMaker = new EntityDeleteOrUpdateAdapter(__db, 9);
    this.showAllStatement = new BulkWriteStatement(__db, 6);
    this.hideAllStatement = new BulkWriteStatement(__db, 7);
    this.clearStatusStatement = new BulkWriteStatement(__db, 8);
    this.deleteUnlistedStatement = new BulkWriteStatement(__db, 9);
  }

  /**
   * Runs the update adapter on one maker in a transaction. If handle throws, the transaction ends
   * without being marked successful and the change is rolled back.
   */
  public void update(final Maker maker) {
    // This check runs before beginTransaction. It is Room's guard against blocking calls made from
    // inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      __updateAdapterOfMaker.handle(maker);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Executes the statement held in showAllStatement once and commits only if it returns normally.
   */
  public void showAll() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction so the outer finally can always release it,
    // even if beginTransaction or the update throws.
    final SupportSQLiteStatement _stmt = showAllStatement.acquire();
    try {
      database.beginTransaction();
      try {
        // The affected-row count that executeUpdateDelete returns is dropped, so the caller cannot
        // tell how many makers changed.
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      showAllStatement.release(_stmt);
    }
  }

  /**
   * Returns a new list of every maker whose isShow is 1 and whose status is 1. A row with NULL in
   * either column is left out, since a comparison with NULL is never true.
   */
  public ArrayList<Maker> getVisible() {
    // SQLite treats == and = alike, so both conditions are plain equality tests.
    final String _sql = "SELECT * FROM MakerDto WHERE isShow == 1 AND status = 1";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAbbrName = CursorUtil.getColumnIndexOrThrow(_cursor, "abbrName");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isShow");
      // The list is sized to the row count so it does not grow while it is filled.
      final ArrayList<Maker> _result = new ArrayList<Maker>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Maker _item;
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
        final String _tmpAbbrName;
        if (_cursor.isNull(_cursorIndexOfAbbrName)) {
          _tmpAbbrName = null;
        } else {
          _tmpAbbrName = _cursor.getString(_cursorIndexOfAbbrName);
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
        final Integer _tmpPosition;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null;
        } else {
          // position is read as an int and boxed, and NULL stays null instead of turning into 0.
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        }
        // The constructor takes the first six columns. status and isShow are set on the new object
        // afterward, since the constructor has no parameters for them.
        _item = new Maker(_tmpId,_tmpName,_tmpAbbrName,_tmpIconUrl,_tmpDescription,_tmpPosition);
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item.status = null;
        } else {
          _item.status = _cursor.getInt(_cursorIndexOfStatus);
        }
        if (_cursor.isNull(_cursorIndexOfIsShow)) {
          _item.isShow = null;
        } else {
          _item.isShow = _cursor.getInt(_cursorIndexOfIsShow);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Differs from getVisible only in its filter, which lets isShow be 0 or 1. For example, a maker
   * with status 1 and isShow 0 appears here but not in getVisible, while one with isShow NULL or 2
   * appears in neither.
   */
  public ArrayList<Maker> getActive() {
    final String _sql = "SELECT * FROM MakerDto WHERE isShow in (0, 1) AND status = 1";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAbbrName = CursorUtil.getColumnIndexOrThrow(_cursor, "abbrName");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isShow");
      final ArrayList<Maker> _result = new ArrayList<Maker>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Maker _item;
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
        final String _tmpAbbrName;
        if (_cursor.isNull(_cursorIndexOfAbbrName)) {
          _tmpAbbrName = null;
        } else {
          _tmpAbbrName = _cursor.getString(_cursorIndexOfAbbrName);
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
        final Integer _tmpPosition;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        }
        _item = new Maker(_tmpId,_tmpName,_tmpAbbrName,_tmpIconUrl,_tmpDescription,_tmpPosition);
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item.status = null;
        } else {
          _item.status = _cursor.getInt(_cursorIndexOfStatus);
        }
        if (_cursor.isNull(_cursorIndexOfIsShow)) {
          _item.isShow = null;
        } else {
          _item.isShow = _cursor.getInt(_cursorIndexOfIsShow);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the maker with the given id, or null when no row matches. A null id binds SQL NULL and
   * so always returns null.
   */
  public Maker getById(final String id) {
    final String _sql = "SELECT * FROM MakerDto WHERE id = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAbbrName = CursorUtil.getColumnIndexOrThrow(_cursor, "abbrName");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isShow");
      final Maker _result;
      // Only the first row is mapped; any later rows with the same id are ignored.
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
        final String _tmpAbbrName;
        if (_cursor.isNull(_cursorIndexOfAbbrName)) {
          _tmpAbbrName = null;
        } else {
          _tmpAbbrName = _cursor.getString(_cursorIndexOfAbbrName);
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
        final Integer _tmpPosition;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        }
        _result = new Maker(_tmpId,_tmpName,_tmpAbbrName,_tmpIconUrl,_tmpDescription,_tmpPosition);
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _result.status = null;
        } else {
          _result.status = _cursor.getInt(_cursorIndexOfStatus);
        }
        if (_cursor.isNull(_cursorIndexOfIsShow)) {
          _result.isShow = null;
        } else {
          _result.isShow = _cursor.getInt(_cursorIndexOfIsShow);
        }
      } else {
        // An empty cursor yields null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts one maker through the insertion adapter in its own transaction; if insert throws,
   * nothing is written.
   */
  public void insert(final Maker maker) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      __insertionAdapterOfMaker.insert(maker);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Runs kind 9, "DELETE FROM MakerDto WHERE status = 0", after a makers sync: the sync has set
   * status 1 on every maker the server sent, so this drops those that clearLocalData marked with
   * status 0 (clearStatusStatement) and the server no longer lists. isShow choices stay as stored.
   */
  public void deleteUnlisted() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally, so it
    // goes back to its holder even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteUnlistedStatement.acquire();
    try {
      database.beginTransaction();
      try {
        // The count of deleted rows is dropped, so the caller cannot tell how many makers were
        // removed.
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteUnlistedStatement.release(_stmt);
    }
  }
}
