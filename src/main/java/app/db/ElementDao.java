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

public final class ElementDao {
    public final AppDatabase_Impl database;
    public final DtoInsertionAdapter insertionAdapter;
    public final EntityDeleteOrUpdateAdapter entityAdapter;
    public final BulkWriteStatement expandStatement;
    public final BulkWriteStatement resetStatement;

    public ElementDao(final AppDatabase_Impl database) {
        this.database = database;
        this.insertionAdapter = new DtoInsertionAdapter(database, 0);
        new EntityDeleteOrUpdateAdapter(database, 0);
        this.entityAdapter = new EntityDeleteOrUpdateAdapter(database, 1);
        this.expandStatement = new BulkWriteStatement(database, 0);
        this.resetStatement = new BulkWriteStatement(database, 1);
    }

    public final void setAllExpanded(final boolean expanded) {
        final AppDatabase_Impl database = this.database;
        database.b();
        final SharedSQLiteStatement expandStatement = this.expandStatement;
        final SupportSQLiteStatement statement = expandStatement.a();
        statement.V(0, 1);
        statement.V((long) (expanded ? 1 : 0), 2);
        try {
            database.c();
            try {
                statement.F();
                database.m();
            } finally {
                database.j();
            }
        } finally {
            expandStatement.c(statement);
        }
    }

    public final ArrayList findByParentId(final String parentId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.j(1, "SELECT * FROM element WHERE parentId = ?");
        if (parentId == null) {
            query.N(1);
        } else {
            query.x(1, parentId);
        }
        final RoomDatabase database = this.database;
        database.b();
        final Cursor cursor = DBUtil.b(database, query, false);
        try {
            final int parentIdIndex = CursorUtil.a(cursor, "parentId");
            final int rootIdIndex = CursorUtil.a(cursor, "rootId");
            final int iconUrlIndex = CursorUtil.a(cursor, "iconUrl");
            final int descriptionIndex = CursorUtil.a(cursor, "description");
            final int idIndex = CursorUtil.a(cursor, "id");
            final int labelIndex = CursorUtil.a(cursor, "label");
            final int levelIndex = CursorUtil.a(cursor, "level");
            final int hasChildrenIndex = CursorUtil.a(cursor, "hasChildren");
            final int isExpandedIndex = CursorUtil.a(cursor, "isExpanded");
            final int translatedLabelIndex = CursorUtil.a(cursor, "translatedLabel");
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
            query.l();
        }
    }

    public final ArrayList findByRootId(final String rootId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.j(1, "SELECT * FROM element WHERE rootId =?");
        if (rootId == null) {
            query.N(1);
        } else {
            query.x(1, rootId);
        }
        final RoomDatabase database = this.database;
        database.b();
        final Cursor cursor = DBUtil.b(database, query, false);
        try {
            final int parentIdIndex = CursorUtil.a(cursor, "parentId");
            final int rootIdIndex = CursorUtil.a(cursor, "rootId");
            final int iconUrlIndex = CursorUtil.a(cursor, "iconUrl");
            final int descriptionIndex = CursorUtil.a(cursor, "description");
            final int idIndex = CursorUtil.a(cursor, "id");
            final int labelIndex = CursorUtil.a(cursor, "label");
            final int levelIndex = CursorUtil.a(cursor, "level");
            final int hasChildrenIndex = CursorUtil.a(cursor, "hasChildren");
            final int isExpandedIndex = CursorUtil.a(cursor, "isExpanded");
            final int translatedLabelIndex = CursorUtil.a(cursor, "translatedLabel");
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
            query.l();
        }
    }

    public final ArrayList searchInRoot(final String rootId, final String pattern) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.j(3, "SELECT distinct ((IFNULL(y.label || ' » ', '')) || (IFNULL(k.label || ' » ', '')) || j.label || ' » ') AS translatedLabel , e.label, e.id, e.parentId, e.rootId, e.isExpanded, e.description, e.hasChildren, e.iconUrl, e.level FROM element e LEFT JOIN element j ON e.parentId = j.id LEFT JOIN element k ON j.parentId = k.id LEFT JOIN element y ON k.parentId = y.id WHERE e.rootId = ? AND (e.label LIKE ? OR e.description LIKE ?) ORDER BY e.label LIMIT 50");
        if (rootId == null) {
            query.N(1);
        } else {
            query.x(1, rootId);
        }
        if (pattern == null) {
            query.N(2);
        } else {
            query.x(2, pattern);
        }
        if (pattern == null) {
            query.N(3);
        } else {
            query.x(3, pattern);
        }
        final RoomDatabase database = this.database;
        database.b();
        final Cursor cursor = DBUtil.b(database, query, false);
        try {
            // Columns are read by their position in the SELECT list above.
            final ArrayList list = new ArrayList(cursor.getCount());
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
                final boolean isExpanded = cursor.getInt(5) != 0;
                final boolean hasChildren = cursor.getInt(7) != 0;
                final int level = cursor.getInt(9);
                final Element element = new Element(level, labelValue, idValue, rootIdValue, parentIdValue, hasChildren, isExpanded);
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
            query.l();
        }
    }
}
