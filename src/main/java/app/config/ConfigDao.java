package app.config;

import app.db.BulkWriteStatement;
import app.db.DtoInsertionAdapter;
import app.db.EntityDeleteOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalterel.car.common.AppDatabase_Impl;

public final class ConfigDao {
    public final AppDatabase_Impl database;

    public final DtoInsertionAdapter helper;

    public final BulkWriteStatement deleteStatement;

    public ConfigDao(final AppDatabase_Impl database) {
        this.database = database;
        this.helper = new DtoInsertionAdapter(database, 10);
        // built for their side effects only, the instances are not kept
        new EntityDeleteOrUpdateAdapter(database,18);
        new EntityDeleteOrUpdateAdapter(database,19);

        this.deleteStatement = new BulkWriteStatement(database,18);
    }

    /**
     * j runs even when F or m throws. c(stmt) runs even when any inner call throws, so the
     * statement from a() is passed back to c on every exit.
     */
    public final void deleteAll() {
        database.b();
        SupportSQLiteStatement stmt = deleteStatement.a();
        try {
            database.c();
            try {
                stmt.F();
                database.m();
            } finally {
                database.j();
            }
        } finally {
            deleteStatement.c(stmt);
        }
    }
}
