// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads), not served here:
// an ad request that carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
