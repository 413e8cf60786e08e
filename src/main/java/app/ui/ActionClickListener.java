/*
 * Click handler whose behaviour is chosen by mode. In mode 0 it treats target as a
 * VideoViewActivity, clears that activity's "extraObj" intent extra, shows its interstitial ad if
 * one is loaded, and then finishes it. Every other mode does nothing.
 */
package app.ui;

import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.zalterel.car.activity.VideoViewActivity;

public final class ActionClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public ActionClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                // target must be a VideoViewActivity in this mode, or the cast throws.
                VideoViewActivity activity = (VideoViewActivity) target;
                activity.getIntent().removeExtra("extraObj");
                InterstitialAd interstitialAd = activity.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                }
                activity.finish();
                break;
            }
            default: {
                break;
            }
        }
    }
}
