package app.ui;

import android.content.DialogInterface;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalterel.car.activity.SettingsActivity;
import com.zalterel.car.common.AppDatabase;

import app.model.ModelDao;
import maker.Maker;

/**
 * Runs one statement bound to the maker's id on the year DAO. Then it reopens model settings for
 * the same maker.
 */
public final class DeleteItemDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final SettingsActivity activity;
    public final Maker item;

    public DeleteItemDialogListener(SettingsActivity activity, Maker item, int action) {
        this.action = action;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Maker item = this.item;
        SettingsActivity act = this.activity;
        switch (this.action) {

            case 0: {
                AppDatabase db = AppDatabase.getInstance(act.getBaseContext());
                ModelDao yearDao = db.getYearDao();
                String makerId = item.id;
                RoomDatabase yearDb = yearDao.database;
                yearDb.b();
                SharedSQLiteStatement updateStmt = yearDao.updateStatement;
                SupportSQLiteStatement updateSql = updateStmt.a();
                // Parameter 1 is the maker id. A null id and a non-null id take separate calls.
                if (makerId == null) {
                    updateSql.N(1);
                } else {
                    updateSql.x(1, makerId);
                }
                // The nested finally blocks make j() run after c() even if F() throws, and the
                // statement is always passed back to updateStmt.c.
                try {
                    yearDb.c();
                    try {
                        updateSql.F();
                        yearDb.m();
                    } finally {
                        yearDb.j();
                    }
                } finally {
                    updateStmt.c(updateSql);
                }
                dialog.dismiss();
                // The write has finished before showModelSettings reopens the list.
                act.showModelSettings(item);
                return;
            }
            // Same flow as case 0, but it runs countStatement.
            default: {
                AppDatabase db = AppDatabase.getInstance(act.getBaseContext());
                ModelDao yearDao = db.getYearDao();
                String makerId = item.id;
                RoomDatabase yearDb = yearDao.database;
                yearDb.b();
                SharedSQLiteStatement deleteStmt = yearDao.countStatement;
                SupportSQLiteStatement deleteSql = deleteStmt.a();
                if (makerId == null) {
                    deleteSql.N(1);
                } else {
                    deleteSql.x(1, makerId);
                }
                try {
                    yearDb.c();
                    try {
                        deleteSql.F();
                        yearDb.m();
                    } finally {
                        yearDb.j();
                    }
                } finally {
                    deleteStmt.c(deleteSql);
                }
                dialog.dismiss();
                act.showModelSettings(item);
                return;
            }
        }
    }
}
