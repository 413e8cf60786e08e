/*
 * Reads and clears the bookmarkdto table, where each row describes one bookmarked document with
 * its id, parent id, name, URL, extension and a bookmark time in a nullable long. Reads map cursor
 * rows into BookmarkDto objects and always close the cursor and release the pooled query in
 * finally. deleteAll runs a shared statement inside a transaction. Every method calls
 * assertNotSuspendingTransaction before touching the database.
 */
package app.db.bookmark;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zalterel.car.common.AppDatabase_Impl;

import app.db.BulkWriteStatement;
import app.db.DtoInsertionAdapter;
import app.db.EntityDeleteOrUpdateAdapter;
import java.util.ArrayList;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BookmarkDao {
    public final AppDatabase_Impl database;
    /**
     * Insertion adapter for this database, built with 1.
     */
    public final DtoInsertionAdapter insertionAdapter;
    public final BulkWriteStatement deleteByDocumentIdStatement;
    /**
     * Shared statement that deleteAll acquires, runs and releases on each call.
     */
    public final BulkWriteStatement deleteStatement;

    public BookmarkDao(final AppDatabase_Impl database) {
        this.database = database;
        this.insertionAdapter = new DtoInsertionAdapter(database, 1);
        new DtoInsertionAdapter(database, 2);
        new EntityDeleteOrUpdateAdapter(database, 2);
        new EntityDeleteOrUpdateAdapter(database, 3);
        this.deleteByDocumentIdStatement = new BulkWriteStatement(database, 2);
        this.deleteStatement = new BulkWriteStatement(database, 3);
    }

    /**
     * Looks up one bookmark by documentId and returns null when no row matches; only the first row
     * is read if several match. A null documentId binds NULL, which matches nothing in SQL, so it
     * also returns null.
     */
    public final BookmarkDto findByDocumentId(final String documentId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM bookmarkdto WHERE documentId = ?", 1);
        if (documentId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, documentId);
        }
        final AppDatabase_Impl database = this.database;
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Columns are found by name, so the table's column order does not matter; a missing
            // column throws before any row is read.
            final int documentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "documentId");
            final int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
            final int documentNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "documentName");
            final int documentUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "documentUrl");
            final int documentExtensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "documentExtension");
            final int bookmarkDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookmarkDate");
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
                // The constructor stamps bookmarkDate with the current time, so the stored value
                // has to be assigned afterwards to replace it.
                bookmarkDto = new BookmarkDto(documentIdValue, parentId, documentName, documentUrl, documentExtension);
                Long value;
                if (cursor.isNull(bookmarkDateIndex)) {
                    value = null;
                } else {
                    value = cursor.getLong(bookmarkDateIndex);
                }
                // A NULL bookmarkDate in the row overwrites the constructor's timestamp with null
                // rather than keeping the current time.
                bookmarkDto.bookmarkDate = value;
            } else {
                bookmarkDto = null;
            }
            return bookmarkDto;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /** Every stored bookmark, for the bookmark list. */
    public final ArrayList<BookmarkDto> getAll() {
        // No parameters, so the query is acquired with 0 bind slots.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM bookmarkdto", 0);
        final AppDatabase_Impl database = this.database;
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            final int documentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "documentId");
            final int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
            final int documentNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "documentName");
            final int documentUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "documentUrl");
            final int documentExtensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "documentExtension");
            final int bookmarkDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookmarkDate");
            // Presized to the row count; an empty table gives an empty list, never null.
            final ArrayList<BookmarkDto> list = new ArrayList<BookmarkDto>(cursor.getCount());
            while (cursor.moveToNext()) {
                final BookmarkDto bookmark = new BookmarkDto(
                        cursor.isNull(documentIdIndex) ? null : cursor.getString(documentIdIndex),
                        cursor.isNull(parentIdIndex) ? null : cursor.getString(parentIdIndex),
                        cursor.isNull(documentNameIndex) ? null : cursor.getString(documentNameIndex),
                        cursor.isNull(documentUrlIndex) ? null : cursor.getString(documentUrlIndex),
                        cursor.isNull(documentExtensionIndex) ? null : cursor.getString(documentExtensionIndex));
                // Read after construction so the stored date, or null, replaces the time the
                // constructor set.
                bookmark.bookmarkDate = (cursor.isNull(bookmarkDateIndex) ? null : cursor.getLong(bookmarkDateIndex));
                list.add(bookmark);
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /** Removes every bookmark (deleteStatement). */
    public final void deleteAll() {
        final AppDatabase_Impl database = this.database;
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and is released in the outer
        // finally, so it goes back to its pool even when beginTransaction or the delete throws.
        final SupportSQLiteStatement statement = this.deleteStatement.acquire();
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Without this mark, endTransaction rolls the delete back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            this.deleteStatement.release(statement);
        }
    }
}
