/*
 * Reacts to the end of mobile ads initialisation by moving the main screen's progress bar to 50
 * and, two seconds later, running TaskRunnable kind 1, which opens the start activity chosen in
 * preferences and finishes MainActivity.
 */
package app.ui;

import android.os.Handler;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.zalterel.car.activity.MainActivity;

public final class AdInitListener implements OnInitializationCompleteListener {
    public final MainActivity activity ;

    public AdInitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        this.activity.progressBar.setProgress(50);
        new Handler().postDelayed(new TaskRunnable(1, this.activity), 2000L);
    }
}
