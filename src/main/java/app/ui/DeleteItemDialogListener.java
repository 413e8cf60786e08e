/*
 * Runs one of two prepared Room update statements on the year DAO, bound to the maker's id, and
 * then reopens the model selection dialog for that maker. The action given at construction picks
 * the statement: 0 runs showByMakerStatement and any other value runs hideByMakerStatement. Each
 * path acquires the shared statement, binds parameter 1, executes it inside a transaction,
 * releases it, dismisses the dialog and only then calls showModelSelectDialog.
 */
package app.ui;

import android.content.DialogInterface;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalterel.car.activity.SettingsActivity;
import com.zalterel.car.common.AppDatabase;

import app.model.ModelDao;
import maker.Maker;

public final class DeleteItemDialogListener implements DialogInterface.OnClickListener {
    /**
     * Only 0 is tested in onClick; every other value, negative ones included, takes the hide
     * branch.
     */
    public final int action;
    public final SettingsActivity activity;
    /**
     * Supplies the id bound into the statement and is passed on unchanged to
     * showModelSelectDialog.
     */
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
                // Room's check that this call is not made inside a suspending transaction; it runs
                // before acquire(), so a failed check leaves no statement to release.
                yearDb.assertNotSuspendingTransaction();
                SharedSQLiteStatement showStmt = yearDao.showByMakerStatement;
                // acquire() hands out the statement that the DAO shares, so it must be given back
                // through release() in the outer finally below.
                SupportSQLiteStatement showSql = showStmt.acquire();
                // A null maker id is bound as SQL NULL, because bindString rejects null.
                if (makerId == null) {
                    showSql.bindNull(1);
                } else {
                    showSql.bindString(1, makerId);
                }
                // The nested finally blocks make endTransaction() run after beginTransaction() even if
                // executeUpdateDelete() throws, and the statement is always passed back to showStmt.release.
                try {
                    yearDb.beginTransaction();
                    try {
                        showSql.executeUpdateDelete();
                        yearDb.setTransactionSuccessful();
                    } finally {
                        yearDb.endTransaction();
                    }
                } finally {
                    showStmt.release(showSql);
                }
                // Reached only after the update and the release; if the update throws, the dialog
                // stays open and the model dialog is not shown.
                dialog.dismiss();
                // The write has finished before showModelSelectDialog reopens the list.
                act.showModelSelectDialog(item);
                return;
            }
            // Same flow as case 0, but it runs hideByMakerStatement.
            default: {
                AppDatabase db = AppDatabase.getInstance(act.getBaseContext());
                ModelDao yearDao = db.getYearDao();
                String makerId = item.id;
                RoomDatabase yearDb = yearDao.database;
                yearDb.assertNotSuspendingTransaction();
                SharedSQLiteStatement hideStmt = yearDao.hideByMakerStatement;
                SupportSQLiteStatement hideSql = hideStmt.acquire();
                if (makerId == null) {
                    hideSql.bindNull(1);
                } else {
                    hideSql.bindString(1, makerId);
                }
                try {
                    yearDb.beginTransaction();
                    try {
                        hideSql.executeUpdateDelete();
                        yearDb.setTransactionSuccessful();
                    } finally {
                        yearDb.endTransaction();
                    }
                } finally {
                    hideStmt.release(hideSql);
                }
                dialog.dismiss();
                act.showModelSelectDialog(item);
                return;
            }
        }
    }
}
