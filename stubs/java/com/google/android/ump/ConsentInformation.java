// Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform),
// not served here: see UserMessagingPlatform for what it answers.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {
    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener,
            OnConsentInfoUpdateFailureListener onConsentInfoUpdateFailureListener);

    boolean canRequestAds();

    PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus();

    /**
     * Unlike UMP, whose enum also has NOT_REQUIRED, this stub offers only UNKNOWN and REQUIRED.
     */
    enum PrivacyOptionsRequirementStatus {
        UNKNOWN,
        REQUIRED
    }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
