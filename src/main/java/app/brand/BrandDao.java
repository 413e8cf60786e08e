package app.brand;

import app.db.BulkWriteStatement;
import app.db.DtoInsertionAdapter;
import app.db.EntityDeleteOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalterel.car.common.AppDatabase_Impl;

public final class BrandDao {
    public final AppDatabase_Impl database;

    public final DtoInsertionAdapter helper;

    public final BulkWriteStatement deleteStatement;

    public BrandDao(final AppDatabase_Impl database) {
        this.database = database;
        this.helper = new DtoInsertionAdapter(database,8);
        // built for their side effects only, the instances are not kept
        new EntityDeleteOrUpdateAdapter(database,14);
        new EntityDeleteOrUpdateAdapter(database,15);

        this.deleteStatement = new BulkWriteStatement(database,16);
    }

    /**
     * The nested finally blocks make j run even when F or m throws. They also make c(stmt) run
     * even when any inner call throws, so the statement obtained from a() is passed back to c on
     * every exit.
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
