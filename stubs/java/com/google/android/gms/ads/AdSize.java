// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads), not served here:
// a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // A fixed banner height of 50 dp stands in for the SDK's height lookup.
        return new AdSize(width, 50);
    }
}
