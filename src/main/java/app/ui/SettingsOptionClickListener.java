/*
 * Decides which settings dialog a row click opens. Actions 0 and 2 show single-choice lists of
 * AppUtils.NUMBER_STRINGS, preselected from the stored per-line count and handled by
 * SettingsDialogClickListener with actions 4 and 3. Action 1 delegates to showMakerSelectDialog, 3
 * lists the names of visible, active makers with a DialogChoiceListener, and the default shows a
 * reset confirmation whose Yes button runs reset action 0.
 */
package app.ui;

import android.database.Cursor;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.zalterel.car.R;
import com.zalterel.car.activity.SettingsActivity;
import com.zalterel.car.common.AppDatabase;

import app.browser.AppUtils;
import maker.MakerDao;

import java.util.ArrayList;

public final class SettingsOptionClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsActivity activity;

    public SettingsOptionClickListener(SettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String[] numbers = AppUtils.NUMBER_STRINGS;
        SettingsActivity act = this.activity;
        switch (this.action) {

            case 0: {
                // The stored count becomes a list index by subtracting 1; for example, the default
                // 4 preselects index 3.
                int checkedIndex = AppUtils.getPrefs(act.getBaseContext())
                        .getInt("number-maker-per-line", 4) - 1;
                AlertDialog.Builder builder = new AlertDialog.Builder(act);
                builder.setTitle(act.getText(R.string.select_number_line));
                // Action 4 falls to the default branch of SettingsDialogClickListener, which saves
                // number-maker-per-line.
                SettingsDialogClickListener listener = new SettingsDialogClickListener(act, numbers, 4);
                builder.setSingleChoiceItems(numbers, checkedIndex, listener);
                builder.create().show();
                return;
            }
            case 1: {
                act.showMakerSelectDialog();
                return;
            }
            case 2: {
                int checkedIndex = AppUtils.getPrefs(act.getBaseContext())
                        .getInt("number-model-per-line", 3) - 1;
                AlertDialog.Builder builder = new AlertDialog.Builder(act);
                builder.setTitle(act.getText(R.string.select_number_line));
                // Action 3 saves number-model-per-line; with the default count 3, index 2 is
                // preselected.
                SettingsDialogClickListener listener =
                        new SettingsDialogClickListener(act, numbers, 3);
                builder.setSingleChoiceItems(numbers, checkedIndex, listener);
                builder.create().show();
                return;
            }
            case 3: {
                AlertDialog.Builder builder = new AlertDialog.Builder(act);
                builder.setTitle(act.getText(R.string.select_model_to_hide));

                AppDatabase db = AppDatabase.getInstance(act.getBaseContext());
                // The choice listener gets this list while the dialog shows the names queried
                // below, so both must return the same rows in the same order for a clicked index
                // to point at the right maker.
                ArrayList makers = db.getModelDao().getVisible();

                AppDatabase db2 = AppDatabase.getInstance(act.getBaseContext());
                MakerDao dao = db2.getModelDao();
                // Names of the visible, active makers shown as dialog items
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                        "SELECT name FROM MakerDto WHERE isShow == 1 AND status = 1", 0);
                RoomDatabase roomDb = dao.database;
                roomDb.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(roomDb, query, false, null);
                ArrayList<String> names;
                // The finally closes the cursor and releases the acquired query even if reading a
                // row throws.
                try {
                    int rowCount = cursor.getCount();
                    names = new ArrayList<String>(rowCount);
                    while (cursor.moveToNext()) {
                        // A NULL name is kept as a null entry, so positions still line up with
                        // makers.
                        String value = cursor.isNull(0) ? null : cursor.getString(0);
                        names.add(value);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                String[] nameArray = names.toArray(new String[0]);

                DialogChoiceListener choiceListener =
                        new DialogChoiceListener(act, makers, 2);
                builder.setItems(nameArray, choiceListener);
                builder.create().show();
                return;
            }
            default: {
                AlertDialog dialog = new AlertDialog.Builder(act).create();
                dialog.setTitle(R.string.reset_app);
                dialog.setMessage(act.getString(R.string.reset_warning));
                SettingsDialogClickListener okListener =
                        new SettingsDialogClickListener(act, 0);
                // Only a positive Yes button is set; it runs SettingsDialogClickListener action 0,
                // the full reset.
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", okListener);
                dialog.show();
                return;
            }
        }
    }
}
