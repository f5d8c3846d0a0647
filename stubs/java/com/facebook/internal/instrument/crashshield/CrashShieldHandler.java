// Stand-in for the Facebook SDK's CrashShieldHandler.
package com.facebook.internal.instrument.crashshield;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** An object whose code threw is marked as crashing and skipped from then on. */
public final class CrashShieldHandler {
    private static final Set<Object> crashing = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public static boolean isObjectCrashing(Object o) {
        return crashing.contains(o);
    }

    public static void handleThrowable(Throwable e, Object o) {
        // Unlike the SDK, this marks the object even when crash shield is off.
        crashing.add(o);
    }
}
