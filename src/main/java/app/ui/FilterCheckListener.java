/*
 * Persists a check box toggle from a multi-choice dialog: the item at the clicked position gets
 * isShow set to 1 when checked or 0 when cleared and is written back with a DAO update. Action 0
 * treats items as Maker entries saved through getModelDao; any other value treats them as ModelDto
 * entries saved through getYearDao.
 */
package app.ui;

import android.content.ContextWrapper;
import android.content.DialogInterface;

import com.zalterel.car.activity.SettingsActivity;
import com.zalterel.car.common.AppDatabase;

import java.util.ArrayList;

import maker.Maker;
import app.model.ModelDto;

public final class FilterCheckListener implements DialogInterface.OnMultiChoiceClickListener {
    public final int action;
    public final SettingsActivity activity;
    /**
     * Must be in the same order as the dialog's choices, since which indexes it directly, and its
     * element type must match the action or the cast in onClick throws.
     */
    public final ArrayList items;

    public FilterCheckListener(SettingsActivity activity, ArrayList items, int action) {
        this.action = action;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean checked) {
        ArrayList items = this.items;
        ContextWrapper act = this.activity;
        switch (this.action) {

            case 0: {
                Maker maker = (Maker) items.get(which);
                if (checked) {
                    maker.isShow = 1;
                } else {
                    maker.isShow = 0;
                }
                // Each toggle is written at once, one update per click, rather than when the
                // dialog closes.
                AppDatabase.getInstance(act.getBaseContext()).getModelDao().update(maker);
                return;
            }

            default: {
                ModelDto model = (ModelDto) items.get(which);
                if (checked) {
                    model.isShow = 1;
                } else {
                    model.isShow = 0;
                }
                AppDatabase.getInstance(act.getBaseContext()).getYearDao().update(model);
                return;
            }
        }
    }
}
