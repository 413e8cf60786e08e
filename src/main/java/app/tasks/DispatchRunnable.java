package app.tasks;

import app.ui.FormCallbackHandler;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.zalterel.car.billing.BillingWrapper;

import i0.h;

/**
 * Runs one of several unrelated actions chosen by kind. Kinds 0 to 5 have their own case; any
 * other value, 6 included, shows the soft keyboard for target.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BillingWrapper billingWrapper = (BillingWrapper) this.target;
                billingWrapper.billingClient.f(billingWrapper);
                return;
            case 1:
                ComputableLiveData computableLiveData = (ComputableLiveData) this.target;
                h.f(computableLiveData, "this$0");
                boolean z;
                // The outer loop runs again if c was set after d was released, so that late
                // invalidation still gets computed instead of lost.
                do {
                    z = false;
                    // Only the thread that flips d from false to true computes; any other thread
                    // skips this pass.
                    if (computableLiveData.d.compareAndSet(false, true)) {
                        Object obj = null;
                        try {
                            // Keeps recomputing while c is set, so several invalidations collapse
                            // into one posted value.
                            while (computableLiveData.c.compareAndSet(true, false)) {
                                obj = computableLiveData.a();
                                z = true;
                            }
                            if (z) {
                                computableLiveData.b.i(obj);
                            }
                        } finally {
                            // d is released in finally, so a throwing computation does not block
                            // every later run.
                            computableLiveData.d.set(false);
                        }
                    }
                } while (z && computableLiveData.c.get());
                return;
            case 2:
                ProcessLifecycleOwner.Companion companion = ProcessLifecycleOwner.y;
                ProcessLifecycleOwner processLifecycleOwner = (ProcessLifecycleOwner) this.target;
                h.f(processLifecycleOwner, "this$0");
                // With r at zero, ON_PAUSE is sent and s recorded. ON_STOP follows only when b is
                // also zero and pause has already been sent.
                if (processLifecycleOwner.r == 0) {
                    processLifecycleOwner.s = true;
                    processLifecycleOwner.v.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (processLifecycleOwner.b == 0 && processLifecycleOwner.s) {
                    processLifecycleOwner.v.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    processLifecycleOwner.t = true;
                }
                return;
            case 3:
                WorkInitializer workInitializer = (WorkInitializer) this.target;
                // This call only forces a NullPointerException on a null target before the
                // callback is created.
                workInitializer.getClass();
                workInitializer.d.a(new FormCallbackHandler(5, workInitializer));
                return;
            case 4:
                ((CarouselLayoutManager) this.target).b1();
                return;
            case 5:
                EditText editText = (EditText) this.target;
                editText.requestFocus();
                // The keyboard is requested on a later pass of the message queue, after focus has
                // been taken. Kind 6 reaches the default case.
                editText.post(new DispatchRunnable(6, editText));
                return;
            default:
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                View view = (View) this.target;
                ((InputMethodManager) ContextCompat.getSystemService(view.getContext(), InputMethodManager.class)).showSoftInput(view, 1);
                return;
        }
    }
}
