/*
 * Handles the about dialog's reset-consent button. It makes sure the shared ConsentManager exists,
 * then opens the consent SDK's privacy options form over the dialog's activity, with dismissal
 * routed to ConsentDismissListener code 0, which shows any form error as a toast.
 */
package app.browser;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.ump.UserMessagingPlatform;

public final class ConsentButtonListener implements View.OnClickListener {

    public final AboutDialog dialog;

    public ConsentButtonListener(AboutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Context applicationContext = dialog.activity.getApplicationContext();
        if (ConsentManager.instance == null) {
            ConsentManager.instance = new ConsentManager(applicationContext);
        }

        Activity ac = dialog.activity;
        ConsentDismissListener dl = new ConsentDismissListener(0, this);
        UserMessagingPlatform.showPrivacyOptionsForm(ac, dl);
    }
}
