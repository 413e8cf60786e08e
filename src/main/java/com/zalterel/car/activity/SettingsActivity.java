/*
 * Shows the app's settings screen. Four option rows and an edit-or-delete row pass their clicks to
 * a shared SettingsOptionClickListener, and three checkboxes mirror boolean preferences through
 * PreferenceCheckClickListener. The two dialog builders each load an entity list from a DAO and,
 * separately, the display names with a raw Room query. They pair the two lists by position to
 * build a multi-choice list whose checks come from each entity's isShow flag. Leaving by back or
 * the Up button starts MainActivity with fixed intent flags and finishes this activity.
 */
package com.zalterel.car.activity;

import app.ui.DeleteItemDialogListener;
import app.ui.DismissListener;
import app.ui.FilterCheckListener;
import app.ui.PreferenceCheckClickListener;
import app.ui.SettingsDialogClickListener;
import app.ui.SettingsOptionClickListener;

import maker.Maker;
import maker.MakerDao;

import app.browser.AppUtils;
import app.browser.TreeHelper;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.model.ModelDao;
import app.model.ModelDto;

import com.zalterel.car.R;
import com.zalterel.car.common.AppDatabase;

import java.util.ArrayList;

public class SettingsActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onBackPressed() {
        // The default back handling runs first. MainActivity is then started and this activity
        // finished, so back leads to the main screen.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(335544320);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TreeHelper.applyFullscreenMode(this);
        setContentView((int) R.layout.activity_setting);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // Every row uses the same listener class, and the integer (0 to 4 across this method)
        // picks the action it runs, so each index must stay paired with its view.
        findViewById(R.id.cancel_subscription).setOnClickListener(new SettingsOptionClickListener(this, 0));
        findViewById(R.id.app_list).setOnClickListener(new SettingsOptionClickListener(this, 1));
        findViewById(R.id.purchases_history).setOnClickListener(new SettingsOptionClickListener(this, 2));
        findViewById(R.id.fake_window2).setOnClickListener(new SettingsOptionClickListener(this, 3));
        // Each checkbox starts from its stored preference, or from the default the app follows when
        // the key is not yet stored (grid on, theme and fullscreen off).
        CheckBox checkBox = (CheckBox) findViewById(R.id.switch_grid_layout_model);
        checkBox.setChecked(AppUtils.getPrefs(getBaseContext()).getBoolean("model-enable-grid-layout", true));
        // The listener gets the same CheckBox that was just set from the preference, plus an
        // index: 0 here, 1 and 2 below, one per preference key.
        findViewById(R.id.switch_grid_layout_model).setOnClickListener(new PreferenceCheckClickListener(this, checkBox, 0));
        CheckBox checkBox2 = (CheckBox) findViewById(R.id.switch_theme);
        checkBox2.setChecked(AppUtils.getPrefs(getBaseContext()).getBoolean("theme-mode", false));
        findViewById(R.id.switch_theme).setOnClickListener(new PreferenceCheckClickListener(this, checkBox2, 1));
        CheckBox checkBox3 = (CheckBox) findViewById(R.id.switch_full_screen_mode);
        checkBox3.setChecked(AppUtils.getPrefs(getBaseContext()).getBoolean("fullscreen-mode", false));
        findViewById(R.id.switch_full_screen_mode).setOnClickListener(new PreferenceCheckClickListener(this, checkBox3, 2));
        findViewById(R.id.edit_or_delete).setOnClickListener(new SettingsOptionClickListener(this, 4));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up in the toolbar repeats the back path of starting MainActivity with the same flags and
        // finishing. The super call still runs afterwards for every item.
        if (menuItem.getItemId() == android.R.id.home) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(335544320);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public final void showMakerSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getText(R.string.settings_option_show_brand));
        // getModelDao returns the maker DAO here. getActive supplies the Maker objects passed to
        // the filter listener, while the labels come from the separate query below.
        ArrayList<Maker> activeCollection = AppDatabase.getInstance(getBaseContext()).getModelDao().getActive();
        MakerDao makerDao = AppDatabase.getInstance(getBaseContext()).getModelDao();
        // Names of the active makers, in the same order as the maker list
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT name FROM MakerDto WHERE status = 1", 0);
        RoomDatabase db = makerDao.database;
        // Room rejects this blocking read if it is called inside a suspending transaction; the
        // cursor is read on the calling thread.
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        ArrayList<String> activeName;
        try {
            activeName = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL name is kept as a null entry, so the label positions stay aligned with
                // the rows the query returned.
                activeName.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
        } finally {
            // The finally block closes the cursor and returns the query to Room's pool even if
            // reading throws.
            cursor.close();
            query.release();
        }
        // The flags array is sized from the Maker list, so flag i and name i must describe the
        // same maker. For example, isShow 1 gives a checked row, while 0 or null gives an
        // unchecked one.
        boolean[] checkedItems = new boolean[activeCollection.size()];
        int i = 0;
        for (Maker maker : activeCollection) {
            Integer num = maker.isShow;
            boolean checked = true;
            if (num == null || num.intValue() != 1) {
                checked = false;
            }
            checkedItems[i] = checked;
            i++;
        }
        // FilterCheckListener receives the same maker list with mode 0, so a tapped position
        // indexes into that list.
        builder.setMultiChoiceItems(activeName.toArray(new String[0]), checkedItems, new FilterCheckListener(this, activeCollection, 0));
        // Yes and No share SettingsDialogClickListener and are told apart by 1 and 2; OK uses
        // DismissListener.
        builder.setPositiveButton(getText(R.string.yes), new SettingsDialogClickListener(this, 1));
        builder.setNegativeButton(getText(R.string.no), new SettingsDialogClickListener(this, 2));
        builder.setNeutralButton("OK", new DismissListener(0));
        builder.create().show();
    }

    public final void showModelSelectDialog(Maker maker) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getText(R.string.settings_option_show_model));
        // getYearDao returns the ModelDao, and getAvailableModels filters the models by the
        // maker's id.
        ArrayList<ModelDto> availableModels = AppDatabase.getInstance(getBaseContext()).getYearDao().getAvailableModels(maker.id);
        ModelDao modelDao = AppDatabase.getInstance(getBaseContext()).getYearDao();
        // Names of the maker's models, in the same order as the model list
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT name FROM modeldto WHERE makerId = ?", 1);
        String makerId = maker.id;
        // A null id is bound as SQL NULL, and since makerId = NULL matches no row, the name list
        // is then empty.
        if (makerId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, makerId);
        }
        RoomDatabase db = modelDao.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        ArrayList<String> availableModelsName;
        try {
            availableModelsName = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                availableModelsName.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
        } finally {
            cursor.close();
            query.release();
        }
        // The pairing rule is the same as in the maker dialog: flags follow availableModels while
        // labels follow the name query, and a row is checked only when isShow equals 1.
        boolean[] checkedItems = new boolean[availableModels.size()];
        int i = 0;
        for (ModelDto modelDto : availableModels) {
            Integer num = modelDto.isShow;
            boolean checked = true;
            if (num == null || num.intValue() != 1) {
                checked = false;
            }
            checkedItems[i] = checked;
            i++;
        }
        builder.setMultiChoiceItems(availableModelsName.toArray(new String[0]), checkedItems, new FilterCheckListener(this, availableModels, 1));
        // Both buttons carry the maker itself and are told apart by 0 and 1.
        builder.setPositiveButton(getText(R.string.yes), new DeleteItemDialogListener(this, maker, 0));
        builder.setNegativeButton(getText(R.string.no), new DeleteItemDialogListener(this, maker, 1));
        builder.setNeutralButton("OK", new DismissListener(1));
        builder.create().show();
    }
}
