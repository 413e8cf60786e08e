package app.db.bookmark;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zalterel.car.common.AppDatabase_Impl;

import app.db.BulkWriteStatement;
import app.db.DtoInsertionAdapter;
import app.db.EntityDeleteOrUpdateAdapter;

public final class BookmarkDao {
    public final AppDatabase_Impl database;
    public final DtoInsertionAdapter insertionAdapter;
    public final BulkWriteStatement updateStatement;
    public final BulkWriteStatement deleteStatement;

    public BookmarkDao(final AppDatabase_Impl database) {
        this.database = database;
        this.insertionAdapter = new DtoInsertionAdapter(database, 1);
        new DtoInsertionAdapter(database, 2);
        new EntityDeleteOrUpdateAdapter(database, 2);
        new EntityDeleteOrUpdateAdapter(database, 3);
        this.updateStatement = new BulkWriteStatement(database, 2);
        this.deleteStatement = new BulkWriteStatement(database, 3);
    }

    public final BookmarkDto findByDocumentId(final String documentId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.j(1, "SELECT * FROM bookmarkdto WHERE documentId = ?");
        if (documentId == null) {
            query.N(1);
        } else {
            query.x(1, documentId);
        }
        final AppDatabase_Impl database = this.database;
        database.b();
        final Cursor cursor = DBUtil.b(database, query, false);
        try {
            final int documentIdIndex = CursorUtil.a(cursor, "documentId");
            final int parentIdIndex = CursorUtil.a(cursor, "parentId");
            final int documentNameIndex = CursorUtil.a(cursor, "documentName");
            final int documentUrlIndex = CursorUtil.a(cursor, "documentUrl");
            final int documentExtensionIndex = CursorUtil.a(cursor, "documentExtension");
            final int bookmarkDateIndex = CursorUtil.a(cursor, "bookmarkDate");
            BookmarkDto bookmarkDto;
            if (cursor.moveToFirst()) {
                String documentIdValue;
                if (cursor.isNull(documentIdIndex)) {
                    documentIdValue = null;
                } else {
                    documentIdValue = cursor.getString(documentIdIndex);
                }
                String parentId;
                if (cursor.isNull(parentIdIndex)) {
                    parentId = null;
                } else {
                    parentId = cursor.getString(parentIdIndex);
                }
                String documentName;
                if (cursor.isNull(documentNameIndex)) {
                    documentName = null;
                } else {
                    documentName = cursor.getString(documentNameIndex);
                }
                String documentUrl;
                if (cursor.isNull(documentUrlIndex)) {
                    documentUrl = null;
                } else {
                    documentUrl = cursor.getString(documentUrlIndex);
                }
                String documentExtension;
                if (cursor.isNull(documentExtensionIndex)) {
                    documentExtension = null;
                } else {
                    documentExtension = cursor.getString(documentExtensionIndex);
                }
                bookmarkDto = new BookmarkDto(documentIdValue, parentId, documentName, documentUrl, documentExtension);
                Long value;
                if (cursor.isNull(bookmarkDateIndex)) {
                    value = null;
                } else {
                    value = cursor.getLong(bookmarkDateIndex);
                }
                bookmarkDto.bookmarkDate = value;
            } else {
                bookmarkDto = null;
            }
            return bookmarkDto;
        } finally {
            cursor.close();
            query.l();
        }
    }
}
