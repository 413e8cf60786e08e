/*
 * Stores or clears an interstitial ad on the screen that requested it: kind 0 writes
 * DocumentViewActivity.interstitialAd, and any other kind writes VideoViewActivity.interstitialAd.
 * The activity must match the kind, or the cast throws.
 */
package app.ui;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zalterel.car.activity.DocumentViewActivity;
import com.zalterel.car.activity.VideoViewActivity;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AppCompatActivity activity ;
    public final int kind ;

    public InterstitialLoadCallback(AppCompatActivity activity , int kind) {
        this.kind = kind ;
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError ldAdError) {
        switch (this.kind){
            case 0:
                // On failure the field is set to null, so callers that check it, such as the back
                // button in DocumentActionListener, skip showing an ad.
                Log.d("Carmin", ldAdError.toString());
                ((DocumentViewActivity) this.activity).interstitialAd = null;
                break ;
            default:
                Log.d("Carmin", ldAdError.toString());
                ((VideoViewActivity) this.activity).interstitialAd = null;
                break ;
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd obj) {
        Object mInterstitialAd ;
        switch (this.kind){
            case 0:
                // The loaded ad replaces whatever was in the field before, including a null left
                // by an earlier failure.
                mInterstitialAd = (InterstitialAd) obj ;
                ((DocumentViewActivity) this.activity).interstitialAd = (InterstitialAd) mInterstitialAd ;
                Log.i("Carmin", "onAdLoaded");
                break ;
            default:
                mInterstitialAd = (InterstitialAd) obj ;
                ((VideoViewActivity) this.activity).interstitialAd = (InterstitialAd) mInterstitialAd ;
                Log.i("Carmin", "onAdLoaded");
                break ;
        }
    }
}
