/*
 * Runs one of three deferred actions chosen by the kind code: kind 0 installs a provider into an
 * OptionalProvider, kind 1 adds to a LazySet, and any other kind passes an event to the handler
 * taken from a map entry. The target and payload are stored untyped and cast in run according to
 * the kind, so a target that doesn't match its kind fails with ClassCastException.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.inject.Provider;

import java.util.Map;

public final class d_2 implements Runnable {
    public final int b;
    public final Object s;
    public final Object r;

    /**
     * Argument order differs from field order: target goes to s, kind to b and payload to r.
     */
    public d_2(Object target, int kind, Object payload) {
        this.b = kind;
        this.s = target;
        this.r = payload;
    }

    private final void a() {
        LazySet set = (LazySet) this.s;
        Provider provider = (Provider) this.r;
        synchronized (set) {
            // The test and the add both sit under the set's monitor. While set.b is null, the
            // unresolved provider is queued in set.a; otherwise get() is called at once and its
            // result is added.
            if (set.b == null) {
                set.a.add(provider);
            } else {
                set.b.add(provider.get());
            }
        }
    }

    // Dispatches on the task kind: set an optional provider, add to a lazy set, or deliver an event.
    @Override
    public final void run() {
        switch (b) {
            case 0 -> {
                OptionalProvider optionalProvider = (OptionalProvider) this.s;
                Provider provider = (Provider) this.r;
                // A second call is rejected before locking; the pending field is then read,
                // cleared and replaced within a single synchronized block.
                if (optionalProvider.b != OptionalProvider.d) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                com.google.android.datatransport.runtime.a_2 pending;
                synchronized (optionalProvider) {
                    pending = optionalProvider.a;
                    optionalProvider.a = null;
                    optionalProvider.b = provider;
                }
                pending.getClass();
            }
            case 1 -> a();
            default -> {
                Map.Entry entry = (Map.Entry) this.s;
                EventHandler handler = (EventHandler) entry.getKey();
                Event event = (Event) this.r;

                handler.handle(event);
                throw null;
            }
        }
    }
}
