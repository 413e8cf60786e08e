package message;

import app.db.BulkWriteStatement;
import app.db.DtoInsertionAdapter;
import app.db.EntityDeleteOrUpdateAdapter;

import android.database.Cursor;
import android.support.v4.media.g;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalterel.car.common.AppDatabase_Impl;

import java.util.Arrays;

/**
 * The database methods cast first and third, so they only work on a kind 0 instance. On kind 1,
 * first holds a String and the cast throws ClassCastException. toString builds text only for kind
 * 1.
 */
public final class MessageDao {
  // 0: database access object; 1: builder of a "Name{value, value}" description.
  public final int kind;
  public final Object first;
  public final Object second;
  public Object third;

  public MessageDao(AppDatabase_Impl __db) {
    kind = 0;
    this.first = __db;
    second = new DtoInsertionAdapter(__db, 6);
    new EntityDeleteOrUpdateAdapter(__db, 10);
    new EntityDeleteOrUpdateAdapter(__db, 11);
    third = new BulkWriteStatement(__db, 10);
  }

  public void deleteAll() {
    final RoomDatabase __db = (AppDatabase_Impl) first;
    __db.b();
    final SharedSQLiteStatement __preparedStmtOfDeleteAll = (BulkWriteStatement) third;
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.a();
    try {
      __db.c();
      try {
        _stmt.F();
        __db.m();
      } finally {
        __db.j();
      }
    } finally {
      __preparedStmtOfDeleteAll.c(_stmt);
    }
  }

  /**
   * limit 1 returns at most one row, and with no ORDER BY, SQLite does not define which match that
   * is. Returns null when nothing matches.
   */
  public Message2 getFirstByTypeAndStatus(final String type) {
    final String _sql = "SELECT * FROM messagedto WHERE type =? AND status = ? limit 1";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.j(_argCount, _sql);
    int _argIndex = 1;
    _statement.x(_argIndex, type);
    _argIndex = 2;
    _statement.V(_argIndex, 2);
    final RoomDatabase __db = (AppDatabase_Impl) first;
    __db.b();
    final Cursor _cursor = DBUtil.b(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.a(_cursor, "id");
      final int _cursorIndexOfSubject = CursorUtil.a(_cursor, "subject");
      final int _cursorIndexOfContent = CursorUtil.a(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.a(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.a(_cursor, "status");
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.l();
    }
  }

  @Override
  public String toString() {
    switch (kind) {
      case 1:
        {
          StringBuilder builder = new StringBuilder(32);
          builder.append((String) first);
          builder.append('{');
          // walk the chain of value holders after the empty head
          g holder = (g) ((g) second).b;
          // Empty before the first value and ", " after it, so no separator leads or trails.
          String separator = "";
          while (holder != null) {
            Object value = holder.a;
            builder.append(separator);
            // Arrays go through deepToString inside a one-element wrapper, which also accepts
            // primitive arrays; the wrapper's outer brackets are then cut off. For an int array
            // {1, 2}, deepToString gives "[[1, 2]]", and chars 1 to length-1 give "[1, 2]".
            if (value != null && value.getClass().isArray()) {
              String text = Arrays.deepToString(new Object[]{value});
              builder.append(text, 1, text.length() - 1);
            } else {
              // A null value appends the text null.
              builder.append(value);
            }
            holder = (g) holder.b;
            separator = ", ";
          }
          return builder.append('}').toString();
        }
      // Kind 0 falls back to Object's own toString.
      default:
        return super.toString();
    }
  }

  /**
   * second and third start at the same head holder, and toString begins with the holder after it.
   */
  public MessageDao(String first) {
    kind = 1;
    second = new g();
    third = second;
    this.first = first;
  }
}
