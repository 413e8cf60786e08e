package app.browser;

import android.os.Trace;

import androidx.transition.Transition;

import app.ui.FormCallbackHandler;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzav;
import com.google.android.gms.internal.consent_sdk.zzbl;
import com.google.android.gms.internal.consent_sdk.zzbm;
import com.google.android.gms.internal.consent_sdk.zzbn;
import com.google.android.gms.internal.consent_sdk.zzbp;
import com.google.android.gms.internal.consent_sdk.zzcr;
import com.google.android.gms.internal.consent_sdk.zzg;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.zalterel.car.activity.MainActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Four unrelated callbacks share this class. What first and second hold depends on which callback
 * is invoked, and each method casts them to its own types. A mismatched pairing fails with a
 * ClassCastException.
 */
public final class DispatchingCallback
        implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        androidx.core.os.CancellationSignal.OnCancelListener,
        SynchronizationGuard.CriticalSection,
        ComponentFactory {

    // Selects which work execute() does; the other callbacks ignore it.
    public final int type;

    public final Object first;

    public final Object second;

    public DispatchingCallback(Object first, int type, Object second) {

        this.type = type;

        this.first = first;

        this.second = second;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        ConsentDismissListener consentDismissListener = new ConsentDismissListener(1, (FormCallbackHandler) second);
        MainActivity activity = (MainActivity) first;
        // When this check passes, the dismiss listener is called at once with null and no form is
        // loaded.
        if (zza.a(activity).b().a()) {
            consentDismissListener.onConsentFormDismissed(null);
            return;
        }
        zzbn formLoader = zza.a(activity).c();
        zzcr.a();
        zzbl successListener = new zzbl(activity, consentDismissListener);
        zzbm failureListener = new zzbm(consentDismissListener);
        zzcr.a();
        zzbp formSettings = (zzbp) formLoader.c.get();
        // With no form settings, the failure listener receives error code 3 and building stops.
        if (formSettings == null) {
            failureListener.b(new zzg(3, "No available form can be built.").a());
            return;
        }
        zzav formBuilder = (zzav) formLoader.a.a();
        formBuilder.a(formSettings).b().a().b(successListener, failureListener);
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        String traceName = (String) first;
        Component component = (Component) second;
        try {
            // endSection sits in finally so the trace section closes even if the factory throws.
            Trace.beginSection(traceName);
            return component.f.create(componentContainer);
        } finally {
            Trace.endSection();
        }
    }

    @Override
    public Object execute() {
        // Type 2 expects second to be an Iterable. Any other type expects a HashMap of String keys
        // to Integer counts.
        switch (type) {
            case 2:
                ((Uploader) first).c.q((Iterable) second);
                return null;

            default:
                Uploader uploader = (Uploader) first;
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) second).entrySet()) {
                    // Each count is widened to long and recorded with the reason INVALID_PAYLOD,
                    // spelled as the enum constant is.
                    long count = ((Integer) entry.getValue()).intValue();
                    LogEventDropped.Reason reason = LogEventDropped.Reason.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    uploader.i.j(count, reason, key);
                }
                return null;
        }
    }

    /**
     * d() runs on the transition before the second runnable.
     */
    @Override
    public void onCancel() {
        ((Transition) first).d();
        ((androidx.fragment.app.e_2) second).run();
    }
}
