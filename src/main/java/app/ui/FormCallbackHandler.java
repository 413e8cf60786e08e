package app.ui;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.zalterel.car.activity.MainActivity;

/**
 * Kind 0: the consent result of MainActivity (target). Kind 1: the consent-update failure listener
 * (target the kind 0 handler).
 */
public final class FormCallbackHandler implements ConsentInformation.OnConsentInfoUpdateFailureListener {

    public final Object target ;
    public final int kind ;

    public FormCallbackHandler(int kind , Object target) {
        this.kind = kind ;
        this.target = target;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        // In the consent failure callback, target is another FormCallbackHandler whose own target
        // is MainActivity.
        FormCallbackHandler handler = (FormCallbackHandler) this.target ;
        handler.handleFormError(error);
    }

    /**
     * Ads are initialised after a consent error as well as when consent allows it. A form failure
     * therefore does not block them; both paths set mobileAdsInitialized, and only the first
     * initialises them.
     */
    public void handleFormError(FormError error) {
        MainActivity mainActivity = (MainActivity) this.target;

        if (error != null) {
            Log.w(MainActivity.logTag, String.format("%s: %s", error.getErrorCode(), error.getMessage()));
            mainActivity.mobileAdsInitialized.getAndSet(true);

            AdInitListener aiListener = new AdInitListener(mainActivity);
            MobileAds.initialize(mainActivity, aiListener);
        }
        if (mainActivity.consentManager.consentInformation.canRequestAds()) {
            // Already set by the error path above, which has initialised them.
            if (mainActivity.mobileAdsInitialized.getAndSet(true)) return;

            // Initialise admob module
            AdInitListener aiListener = new AdInitListener(mainActivity);
            MobileAds.initialize(mainActivity, aiListener);
        }
    }
}
