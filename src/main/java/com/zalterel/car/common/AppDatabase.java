/*
 * Declares the Room database at schema version 2, with one abstract accessor per DAO and a
 * process-wide singleton. getInstance builds it once from the application context, allows
 * main-thread queries, and falls back to destructive migration. As a result, a version change with
 * no migration drops and recreates the tables instead of failing.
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

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(version = 2)
public abstract class AppDatabase extends RoomDatabase {

    /**
     * Each accessor returns the DAO type declared beside it; for example, getModelDao returns a
     * MakerDao.
     */
    public abstract MakerDao getModelDao();

    public abstract ModelDao getYearDao();

    public abstract YearDao getBookmarkDao();

    public abstract ElementDao getMakerDao();

    public abstract DocumentDao getDocumentDao();

    public abstract BrandDao getReferenceDao();

    public abstract SecureCategoryDao getVideoDao();

    public abstract ConfigDao getElementDao();

    public abstract SettingDao getSettingDao();

    public abstract MessageDao getCategoryDao();

    public abstract BookmarkDao getMessageDao();

    /**
     * Volatile for the double-checked lock in getInstance.
     */
    public static volatile AppDatabase instance;

    /**
     * Creates the single instance lazily under a class lock, stored in a database file named
     * "com.zalterel.car".
     */
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Using the application context means the singleton never holds the activity
                    // that first asked for it.
                    Context applicationContext = context.getApplicationContext();
                    RoomDatabase.Builder builder = Room.databaseBuilder(applicationContext, AppDatabase.class, "com.zalterel.car");
                    builder.allowMainThreadQueries();
                    builder.fallbackToDestructiveMigration();
                    instance = (AppDatabase) builder.build();
                }
            }

        }
        return instance;
    }

}
