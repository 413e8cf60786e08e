/*
 * Runs the effect of a settings dialog button or list choice, picked by action. Action 0 resets
 * the layout preferences and runs the DAO show-all updates; 1 calls showAll and 2 runs
 * hideAllStatement, both then reopening the maker selection dialog; 3 and the default store a
 * per-line count picked from a single-choice list. That count is parsed from
 * AppUtils.NUMBER_STRINGS at the clicked index.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalterel.car.R;
import com.zalterel.car.activity.SettingsActivity;
import com.zalterel.car.common.AppDatabase;

import app.browser.AppUtils;
import app.model.ModelDao;
import maker.MakerDao;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Only 0 to 3 are tested; any other value saves the maker count.
     */
    public final int action;
    public final SettingsActivity activity;

    /**
     * The string array is not stored; onClick reads AppUtils.NUMBER_STRINGS itself, so that has to
     * be the array the dialog displayed.
     */
    public SettingsDialogClickListener(SettingsActivity activity, String[] unused, int action) {
        this.action = action;
        this.activity = activity;
    }

    public SettingsDialogClickListener(SettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String[] numbers = AppUtils.NUMBER_STRINGS;
        SettingsActivity act = this.activity;
        switch (this.action) {

            // Restores the defaults: makers 4, models 3 and years 2 per line, grid layouts on,
            // description shown, theme and fullscreen off. Each apply() is a separate edit. It
            // also calls showAll on the DAO returned by getModelDao.
            case 0:
                AppUtils.getPrefs(act.getBaseContext()).edit().putInt("number-maker-per-line", 4).apply();
                AppUtils.getPrefs(act.getBaseContext()).edit().putInt("number-model-per-line", 3).apply();
                AppUtils.getPrefs(act.getBaseContext()).edit().putBoolean("model-enable-grid-layout", true).apply();
                AppUtils.getPrefs(act.getBaseContext()).edit().putInt("number-year-per-line", 2).apply();
                AppUtils.getPrefs(act.getBaseContext()).edit().putBoolean("year-enable-grid-layout", true).apply();
                AppUtils.getPrefs(act.getBaseContext()).edit().putBoolean("year-grid-show-description", true).apply();
                AppUtils.getPrefs(act.getBaseContext()).edit().putBoolean("theme-mode", false).apply();
                AppUtils.getPrefs(act.getBaseContext()).edit().putBoolean("fullscreen-mode", false).apply();
                AppDatabase.getInstance(act.getBaseContext()).getModelDao().showAll();

                // The year DAO is updated through its shared showAllStatement inside an explicit
                // transaction, while the maker DAO above uses a single showAll() call.
                ModelDao yearDao = AppDatabase.getInstance(act.getBaseContext()).getYearDao();
                RoomDatabase yearDb = yearDao.database;
                // The nested finally blocks make endTransaction() run after beginTransaction() even
                // if executeUpdateDelete() throws, and showAllStmt.release(showAllSql) runs in every case.
                yearDb.assertNotSuspendingTransaction();
                SharedSQLiteStatement showAllStmt = yearDao.showAllStatement;
                SupportSQLiteStatement showAllSql = showAllStmt.acquire();
                try {
                    yearDb.beginTransaction();
                    try {
                        showAllSql.executeUpdateDelete();
                        yearDb.setTransactionSuccessful();
                    } finally {
                        yearDb.endTransaction();
                    }
                } finally {
                    showAllStmt.release(showAllSql);
                }

                ((CheckBox) act.findViewById(R.id.switch_grid_layout_model)).setChecked(true);

                // The toast and the dismiss come after every write, so an exception in the
                // database steps leaves the dialog open with no success message.
                Toast.makeText(act, act.getText(R.string.reset_success), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                return;

            case 1:
                // Calls showAll before showMakerSelectDialog, so the list is rebuilt after the
                // write.
                AppDatabase.getInstance(act.getBaseContext()).getModelDao().showAll();
                dialog.dismiss();
                act.showMakerSelectDialog();
                return;

            // Same transaction pattern as the reset, using hideAllStatement, then the maker
            // settings are shown again.
            case 2:
                // getModelDao returns a MakerDao, which owns hideAllStatement and its database.
                MakerDao makerDao = AppDatabase.getInstance(act.getBaseContext()).getModelDao();
                RoomDatabase makerDb = makerDao.database;
                makerDb.assertNotSuspendingTransaction();
                SharedSQLiteStatement hideAllStmt = makerDao.hideAllStatement;
                SupportSQLiteStatement hideAllSql = hideAllStmt.acquire();
                try {
                    makerDb.beginTransaction();
                    try {
                        hideAllSql.executeUpdateDelete();
                        makerDb.setTransactionSuccessful();
                    } finally {
                        makerDb.endTransaction();
                    }
                } finally {
                    hideAllStmt.release(hideAllSql);
                }
                dialog.dismiss();
                act.showMakerSelectDialog();
                return;

            case 3:
                AppUtils.getPrefs(act.getBaseContext()).edit()
                        .putInt("number-model-per-line", Integer.parseInt(numbers[which])).apply();
                dialog.dismiss();
                return;

            default:
                AppUtils.getPrefs(act.getBaseContext()).edit()
                        .putInt("number-maker-per-line", Integer.parseInt(numbers[which])).apply();
                dialog.dismiss();
                return;
        }
    }
}
