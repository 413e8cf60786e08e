/*
 * Reads the documents under one parent id and stores lists of documents through a Room database.
 * The database constructor puts the database in first and an insertion adapter in second.
 * getByParentId and saveDocuments cast those two fields back, so both methods work only on an
 * instance built by that constructor. A read maps each cursor row into a DocumentDto field by
 * field, keeps SQL NULL as null, and frees the cursor and query at the end. A write runs inside
 * one transaction, so a list is stored whole or not at all.
 */
package document;

import app.db.BulkWriteStatement;
import app.db.DtoInsertionAdapter;
import app.db.EntityDeleteOrUpdateAdapter;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zalterel.car.common.AppDatabase_Impl;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class DocumentDao {
  // Holds either the database with its adapters, or three reflected methods.
  public final Object first;
  public final Object second;
  public final Object third;

  /**
   * Puts the database in first and the insertion adapter in second, which are the two values the
   * query and save methods cast back to their real types.
   */
  public DocumentDao(AppDatabase_Impl __db) {
    first = __db;
    second = new DtoInsertionAdapter(__db, 4);
    new EntityDeleteOrUpdateAdapter(__db, 6);
    new EntityDeleteOrUpdateAdapter(__db, 7);
    third = new BulkWriteStatement(__db, 5);
  }

  /**
   * Returns a new list of the rows whose parentId equals the argument, or an empty list when none
   * match. With no ORDER BY, the order of the rows is whatever SQLite yields.
   */
  public ArrayList<DocumentDto> getByParentId(final String parentId) {
    final String _sql = "SELECT * FROM documentdto WHERE parentId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null parentId binds SQL NULL, and parentId = NULL is never true in SQL, so a null argument
    // always gives an empty list.
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    // Throws ClassCastException on an instance built from three Methods.
    final RoomDatabase __db = (AppDatabase_Impl) first;
    __db.assertNotSuspendingTransaction();
    // Runs without copying the cursor and without a cancellation signal; the cursor stays open
    // until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once before the loop, so a column missing from documentdto
      // throws here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDocumentExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "documentExtension");
      final int _cursorIndexOfDocUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "docUrl");
      final int _cursorIndexOfDocumentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "documentSize");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
      final int _cursorIndexOfVideoChanel = CursorUtil.getColumnIndexOrThrow(_cursor, "videoChanel");
      final int _cursorIndexOfUploadedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedDate");
      // The list is sized to the row count so it does not grow while it is filled.
      final ArrayList<DocumentDto> _result = new ArrayList<DocumentDto>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocumentDto _item;
        _item = new DocumentDto();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _item.parentId = null;
        } else {
          _item.parentId = _cursor.getString(_cursorIndexOfParentId);
        }
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _item.iconUrl = null;
        } else {
          _item.iconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfDocumentExtension)) {
          _item.documentExtension = null;
        } else {
          _item.documentExtension = _cursor.getString(_cursorIndexOfDocumentExtension);
        }
        if (_cursor.isNull(_cursorIndexOfDocUrl)) {
          _item.docUrl = null;
        } else {
          _item.docUrl = _cursor.getString(_cursorIndexOfDocUrl);
        }
        if (_cursor.isNull(_cursorIndexOfDocumentSize)) {
          _item.documentSize = null;
        } else {
          _item.documentSize = _cursor.getString(_cursorIndexOfDocumentSize);
        }
        if (_cursor.isNull(_cursorIndexOfVideoDuration)) {
          _item.videoDuration = null;
        } else {
          _item.videoDuration = _cursor.getString(_cursorIndexOfVideoDuration);
        }
        if (_cursor.isNull(_cursorIndexOfVideoChanel)) {
          _item.videoChanel = null;
        } else {
          _item.videoChanel = _cursor.getString(_cursorIndexOfVideoChanel);
        }
        if (_cursor.isNull(_cursorIndexOfUploadedDate)) {
          _item.uploadedDate = null;
        } else {
          // uploadedDate is the only column read as a long; documentSize and the other columns are
          // read as text.
          _item.uploadedDate = _cursor.getLong(_cursorIndexOfUploadedDate);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query is handed back to Room's pool even when mapping throws,
      // and the statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The fields hold Methods here, so the casts in getByParentId and saveDocuments fail on an
   * instance built this way.
   */
  public DocumentDao(Method first, Method second, Method third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  /**
   * Inserts the whole list in one transaction. If the adapter throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back, so with three items and a failure on the second, none
   * of them is kept.
   */
  public final void saveDocuments(final List<DocumentDto> items) {
    final RoomDatabase __db = (AppDatabase_Impl) first;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      ((DtoInsertionAdapter) second).insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
