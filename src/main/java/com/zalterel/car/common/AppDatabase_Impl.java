/*
 * Concrete Room database for AppDatabase. createOpenHelper builds a RoomOpenHelper that hands
 * schema work to AppDatabaseSchemaV2Delegate, and that delegate reaches protected RoomDatabase
 * state through getCallbacks, setDatabase and internalInitInvalidationTracker. The invalidation
 * tracker watches the same eleven tables, in the same order, that clearAllTables empties. Each DAO
 * getter creates its DAO on first use under a lock on this instance and reuses it afterward. No
 * type converters, auto-migrations or auto-migration specs are declared.
 */
package com.zalterel.car.common;

import app.db.ElementDao;

import app.db.bookmark.BookmarkDao;

import app.db.category.SecureCategoryDao;

import document.DocumentDao;

import maker.MakerDao;

import message.MessageDao;

import app.model.ModelDao;

import app.brand.BrandDao;

import R.SettingDao;

import app.config.ConfigDao;

import app.models.parent.YearDao;

import app.schema.AppDatabaseSchemaV2Delegate;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  public static final int INITIAL_VALUE;

  /** The schema version of @Database, as the schema delegate reads it. */
  public static final int VERSION = 2;

  /**
   * These DAO caches are volatile, so the unlocked first read in each getter sees a fully
   * constructed DAO once it has been set.
   */
  public volatile MakerDao makerDao;

  public volatile ModelDao modelDao;

  public volatile YearDao yearDao;

  public volatile ElementDao elementDao;

  public volatile DocumentDao documentDao;

  public volatile BrandDao brandDao;

  public volatile SecureCategoryDao secureCategoryDao;

  public volatile ConfigDao configDao;

  public volatile SettingDao settingDao;

  public volatile MessageDao messageDao;

  public volatile BookmarkDao bookmarkDao;

  static {
    INITIAL_VALUE = 0;
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper takes these two strings as the schema identity hash and the legacy identity
    // hash, and checks them when the database file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new AppDatabaseSchemaV2Delegate(this), "e9976f9afaa10e327fca348a42774240", "817e850043bd9c46d3a59977fbc180db");
    final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _builder.name(configuration.name);
    _builder.callback(_openCallback);
    // The helper comes from the configuration's factory, so it opens the file named in
    // AppDatabase.getInstance.
    return configuration.sqliteOpenHelperFactory.create(_builder.build());
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so no FTS shadow tables and no views are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MakerDto","ModelDto","YearDto","Element","DocumentDto","ReferenceDto","CategoryDto","VideoDto","SettingDto","MessageDto","BookmarkDto");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every DAO maps to an empty list, so no DAO requires a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MakerDao.class, Collections.emptyList());
    _typeConvertersMap.put(ModelDao.class, Collections.emptyList());
    _typeConvertersMap.put(YearDao.class, Collections.emptyList());
    _typeConvertersMap.put(ElementDao.class, Collections.emptyList());
    _typeConvertersMap.put(DocumentDao.class, Collections.emptyList());
    _typeConvertersMap.put(BrandDao.class, Collections.emptyList());
    _typeConvertersMap.put(SecureCategoryDao.class, Collections.emptyList());
    _typeConvertersMap.put(ConfigDao.class, Collections.emptyList());
    _typeConvertersMap.put(SettingDao.class, Collections.emptyList());
    _typeConvertersMap.put(MessageDao.class, Collections.emptyList());
    _typeConvertersMap.put(BookmarkDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The list is empty, so Room runs no auto-migrations; a version change relies on the
    // destructive fallback set in AppDatabase.getInstance.
    return new ArrayList<Migration>();
  }

  /** RoomDatabase declares this abstract; it empties every table in one transaction. */
  @Override
  public final void clearAllTables() {
    // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls back
    // every delete already run.
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      beginTransaction();
      for (String _table : new String[] {"MakerDto", "ModelDto", "YearDto", "Element", "DocumentDto", "ReferenceDto", "CategoryDto", "VideoDto", "SettingDto", "MessageDto", "BookmarkDto"}) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  /** The schema delegate (package app.schema) reaches RoomDatabase's protected members here. */
  public final List<? extends RoomDatabase.Callback> getCallbacks() {
    return mCallbacks;
  }

  /**
   * Gives the schema delegate write access to RoomDatabase's protected mDatabase field.
   */
  public final void setDatabase(final SupportSQLiteDatabase database) {
    mDatabase = database;
  }

  @Override
  public final void internalInitInvalidationTracker(final SupportSQLiteDatabase database) {
    // Only forwards to the superclass; overriding it as public lets the schema delegate call it.
    super.internalInitInvalidationTracker(database);
  }

  /**
   * Once set, the cached DAO is returned without locking. Otherwise the getter locks this
   * database, creates the DAO if it is still null, and returns it, so concurrent first calls share
   * one instance. Every getter below follows the same pattern.
   */
  @Override
  public final MakerDao getModelDao() {
    if (makerDao != null) {
      return makerDao;
    } else {
      synchronized(this) {
        if(makerDao == null) {
          makerDao = new MakerDao(this);
        }
        return makerDao;
      }
    }
  }

  @Override
  public final ModelDao getYearDao() {
    if (modelDao != null) {
      return modelDao;
    } else {
      synchronized(this) {
        if(modelDao == null) {
          modelDao = new ModelDao(this);
        }
        return modelDao;
      }
    }
  }

  @Override
  public final YearDao getBookmarkDao() {
    if (yearDao != null) {
      return yearDao;
    } else {
      synchronized(this) {
        if(yearDao == null) {
          yearDao = new YearDao(this);
        }
        return yearDao;
      }
    }
  }

  @Override
  public final ElementDao getMakerDao() {
    if (elementDao != null) {
      return elementDao;
    } else {
      synchronized(this) {
        if(elementDao == null) {
          elementDao = new ElementDao(this);
        }
        return elementDao;
      }
    }
  }

  @Override
  public final DocumentDao getDocumentDao() {
    if (documentDao != null) {
      return documentDao;
    } else {
      synchronized(this) {
        if(documentDao == null) {
          documentDao = new DocumentDao(this);
        }
        return documentDao;
      }
    }
  }

  @Override
  public final BrandDao getReferenceDao() {
    if (brandDao != null) {
      return brandDao;
    } else {
      synchronized(this) {
        if(brandDao == null) {
          brandDao = new BrandDao(this);
        }
        return brandDao;
      }
    }
  }

  @Override
  public final SecureCategoryDao getVideoDao() {
    if (secureCategoryDao != null) {
      return secureCategoryDao;
    } else {
      synchronized(this) {
        if(secureCategoryDao == null) {
          secureCategoryDao = new SecureCategoryDao(this);
        }
        return secureCategoryDao;
      }
    }
  }

  @Override
  public final ConfigDao getElementDao() {
    if (configDao != null) {
      return configDao;
    } else {
      synchronized(this) {
        if(configDao == null) {
          configDao = new ConfigDao(this);
        }
        return configDao;
      }
    }
  }

  @Override
  public final SettingDao getSettingDao() {
    if (settingDao != null) {
      return settingDao;
    } else {
      synchronized(this) {
        if(settingDao == null) {
          settingDao = new SettingDao(this);
        }
        return settingDao;
      }
    }
  }

  @Override
  public final MessageDao getCategoryDao() {
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        if(messageDao == null) {
          messageDao = new MessageDao(this);
        }
        return messageDao;
      }
    }
  }

  @Override
  public final BookmarkDao getMessageDao() {
    if (bookmarkDao != null) {
      return bookmarkDao;
    } else {
      synchronized(this) {
        if(bookmarkDao == null) {
          bookmarkDao = new BookmarkDao(this);
        }
        return bookmarkDao;
      }
    }
  }
}
