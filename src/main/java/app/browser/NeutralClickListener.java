package app.browser;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * "Ok" of AppUtils.showMessageDialog: closes the dialog, then finishes the activity (finish) or
 * every activity of the app (die).
 */
public final class NeutralClickListener implements DialogInterface.OnClickListener {
    public final boolean finish;
    public final Context context;
    public final boolean die;

    public NeutralClickListener(boolean finish, Context context, boolean die) {
        this.finish = finish;
        this.context = context;
        this.die = die;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (context instanceof Activity) {
            if (die) {
                ((Activity) context).finishAffinity();
            } else if (finish) {
                ((Activity) context).finish();
            }
        }
    }
}
