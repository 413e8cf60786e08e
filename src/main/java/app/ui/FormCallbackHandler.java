package app.ui;

import android.util.Log;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.ads.internal.client.zzej;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.zalterel.car.activity.MainActivity;

import java.util.Iterator;

/**
 * One class serving several callback interfaces. Which method gets called determines what target
 * must be.
 */
public final class FormCallbackHandler implements ConsentInformation.OnConsentInfoUpdateFailureListener , SynchronizationGuard.CriticalSection , AccessibilityViewCommand , ComponentFactory {

    public final Object target ;
    public final int kind ;

    public FormCallbackHandler(int kind , Object target) {
        this.kind = kind ;
        this.target = target;
    }

    @Override
    public boolean a(View view) {
        BottomSheetDragHandleView handleView = (BottomSheetDragHandleView) this.target ;
        if (!handleView.v) {
            return false;
        } else {
            BottomSheetBehavior sheetBehavior = handleView.t;
            boolean isRtl = sheetBehavior.r;
            int endState;
            if (sheetBehavior.b0 == 4) {
                endState = isRtl ? 3 : 6;
            } else if (sheetBehavior.b0 == 3) {
                endState = isRtl ? 4 : 6;
            } else {
                endState = !handleView.w ? 4 : 3;
            }
            sheetBehavior.c(endState);
            return true;
        }
    }

    @Override
    public void b(FormError error) {
        // In the consent failure callback, target is another FormCallbackHandler whose own target
        // is MainActivity.
        FormCallbackHandler handler = (FormCallbackHandler) this.target ;
        handler.handleFormError(error);
    }

    @Override
    public Object c(ComponentContainer container) {
        // As a component factory it returns the same stored target on every call.
        return this.target ;
    }

    /**
     * Ads are initialised after a consent error as well as when consent allows it. A form failure
     * therefore does not block them, and both paths set atomicFlag.
     */
    public void handleFormError(FormError error) {
        MainActivity mainActivity = (MainActivity) this.target;

        if (error != null) {
            Log.w(MainActivity.logTag, String.format("%s: %s", error.a, error.b));
            mainActivity.atomicFlag.getAndSet(true);

            AdInitListener aiListener = new AdInitListener(mainActivity);
            zzej.c().d(mainActivity, aiListener);
        }
        if (mainActivity.consentManager.consentInformation.a()) {
            mainActivity.atomicFlag.getAndSet(true);

            // Initialise admob module
            AdInitListener aiListener = new AdInitListener(mainActivity);
            zzej.c().d(mainActivity, aiListener);
        }
    }

    @Override
    public Object e() {
        // kind 2 expects a ClientHealthMetricsStore, 3 an EventStore, 4 an Uploader, and any other
        // value a WorkInitializer. Kinds 4 and default return null.
        switch(this.kind) {
            case 2 :
                ClientHealthMetricsStore metricsStore = (ClientHealthMetricsStore) this.target ;
                return metricsStore.f() ;
            case 3 :
                EventStore eventStore = (EventStore) this.target ;
                return eventStore.p() ;
            case 4 :
                Uploader uploader = (Uploader) this.target ;
                uploader.i.l();
                return null;
            default :
                WorkInitializer initializer = (WorkInitializer) this.target ;
                Iterator iterator = ((Iterable) initializer.b.e0()).iterator();

                while(iterator.hasNext()) {
                    TransportContext transportContext = (TransportContext) iterator.next();
                    initializer.c.a(transportContext, 1);
                }
                return null;
        }
    }
}
