package app.tasks;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.zalterel.car.billing.BillingWrapper;

/**
 * Runs one of several unrelated actions chosen by kind. Kinds 0 and 5 have their own case; any
 * other value, 6 included, shows the soft keyboard for target.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BillingWrapper billingWrapper = (BillingWrapper) this.target;
                billingWrapper.billingClient.startConnection(billingWrapper);
                return;
            case 5:
                EditText editText = (EditText) this.target;
                editText.requestFocus();
                // The keyboard is requested on a later pass of the message queue, after focus has
                // been taken. Kind 6 reaches the default case.
                editText.post(new DispatchRunnable(6, editText));
                return;
            default:
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                View view = (View) this.target;
                ((InputMethodManager) ContextCompat.getSystemService(view.getContext(), InputMethodManager.class)).showSoftInput(view, 1);
                return;
        }
    }
}
