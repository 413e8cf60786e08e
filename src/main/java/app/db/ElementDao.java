/*
 * Reads and writes the element table, a tree stored as rows that each carry their own id, their
 * parent's id, their root's id, a level and flags for having children and being expanded. Each
 * read binds one parameter into a pooled RoomSQLiteQuery, runs it through DBUtil.query and maps
 * every cursor row into an Element, always closing the cursor and releasing the query in a finally
 * block. Writes go through an insertion adapter, an update adapter or a shared statement, each
 * wrapped in its own transaction. Every method calls assertNotSuspendingTransaction before it
 * touches the database.
 */
package app.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalterel.car.common.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

public final class ElementDao {
    /**
     * Shared by every method here; all queries, statements and transactions run against this one
     * database.
     */
    public final AppDatabase_Impl database;
    /**
     * The adapter that insertAll hands its list to, built for this database with 0.
     */
    public final DtoInsertionAdapter insertionAdapter;
    /**
     * The adapter that update hands a single element to, built with 1.
     */
    public final EntityDeleteOrUpdateAdapter entityAdapter;
    /**
     * Shared, reusable statement run by setAllExpanded; it is acquired and released around each
     * run, never kept bound between calls.
     */
    public final BulkWriteStatement expandStatement;
    public final BulkWriteStatement deleteAllStatement;

    public ElementDao(final AppDatabase_Impl database) {
        this.database = database;
        this.insertionAdapter = new DtoInsertionAdapter(database, 0);
        new EntityDeleteOrUpdateAdapter(database, 0);
        this.entityAdapter = new EntityDeleteOrUpdateAdapter(database, 1);
        this.expandStatement = new BulkWriteStatement(database, 0);
        this.deleteAllStatement = new BulkWriteStatement(database, 1);
    }

