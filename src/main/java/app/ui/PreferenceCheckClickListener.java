/*
 * Saves a check box's state to a shared-preference boolean when the box is clicked, with the
 * action picking the key: 0 the model grid layout flag, 1 theme mode, any other value fullscreen
 * mode.
 */
package app.ui;

import android.content.ContextWrapper;
import android.view.View;
import android.widget.CheckBox;

import com.zalterel.car.activity.SettingsActivity;

import app.browser.AppUtils;

public final class PreferenceCheckClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsActivity activity;
    public final CheckBox checkBox;

    public PreferenceCheckClickListener(SettingsActivity activity, CheckBox checkBox, int action) {
        this.action = action;
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        CheckBox cb = this.checkBox;
        ContextWrapper act = this.activity;
        switch (this.action) {

            case 0:
                // isChecked() is read at click time, after the box has already toggled, and
                // commit() writes synchronously, so the value is stored before onClick returns.
                AppUtils.getPrefs(act.getBaseContext()).edit()
                        .putBoolean("model-enable-grid-layout", cb.isChecked()).commit();
                return;

            case 1:
                AppUtils.getPrefs(act.getBaseContext()).edit()
                        .putBoolean("theme-mode", cb.isChecked()).commit();
                return;

            default:
                AppUtils.getPrefs(act.getBaseContext()).edit()
                        .putBoolean("fullscreen-mode", cb.isChecked()).commit();
                return;
        }
    }
}
