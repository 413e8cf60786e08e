/*
 * Reacts to a successful consent-information update by asking the User Messaging Platform to load
 * the consent form and show it over the activity held in first, if required.
 */
package app.browser;

import app.ui.FormCallbackHandler;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.zalterel.car.activity.MainActivity;

/**
 * Consent update success: first is the MainActivity, second the FormCallbackHandler.
 */
public final class DispatchingCallback
        implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    public final int type;

    public final Object first;

    public final Object second;

    public DispatchingCallback(Object first, int type, Object second) {

        this.type = type;

        this.first = first;

        this.second = second;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // The listener gets the FormCallbackHandler, so the handler learns how the form step
        // ended.
        ConsentDismissListener consentDismissListener = new ConsentDismissListener(1, (FormCallbackHandler) second);
        MainActivity activity = (MainActivity) first;
        // If no form is required, the platform calls the dismiss listener right away without
        // showing anything.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, consentDismissListener);
    }
}
