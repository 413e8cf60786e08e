// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads), not served here:
// the status handed to OnInitializationCompleteListener (the app reads none of it).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
