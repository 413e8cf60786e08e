package app.browser;

import android.content.Context;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzj;

public final class ConsentManager {

    /**
     * This class never assigns the static field; other code sets it.
     */
    public static ConsentManager instance;

    public final zzj consentInfo;

    public ConsentManager(final Context context) {
        // The consent information is fetched once, at construction.
        consentInfo = zza.a(context).b();
    }
}
