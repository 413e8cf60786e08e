/*
 * Receives consent form dismissals and chooses the handling by kind. Kind 0 treats the owner as a
 * ConsentButtonListener and, for a non-null error, shows a toast over the about dialog's activity.
 * Any other kind passes the error, null included, to the owner cast as a FormCallbackHandler.
 */
package app.browser;

import android.widget.Toast;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import app.ui.FormCallbackHandler;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    public final int kind;
    public final Object owner;

    public ConsentDismissListener(int kind, Object handler) {
        this.kind = kind;
        this.owner = handler;
    }

    @Override
    public final void onConsentFormDismissed(FormError consentError) {
        switch(this.kind) {
            case 0:
                ConsentButtonListener listener = (ConsentButtonListener) this.owner;
                if (consentError != null) {
                    Toast.makeText(listener.dialog.activity, consentError.getMessage(), Toast.LENGTH_SHORT).show();
                }

                return;
            default:
                ((FormCallbackHandler)this.owner).handleFormError(consentError);
        }
    }
}
