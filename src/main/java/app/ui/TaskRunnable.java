/*
 * Bundles five delayed or posted jobs behind one Runnable, chosen by kind, and each branch casts
 * target to the type it needs. The jobs mark the document viewer ready, open the start activity
 * picked in preferences and finish MainActivity, show an item-error toast for an adapter, fetch a
 * line of text from a URL resource and post it back to the main thread, or advance an image slider
 * by one page.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.adapter.DocumentAdapter;
import app.browser.AppUtils;
import scroll.ScrollTask;

import com.denzcoskun.imageslider.ImageSlider;
import com.zalterel.car.R;
import com.zalterel.car.activity.DocumentViewActivity;
import com.zalterel.car.activity.MainActivity;
import com.zalterel.car.activity.ReferenceActivity;
import com.zalterel.car.activity.VideoActivity;
import com.zalterel.car.activity.WiringActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * kind decides what target must be: 0 a DocumentViewActivity, 1 a MainActivity, 2 a
 * DocumentAdapter, 3 a TextView, anything else an ImageSlider.
 */
public final class TaskRunnable implements Runnable {
    public final Object target ;
    public final int kind ;



    public TaskRunnable(int kind , Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Intent intent ;
        switch (this.kind){
            case 0: Boolean ready = true ;
                    DocumentViewActivity documentActivity = (DocumentViewActivity) this.target;
                    documentActivity.ready = ready ;
                    documentActivity.readyView.setVisibility(View.VISIBLE);
                    break ;
            case 1: MainActivity mainActivity = (MainActivity) this.target;
                    // The preference default_activity defaults to "wiring", which opens
                    // WiringActivity; "video" opens VideoActivity and "reference" opens
                    // ReferenceActivity.
                    if (AppUtils.getPrefs(mainActivity.self).getString("default_activity" ,"wiring").equals("wiring") ) {
                        intent = new Intent(mainActivity.self, WiringActivity.class);
                    } else if (AppUtils.getPrefs(mainActivity.self).getString("default_activity" ,"wiring").equals("video") ) {
                        intent = new Intent(mainActivity.self, VideoActivity.class);
                    } else if (AppUtils.getPrefs(mainActivity.self).getString("default_activity" ,"wiring").equals("reference") ) {
                        intent = new Intent(mainActivity.self, ReferenceActivity.class);
                    } else {
                        intent = null;
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The chosen screen is started and MainActivity is then finished, so the
                    // chosen screen is the one left showing.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mainActivity.startActivity(intent);
                    mainActivity.finish();
                    break;
            // The toast uses the adapter's own context, so no activity reference is needed.
            case 2: Context context = ((DocumentAdapter) this.target).context ;
                    Toast.makeText(context, context.getText(R.string.msg_item_error), Toast.LENGTH_LONG).show();
                    break ;
            case 3: URL website = null;
                    try {
                        // The URL comes from a string resource, read through the target view's
                        // context.
                        website = new URL(((View) this.target).getContext().getString(R.string.ip_lookup_url));
                        BufferedReader in = null;
                        // openStream does blocking network I/O, so this kind must run off the main
                        // thread; only the result is posted back through the main looper.
                        try {
                            in = new BufferedReader(new InputStreamReader(website.openStream()));
                            String ip = in.readLine();
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            // ScrollTask receives this runnable, kind 1 and the first response
                            // line; readLine gives null for an empty body, and that null is passed
                            // on.
                            Runnable myRunnable = new ScrollTask(this, 1,ip);
                            mainHandler.post(myRunnable);
                        } finally {
                            // The reader is closed in finally even if reading throws; a failure to
                            // close is only printed.
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                      // Any failure, such as a malformed URL or no network, is printed and nothing
                      // is posted.
                      e.printStackTrace();
                    }
                    break ;
            default: ImageSlider slider = (ImageSlider) this.target;
                    // wrap around after the last image
                    if (slider.u == slider.v) {
                        slider.u = 0;
                    }
                    ViewPager viewPager = slider.b;
                    // The page shown is the value of u before the increment: with u and v both 4,
                    // u resets to 0, page 0 is shown and u becomes 1.
                    int page = slider.u++;
                    viewPager.setCurrentItem(page, true);
                    break ;
        }
    }
}
