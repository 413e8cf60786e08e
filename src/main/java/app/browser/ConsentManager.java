/*
 * Wraps the User Messaging Platform consent information obtained for one context, with a public
 * static field that can hold a shared instance.
 */
package app.browser;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentManager {

    public static ConsentManager instance;

    public final ConsentInformation consentInformation;

    public ConsentManager(final Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }
}
