/*
 * Maps a dialog button to one of six effects chosen by action, casting the stored target to the
 * type that action expects. Actions 0 to 2 dismiss the dialog and finish the reference, video or
 * wiring activity; 3 dismisses a separate AlertDialog held as target; 4 opens the system wireless
 * settings; any other value sends the user to this app's Play Store listing.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zalterel.car.activity.ReferenceActivity;
import com.zalterel.car.activity.VideoActivity;
import com.zalterel.car.activity.WiringActivity;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int action;
    /**
     * Its runtime type must match the action, since onClick casts it without a check and a
     * mismatch throws ClassCastException.
     */
    public final Object target;

    public DialogActionListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                dialog.dismiss();
                ((ReferenceActivity) this.target).finish();
                break;
            case 1:
                dialog.dismiss();
                ((VideoActivity) this.target).finish();
                break;
            case 2:
                dialog.dismiss();
                ((WiringActivity) this.target).finish();
                break;
            case 3:
                ((AlertDialog) this.target).dismiss();
                break;
            case 4:
                // The clicked dialog is not dismissed on this path; only the settings screen is
                // started from the target context.
                Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
                ((Context) this.target).startActivity(intent);
                break;
            default:
                dialog.dismiss();
                AppCompatActivity ctx = (AppCompatActivity) this.target;
                String pkg = ctx.getPackageName();
                // Tries the market: scheme first; if no installed app handles it,
                // ActivityNotFoundException falls back to the web page for the same package id
                // taken from getPackageName().
                try {
                    ctx.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + pkg)));
                } catch (ActivityNotFoundException e) {
                    ctx.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
                }
                break;
        }
    }
}
