/*
 * Stores, looks up and clears message rows in a Room database. The constructor sets kind to 0 and
 * fills the three Object fields that the methods cast back. findByUniqueKey returns at most one
 * message of a given type whose status is 2, or null. saveMessages inserts a list in one
 * transaction, and deleteAll runs the held statement in a transaction. toString falls back to
 * Object's form.
 */
package message;

import app.db.BulkWriteStatement;
import app.db.DtoInsertionAdapter;
import app.db.EntityDeleteOrUpdateAdapter;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalterel.car.common.AppDatabase_Impl;

import java.util.Arrays;
import java.util.List;

/**
 * The database methods cast first (the database), second (the insertion adapter) and third (the
 * delete-all statement).
 */
public final class MessageDao {
  // Always 0: the database access object.
  public final int kind;
  public final Object first;
  public final Object second;
  /**
   * Unlike first and second, this field is not final, and deleteAll casts whatever it holds at
   * call time.
   */
  public Object third;

  public MessageDao(AppDatabase_Impl __db) {
    kind = 0;
    this.first = __db;
    second = new DtoInsertionAdapter(__db, 6);
    new EntityDeleteOrUpdateAdapter(__db, 10);
    new EntityDeleteOrUpdateAdapter(__db, 11);
    third = new BulkWriteStatement(__db, 10);
  }

  /**
   * Executes the held statement once in a transaction. The statement is released in the outer
   * finally even when the transaction throws.
   */
  public void deleteAll() {
    final RoomDatabase __db = (AppDatabase_Impl) first;
    __db.assertNotSuspendingTransaction();
    // The cast lets acquire and release be called on the held statement; any other object in third
    // throws ClassCastException here.
    final SharedSQLiteStatement __preparedStmtOfDeleteAll = (BulkWriteStatement) third;
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Matches on type and on status 2. limit 1 returns at most one row even when several match, and
   * with no ORDER BY, which of them is returned is not fixed.
   */
  public Message2 findByUniqueKey(final String type) {
    final String _sql = "SELECT * FROM messagedto WHERE type =? AND status = ? limit 1";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, type);
    _argIndex = 2;
    // The second placeholder is the status filter, fixed at 2 instead of coming from a parameter.
    _statement.bindLong(_argIndex, 2);
    final RoomDatabase __db = (AppDatabase_Impl) first;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final Message2 _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpSubject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmpSubject = null;
        } else {
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _result = new Message2(_tmpId,_tmpSubject,_tmpContent,_tmpType,_tmpStatus);
      } else {
        // When no row matches, the result is null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String toString() {
    // The switch has only a default branch, so every kind gives Object's class-name-and-hash
    // string.
    switch (kind) {
      default:
        return super.toString();
    }
  }

  /** Kind 6 is INSERT OR IGNORE: a message already stored under its id keeps its stored text. */
  public final void saveMessages(final List<Message2> items) {
    final RoomDatabase __db = (AppDatabase_Impl) first;
    __db.assertNotSuspendingTransaction();
    // Uses one transaction for the whole list. If insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every item from that call.
    __db.beginTransaction();
    try {
      ((DtoInsertionAdapter) second).insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
