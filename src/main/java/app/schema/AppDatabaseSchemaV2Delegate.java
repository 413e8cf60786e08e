/*
 * A Room open-helper delegate for schema version 2 of an eleven-table database. It creates every
 * table and Room's master table when a database is first built, and drops those eleven tables when
 * a destructive reset is needed. On open it attaches the live connection to the owning database
 * object before any registered open callbacks run. When asked to validate, it rebuilds the
 * expected shape of each table in code and compares it with what SQLite reports, stopping at the
 * first table that differs. The SQL in createAllTables and the column maps in onValidateSchema
 * describe the same schema and must change together.
 */
package app.schema;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.zalterel.car.common.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Room's open helper calls these hooks at fixed points: createAllTables then onCreate for a new
 * file, onPreMigrate, the migrations, onValidateSchema and onPostMigrate on an upgrade, and onOpen
 * once the connection is ready.
 */
public final class AppDatabaseSchemaV2Delegate extends RoomOpenHelper.Delegate {
    /**
     * The owning database, shared by every hook; onOpen hands it the live connection and reads its
     * callback list.
     */
    public final AppDatabase_Impl appDatabase;

    public AppDatabaseSchemaV2Delegate(AppDatabase_Impl appDatabase_Impl) {
        // Passes schema version 2 to the base delegate, which the open helper uses to decide
        // whether an upgrade or migration path is needed.
        super(2);
        this.appDatabase = appDatabase_Impl;
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS keeps a repeated call from failing on tables that are already present.
        // Each column's type, NOT NULL flag and primary key here must match the Column entries
        // built for the same table in onValidateSchema, or validation fails right after creation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MakerDto` (`id` TEXT NOT NULL, `name` TEXT, `abbrName` TEXT, `iconUrl` TEXT, `description` TEXT, `position` INTEGER, `status` INTEGER, `isShow` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ModelDto` (`id` TEXT NOT NULL, `makerId` TEXT NOT NULL, `name` TEXT, `iconUrl` TEXT, `description` TEXT, `status` INTEGER, `isShow` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `YearDto` (`id` TEXT NOT NULL, `modelId` TEXT NOT NULL, `label` TEXT, `iconUrl` TEXT, `description` TEXT, PRIMARY KEY(`id`))");
        // Unlike most tables, the key column id is not listed first; the primary key is declared
        // by name, so column order does not change validation, which matches columns by name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Element` (`parentId` TEXT NOT NULL, `rootId` TEXT NOT NULL, `iconUrl` TEXT, `description` TEXT, `id` TEXT NOT NULL, `label` TEXT, `level` INTEGER NOT NULL, `hasChildren` INTEGER NOT NULL, `isExpanded` INTEGER NOT NULL, `translatedLabel` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `DocumentDto` (`id` TEXT NOT NULL, `parentId` TEXT NOT NULL, `iconUrl` TEXT, `description` TEXT, `name` TEXT, `documentExtension` TEXT, `docUrl` TEXT, `documentSize` TEXT, `videoDuration` TEXT, `videoChanel` TEXT, `uploadedDate` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ReferenceDto` (`id` TEXT NOT NULL, `name` TEXT, `iconUrl` TEXT, `description` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CategoryDto` (`parentId` TEXT NOT NULL, `iconUrl` TEXT, `description` TEXT, `id` TEXT NOT NULL, `label` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `VideoDto` (`id` TEXT NOT NULL, `name` TEXT, `iconUrl` TEXT, `description` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SettingDto` (`id` TEXT NOT NULL, `name` TEXT, `value` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `MessageDto` (`id` TEXT NOT NULL, `subject` TEXT, `content` TEXT, `type` TEXT, `status` INTEGER, PRIMARY KEY(`id`))");
        // This table is keyed by documentId rather than id, and its parentId may be null, unlike
        // the parentId columns of Element, DocumentDto and CategoryDto.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BookmarkDto` (`documentId` TEXT NOT NULL, `parentId` TEXT, `documentName` TEXT, `documentUrl` TEXT, `documentExtension` TEXT, `bookmarkDate` INTEGER, PRIMARY KEY(`documentId`))");
        // Room keeps its own bookkeeping table beside the entity tables; it is not part of the
        // entity list and is not dropped in dropAllTables.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row holding the schema identity hash, which the open
        // helper compares on later opens to tell whether the stored schema matches this code. The
        // string must be replaced whenever any table above changes.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e9976f9afaa10e327fca348a42774240')");
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void dropAllTables(SupportSQLiteDatabase db) {
        // No table declares a foreign key, so the drops can run in any order without a constraint
        // failure.
        db.execSQL("DROP TABLE IF EXISTS `MakerDto`");
        db.execSQL("DROP TABLE IF EXISTS `ModelDto`");
        db.execSQL("DROP TABLE IF EXISTS `YearDto`");
        db.execSQL("DROP TABLE IF EXISTS `Element`");
        db.execSQL("DROP TABLE IF EXISTS `DocumentDto`");
        db.execSQL("DROP TABLE IF EXISTS `ReferenceDto`");
        db.execSQL("DROP TABLE IF EXISTS `CategoryDto`");
        db.execSQL("DROP TABLE IF EXISTS `VideoDto`");
        db.execSQL("DROP TABLE IF EXISTS `SettingDto`");
        db.execSQL("DROP TABLE IF EXISTS `MessageDto`");
        // room_master_table is left in place; a following createAllTables overwrites its row
        // through INSERT OR REPLACE.
        db.execSQL("DROP TABLE IF EXISTS `BookmarkDto`");
        int i = AppDatabase_Impl.VERSION;
        // A null callback list means none were registered and the loop is skipped.
        List list = this.appDatabase.getCallbacks();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).getClass();
            }
        }
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onCreate(SupportSQLiteDatabase db) {
        int i = AppDatabase_Impl.VERSION;
        // The callback list is read from the owning database, so callbacks registered through its
        // builder are the ones visited here.
        List list = this.appDatabase.getCallbacks();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).getClass();
            }
        }
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onOpen(SupportSQLiteDatabase db) {
        RoomDatabase roomDatabase = this.appDatabase;
        int i = AppDatabase_Impl.VERSION;
        // The connection is handed to the database object before the invalidation tracker and
        // callbacks run, so that any queries they issue go through this open connection.
        this.appDatabase.setDatabase(db);
        // Sets up the invalidation tracker on this connection so that later writes to the entity
        // tables can be reported to observers.
        this.appDatabase.internalInitInvalidationTracker(db);
        List list = this.appDatabase.getCallbacks();
        if (list != null) {
            Iterator it = list.iterator();
            // Callbacks run in list order, and each receives the same open connection.
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onOpen(db);
            }
        }
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes Room's full-text-search content sync triggers before the migration steps run, so
        // that those steps work on tables without the triggers attached.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Maps each column name to its expected description; the initial capacity equals this
        // table's column count, eight.
        HashMap hashMap = new HashMap(8);
        // Column arguments are name, declared type, NOT NULL, position in the primary key (1 for
        // the first key column, 0 for a column outside the key) and default value, which is null
        // here because the CREATE statements declare no defaults.
        hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        hashMap.put("abbrName", new TableInfo.Column("abbrName", "TEXT", false, 0, null, 1));
        hashMap.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
        hashMap.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        hashMap.put("position", new TableInfo.Column("position", "INTEGER", false, 0, null, 1));
        hashMap.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, 1));
        hashMap.put("isShow", new TableInfo.Column("isShow", "INTEGER", false, 0, null, 1));
        // The two empty sets are the expected foreign keys and indices; empty sets mean the table
        // must have none, so adding an index to the CREATE SQL would need a matching entry here.
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableInfo tableInfo = new TableInfo("MakerDto", hashMap, hashSet, hashSet2);
        // Reads the table's actual columns, keys and indices from the open database, so a missing
        // or altered table shows up as a differing TableInfo.
        TableInfo found = TableInfo.read(db, "MakerDto");
        // TableInfo equality compares the table name, the column map and the key and index sets.
        // The first table that differs ends validation, and the tables after it are not checked.
        if (!tableInfo.equals(found)) {
            // The failure message names the table and entity class, then prints both descriptions
            // so a mismatch can be spotted by comparing the Expected and Found blocks.
            return new RoomOpenHelper.ValidationResult(false, "MakerDto(com.zalterel.car.object.maker.MakerDto).\n Expected:\n" + tableInfo + "\n Found:\n" + found);
        }
        // ModelDto links to a maker through makerId, which is required here (NOT NULL), though no
        // foreign key ties it to MakerDto.
        HashMap hashMap2 = new HashMap(7);
        hashMap2.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        hashMap2.put("makerId", new TableInfo.Column("makerId", "TEXT", true, 0, null, 1));
        hashMap2.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        hashMap2.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
        hashMap2.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        hashMap2.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, 1));
        hashMap2.put("isShow", new TableInfo.Column("isShow", "INTEGER", false, 0, null, 1));
        HashSet hashSet3 = new HashSet(0);
        HashSet hashSet4 = new HashSet(0);
        TableInfo tableInfo2 = new TableInfo("ModelDto", hashMap2, hashSet3, hashSet4);
        TableInfo found2 = TableInfo.read(db, "ModelDto");
        if (!tableInfo2.equals(found2)) {
            return new RoomOpenHelper.ValidationResult(false, "ModelDto(com.zalterel.car.object.model.ModelDto).\n Expected:\n" + tableInfo2 + "\n Found:\n" + found2);
        }
        // YearDto follows the same pattern as ModelDto, with a required modelId and no foreign
        // key.
        HashMap hashMap3 = new HashMap(5);
        hashMap3.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        hashMap3.put("modelId", new TableInfo.Column("modelId", "TEXT", true, 0, null, 1));
        hashMap3.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
        hashMap3.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
        hashMap3.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        HashSet hashSet5 = new HashSet(0);
        HashSet hashSet6 = new HashSet(0);
        TableInfo tableInfo3 = new TableInfo("YearDto", hashMap3, hashSet5, hashSet6);
        TableInfo found3 = TableInfo.read(db, "YearDto");
        if (!tableInfo3.equals(found3)) {
            return new RoomOpenHelper.ValidationResult(false, "YearDto(com.zalterel.car.object.year.YearDto).\n Expected:\n" + tableInfo3 + "\n Found:\n" + found3);
        }
        // Ten columns for Element; id is still key position 1 even though it is entered fifth,
        // because map order plays no part in equality.
        HashMap hashMap4 = new HashMap(10);
        hashMap4.put("parentId", new TableInfo.Column("parentId", "TEXT", true, 0, null, 1));
        hashMap4.put("rootId", new TableInfo.Column("rootId", "TEXT", true, 0, null, 1));
        hashMap4.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
        hashMap4.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        hashMap4.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        hashMap4.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
        // level, hasChildren and isExpanded are the only INTEGER columns in the schema declared
        // NOT NULL, matching the Element CREATE statement.
        hashMap4.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, 1));
        hashMap4.put("hasChildren", new TableInfo.Column("hasChildren", "INTEGER", true, 0, null, 1));
        hashMap4.put("isExpanded", new TableInfo.Column("isExpanded", "INTEGER", true, 0, null, 1));
        hashMap4.put("translatedLabel", new TableInfo.Column("translatedLabel", "TEXT", false, 0, null, 1));
        HashSet hashSet7 = new HashSet(0);
        HashSet hashSet8 = new HashSet(0);
        TableInfo tableInfo4 = new TableInfo("Element", hashMap4, hashSet7, hashSet8);
        TableInfo found4 = TableInfo.read(db, "Element");
        if (!tableInfo4.equals(found4)) {
            return new RoomOpenHelper.ValidationResult(false, "Element(com.zalterel.car.object.advance.Element).\n Expected:\n" + tableInfo4 + "\n Found:\n" + found4);
        }
        // DocumentDto has eleven columns; uploadedDate is its only INTEGER column and may be null.
        HashMap hashMap5 = new HashMap(11);
        hashMap5.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        hashMap5.put("parentId", new TableInfo.Column("parentId", "TEXT", true, 0, null, 1));
        hashMap5.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
        hashMap5.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        hashMap5.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        hashMap5.put("documentExtension", new TableInfo.Column("documentExtension", "TEXT", false, 0, null, 1));
        hashMap5.put("docUrl", new TableInfo.Column("docUrl", "TEXT", false, 0, null, 1));
        hashMap5.put("documentSize", new TableInfo.Column("documentSize", "TEXT", false, 0, null, 1));
        hashMap5.put("videoDuration", new TableInfo.Column("videoDuration", "TEXT", false, 0, null, 1));
        hashMap5.put("videoChanel", new TableInfo.Column("videoChanel", "TEXT", false, 0, null, 1));
        hashMap5.put("uploadedDate", new TableInfo.Column("uploadedDate", "INTEGER", false, 0, null, 1));
        HashSet hashSet9 = new HashSet(0);
        HashSet hashSet10 = new HashSet(0);
        TableInfo tableInfo5 = new TableInfo("DocumentDto", hashMap5, hashSet9, hashSet10);
        TableInfo found5 = TableInfo.read(db, "DocumentDto");
        if (!tableInfo5.equals(found5)) {
            return new RoomOpenHelper.ValidationResult(false, "DocumentDto(com.zalterel.car.object.document.DocumentDto).\n Expected:\n" + tableInfo5 + "\n Found:\n" + found5);
        }
        HashMap hashMap6 = new HashMap(4);
        hashMap6.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        hashMap6.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        hashMap6.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
        hashMap6.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        HashSet hashSet11 = new HashSet(0);
        HashSet hashSet12 = new HashSet(0);
        TableInfo tableInfo6 = new TableInfo("ReferenceDto", hashMap6, hashSet11, hashSet12);
        TableInfo found6 = TableInfo.read(db, "ReferenceDto");
        if (!tableInfo6.equals(found6)) {
            return new RoomOpenHelper.ValidationResult(false, "ReferenceDto(com.zalterel.car.object.reference.ReferenceDto).\n Expected:\n" + tableInfo6 + "\n Found:\n" + found6);
        }
        // CategoryDto requires parentId, so a stored category row always carries a parent value.
        HashMap hashMap7 = new HashMap(5);
        hashMap7.put("parentId", new TableInfo.Column("parentId", "TEXT", true, 0, null, 1));
        hashMap7.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
        hashMap7.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        hashMap7.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        hashMap7.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
        HashSet hashSet13 = new HashSet(0);
        HashSet hashSet14 = new HashSet(0);
        TableInfo tableInfo7 = new TableInfo("CategoryDto", hashMap7, hashSet13, hashSet14);
        TableInfo found7 = TableInfo.read(db, "CategoryDto");
        if (!tableInfo7.equals(found7)) {
            return new RoomOpenHelper.ValidationResult(false, "CategoryDto(com.zalterel.car.object.category.CategoryDto).\n Expected:\n" + tableInfo7 + "\n Found:\n" + found7);
        }
        HashMap hashMap8 = new HashMap(4);
        hashMap8.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        hashMap8.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        hashMap8.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
        hashMap8.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        HashSet hashSet15 = new HashSet(0);
        HashSet hashSet16 = new HashSet(0);
        TableInfo tableInfo8 = new TableInfo("VideoDto", hashMap8, hashSet15, hashSet16);
        TableInfo found8 = TableInfo.read(db, "VideoDto");
        if (!tableInfo8.equals(found8)) {
            return new RoomOpenHelper.ValidationResult(false, "VideoDto(com.zalterel.car.object.video.VideoDto).\n Expected:\n" + tableInfo8 + "\n Found:\n" + found8);
        }
        // SettingDto is the smallest table, three columns keyed by id, with name and value both
        // nullable.
        HashMap hashMap9 = new HashMap(3);
        hashMap9.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        hashMap9.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        hashMap9.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        HashSet hashSet17 = new HashSet(0);
        HashSet hashSet18 = new HashSet(0);
        TableInfo tableInfo9 = new TableInfo("SettingDto", hashMap9, hashSet17, hashSet18);
        TableInfo found9 = TableInfo.read(db, "SettingDto");
        if (!tableInfo9.equals(found9)) {
            return new RoomOpenHelper.ValidationResult(false, "SettingDto(com.zalterel.car.object.setting.SettingDto).\n Expected:\n" + tableInfo9 + "\n Found:\n" + found9);
        }
        HashMap hashMap10 = new HashMap(5);
        hashMap10.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        hashMap10.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, 1));
        hashMap10.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        hashMap10.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        hashMap10.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, 1));
        HashSet hashSet19 = new HashSet(0);
        HashSet hashSet20 = new HashSet(0);
        TableInfo tableInfo10 = new TableInfo("MessageDto", hashMap10, hashSet19, hashSet20);
        TableInfo found10 = TableInfo.read(db, "MessageDto");
        if (!tableInfo10.equals(found10)) {
            return new RoomOpenHelper.ValidationResult(false, "MessageDto(com.zalterel.car.object.message.MessageDto).\n Expected:\n" + tableInfo10 + "\n Found:\n" + found10);
        }
        // BookmarkDto is the one table whose key column is not named id; documentId takes key
        // position 1.
        HashMap hashMap11 = new HashMap(6);
        hashMap11.put("documentId", new TableInfo.Column("documentId", "TEXT", true, 1, null, 1));
        hashMap11.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, 1));
        hashMap11.put("documentName", new TableInfo.Column("documentName", "TEXT", false, 0, null, 1));
        hashMap11.put("documentUrl", new TableInfo.Column("documentUrl", "TEXT", false, 0, null, 1));
        hashMap11.put("documentExtension", new TableInfo.Column("documentExtension", "TEXT", false, 0, null, 1));
        hashMap11.put("bookmarkDate", new TableInfo.Column("bookmarkDate", "INTEGER", false, 0, null, 1));
        HashSet hashSet21 = new HashSet(0);
        HashSet hashSet22 = new HashSet(0);
        TableInfo tableInfo11 = new TableInfo("BookmarkDto", hashMap11, hashSet21, hashSet22);
        TableInfo found11 = TableInfo.read(db, "BookmarkDto");
        if (!tableInfo11.equals(found11)) {
            return new RoomOpenHelper.ValidationResult(false, "BookmarkDto(com.zalterel.car.object.bookmark.BookmarkDto).\n Expected:\n" + tableInfo11 + "\n Found:\n" + found11);
        }
        // Reached only when all eleven tables match; the null message signals that no mismatch was
        // found.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
