/*
 * Dismisses the dialog whose button was clicked; actions 0, 1, 2 and any other value all run the
 * same dismiss call.
 */
package app.ui;

import android.content.DialogInterface;

public final class SimpleDismissListener implements DialogInterface.OnClickListener {
    /**
     * Stored, but it does not change what onClick does.
     */
    public final int action;

    public SimpleDismissListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