    /**
     * Binds 0 to the statement's first parameter and the flag as 1 or 0 to its second, then runs
     * it once as an update or delete; which rows it touches is set by the statement's own SQL, not
     * here.
     */
    public final void setAllExpanded(final boolean hasChildren) {
        final AppDatabase_Impl database = this.database;
        database.assertNotSuspendingTransaction();
        final SharedSQLiteStatement expandStatement = this.expandStatement;
        // Acquiring the shared statement hands out one compiled statement, so it must go back
        // through release in the outer finally even when the transaction throws, or later callers
        // cannot reuse it.
        final SupportSQLiteStatement statement = expandStatement.acquire();
        // Parameters are bound before the transaction opens; binding does no database work, so
        // there is nothing to roll back if it fails.
        statement.bindLong(1, 0);
        statement.bindLong(2, hasChildren ? 1 : 0);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Only a run that reaches this line commits; if executeUpdateDelete throws,
                // endTransaction runs without the success mark and the change is rolled back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            expandStatement.release(statement);
        }
    }

    /**
     * Returns every element whose parentId equals the argument, as a list sized to the row count
     * and in no guaranteed order. A null argument is bound as SQL NULL, and since parentId = NULL
     * is never true in SQL, that returns an empty list rather than the root rows.
     */
    public final ArrayList findByParentId(final String parentId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM element WHERE parentId = ?", 1);
        if (parentId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, parentId);
        }
        final RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        // The cursor must be closed and the pooled query released whatever happens below, which is
        // why everything after this line sits in try/finally.
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Columns are looked up by name rather than position, so the column order of SELECT *
            // does not matter; a column missing from the table makes getColumnIndexOrThrow throw
            // before any row is read.
            final int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
            final int rootIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rootId");
            final int iconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconUrl");
            final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
            final int levelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "level");
            final int hasChildrenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasChildren");
            final int isExpandedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isExpanded");
            final int translatedLabelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "translatedLabel");
            // Presized to the cursor's row count so the list does not grow while rows are added;
            // an empty result gives an empty list, never null.
            final ArrayList list = new ArrayList<Object>(cursor.getCount());
            while (cursor.moveToNext()) {
                String parentIdValue;
                // Text columns are checked with isNull first so a stored NULL becomes a Java null
                // rather than relying on what getString returns for it.
                if (cursor.isNull(parentIdIndex)) {
                    parentIdValue = null;
                } else {
                    parentIdValue = cursor.getString(parentIdIndex);
                }
                String rootIdValue;
                if (cursor.isNull(rootIdIndex)) {
                    rootIdValue = null;
                } else {
                    rootIdValue = cursor.getString(rootIdIndex);
                }
                String idValue;
                if (cursor.isNull(idIndex)) {
                    idValue = null;
                } else {
                    idValue = cursor.getString(idIndex);
                }
                String labelValue;
                if (cursor.isNull(labelIndex)) {
                    labelValue = null;
                } else {
                    labelValue = cursor.getString(labelIndex);
                }
                // level and the two flags are read with getInt, so a stored NULL reads as 0, which
                // becomes level 0 and false for both flags.
                final int level = cursor.getInt(levelIndex);
                final boolean hasChildren = cursor.getInt(hasChildrenIndex) != 0;
                final boolean isExpanded = cursor.getInt(isExpandedIndex) != 0;
                // The constructor takes level, label, id, rootId, parentId, hasChildren,
                // isExpanded in that order, unlike the order the values were read; all four text
                // values are Strings, so swapping two of them would compile and silently mismatch
                // fields.
                final Element element = new Element(level, labelValue, idValue, rootIdValue, parentIdValue, hasChildren, isExpanded);
                // iconUrl, description and translatedLabel are not constructor arguments, so they
                // are assigned on the new object afterwards.
                if (cursor.isNull(iconUrlIndex)) {
                    element.iconUrl = null;
                } else {
                    element.iconUrl = cursor.getString(iconUrlIndex);
                }
                if (cursor.isNull(descriptionIndex)) {
                    element.description = null;
                } else {
                    element.description = cursor.getString(descriptionIndex);
                }
                element.translatedLabel = (cursor.isNull(translatedLabelIndex) ? null : cursor.getString(translatedLabelIndex));
                list.add(element);
            }
            return list;
        } finally {
            // The cursor is closed before the query is released back to Room's pool, on both the
            // normal return and any exception.
            cursor.close();
            query.release();
        }
    }

    /**
     * Same row mapping as findByParentId, but filtered on rootId, so it returns every stored
     * element that names this root, across all levels; a null root binds NULL and matches nothing.
     */
    public final ArrayList findByRootId(final String rootId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM element WHERE rootId =?", 1);
        if (rootId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, rootId);
        }
        final RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        // Runs on the calling thread; as in the other reads, no transaction is opened for a single
        // SELECT.
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            final int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
            final int rootIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rootId");
            final int iconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconUrl");
            final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
            final int levelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "level");
            final int hasChildrenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasChildren");
            final int isExpandedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isExpanded");
            final int translatedLabelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "translatedLabel");
            // Presized list, empty but not null when no row carries this root.
            final ArrayList list = new ArrayList<Object>(cursor.getCount());
            while (cursor.moveToNext()) {
                String parentIdValue;
                if (cursor.isNull(parentIdIndex)) {
                    parentIdValue = null;
                } else {
                    parentIdValue = cursor.getString(parentIdIndex);
                }
                String rootIdValue;
                if (cursor.isNull(rootIdIndex)) {
                    rootIdValue = null;
                } else {
                    rootIdValue = cursor.getString(rootIdIndex);
                }
                String idValue;
                if (cursor.isNull(idIndex)) {
                    idValue = null;
                } else {
                    idValue = cursor.getString(idIndex);
                }
                String labelValue;
                if (cursor.isNull(labelIndex)) {
                    labelValue = null;
                } else {
                    labelValue = cursor.getString(labelIndex);
                }
                final int level = cursor.getInt(levelIndex);
                final boolean hasChildren = cursor.getInt(hasChildrenIndex) != 0;
                final boolean isExpanded = cursor.getInt(isExpandedIndex) != 0;
                // Same argument order as in findByParentId: level, label, id, rootId, parentId,
                // then the two flags.
                final Element element = new Element(level, labelValue, idValue, rootIdValue, parentIdValue, hasChildren, isExpanded);
                if (cursor.isNull(iconUrlIndex)) {
                    element.iconUrl = null;
                } else {
                    element.iconUrl = cursor.getString(iconUrlIndex);
                }
                if (cursor.isNull(descriptionIndex)) {
                    element.description = null;
                } else {
                    element.description = cursor.getString(descriptionIndex);
                }
                element.translatedLabel = (cursor.isNull(translatedLabelIndex) ? null : cursor.getString(translatedLabelIndex));
                list.add(element);
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Searches one root's elements for a label or description matching pattern, with at most 50
     * distinct rows ordered by label. pattern is used as a LIKE pattern exactly as given, so the
     * caller supplies any % or _ wildcards; a null pattern binds NULL, which makes both LIKE tests
     * fail and returns no rows.
     */
    public final ArrayList searchInRoot(final String rootId, final String pattern) {
        // Joins up to three ancestors: j is the parent, k the grandparent and y the
        // great-grandparent. Each label || ' » ' becomes NULL when that ancestor is missing and
        // IFNULL turns it into an empty string, while j.label is not wrapped, so a row with no
        // parent gets a NULL path. For example, a parent labelled Engine under Car with no further
        // ancestor gives '' + 'Car » ' + 'Engine » ', that is 'Car » Engine » '.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT distinct ((IFNULL(y.label || ' » ', '')) || (IFNULL(k.label || ' » ', '')) || j.label || ' » ') AS translatedLabel , e.label, e.id, e.parentId, e.rootId, e.isExpanded, e.description, e.hasChildren, e.iconUrl, e.level FROM element e LEFT JOIN element j ON e.parentId = j.id LEFT JOIN element k ON j.parentId = k.id LEFT JOIN element y ON k.parentId = y.id WHERE e.rootId = ? AND (e.label LIKE ? OR e.description LIKE ?) ORDER BY e.label LIMIT 50", 3);
        if (rootId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, rootId);
        }
        // The same pattern is bound twice, to parameter 2 for the label test and parameter 3 for
        // the description test.
        if (pattern == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, pattern);
        }
        if (pattern == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, pattern);
        }
        final RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Columns are read by their position in the SELECT list above.
            final ArrayList list = new ArrayList(cursor.getCount());
            // Positions follow the SELECT list: 0 path, 1 label, 2 id, 3 parentId, 4 rootId, 5
            // isExpanded, 6 description, 7 hasChildren, 8 iconUrl, 9 level.
            while (cursor.moveToNext()) {
                String labelValue;
                if (cursor.isNull(1)) {
                    labelValue = null;
                } else {
                    labelValue = cursor.getString(1);
                }
                String idValue;
                if (cursor.isNull(2)) {
                    idValue = null;
                } else {
                    idValue = cursor.getString(2);
                }
                String parentIdValue;
                if (cursor.isNull(3)) {
                    parentIdValue = null;
                } else {
                    parentIdValue = cursor.getString(3);
                }
                String rootIdValue;
                if (cursor.isNull(4)) {
                    rootIdValue = null;
                } else {
                    rootIdValue = cursor.getString(4);
                }
                // The flags and level come from positions 5, 7 and 9, which are not adjacent,
                // because the SELECT list interleaves them with the text columns.
                final boolean isExpanded = cursor.getInt(5) != 0;
                final boolean hasChildren = cursor.getInt(7) != 0;
                final int level = cursor.getInt(9);
                final Element element = new Element(level, labelValue, idValue, rootIdValue, parentIdValue, hasChildren, isExpanded);
                // Here translatedLabel holds the ancestor path computed by the query, not the
                // value stored in the row's own translatedLabel column.
                element.translatedLabel = (cursor.isNull(0) ? null : cursor.getString(0));
                if (cursor.isNull(6)) {
                    element.description = null;
                } else {
                    element.description = cursor.getString(6);
                }
                if (cursor.isNull(8)) {
                    element.iconUrl = null;
                } else {
                    element.iconUrl = cursor.getString(8);
                }
                list.add(element);
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /** Stores the rows of a synced tree; an element with a stored id replaces that row. */
    public final void insertAll(final List<Element> elements) {
        final RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole list is written inside one transaction, so if any element fails the
            // earlier ones in the same call are rolled back too.
            this.insertionAdapter.insert(elements);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Returns the element with this id, or null when none is stored. */
    public final Element findById(final String id) {
        // Returns only the first matching row; id matches at most one row only if the table keeps
        // ids unique, which this query does not check.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM element WHERE id = ?", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        final RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        // A null id binds NULL, matches no row, and the method returns null just as it does for an
        // unknown id.
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            final int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
            final int rootIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rootId");
            final int iconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconUrl");
            final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
            final int levelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "level");
            final int hasChildrenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasChildren");
            final int isExpandedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isExpanded");
            final int translatedLabelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "translatedLabel");
            Element element = null;
            // moveToFirst is false on an empty cursor, so element stays null and that null is
            // returned.
            if (cursor.moveToFirst()) {
                // Arguments follow the constructor's order: level, label, id, rootId, parentId,
                // hasChildren, isExpanded.
                element = new Element(cursor.getInt(levelIndex),
                        cursor.isNull(labelIndex) ? null : cursor.getString(labelIndex),
                        cursor.isNull(idIndex) ? null : cursor.getString(idIndex),
                        cursor.isNull(rootIdIndex) ? null : cursor.getString(rootIdIndex),
                        cursor.isNull(parentIdIndex) ? null : cursor.getString(parentIdIndex),
                        cursor.getInt(hasChildrenIndex) != 0, cursor.getInt(isExpandedIndex) != 0);
                element.iconUrl = (cursor.isNull(iconUrlIndex) ? null : cursor.getString(iconUrlIndex));
                element.description = (cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex));
                element.translatedLabel = (cursor.isNull(translatedLabelIndex) ? null : cursor.getString(translatedLabelIndex));
            }
            return element;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /** Writes every column of the element back to the row with its id. */
    public final void update(final Element element) {
        final RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The adapter writes the element inside this transaction; if it throws, the
            // transaction ends without being marked successful and nothing is changed.
            this.entityAdapter.handle(element);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
