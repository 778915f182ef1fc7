/*
 * Bridges Kotlin function values to the platform back-invocation API. createCallback wraps a
 * Function0 as an OnBackInvokedCallback, and register and unregister hand such a callback to an
 * OnBackInvokedDispatcher.
 */
package com.motorola.mobiledesktop;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class BackInvokedCompat {
    public static final BackInvokedCompat INSTANCE = new BackInvokedCompat();

    public final OnBackInvokedCallback createCallback(Function0 onBackInvoked) {
        Intrinsics.checkNotNullParameter(onBackInvoked, "onBackInvoked");
        return () -> onBackInvoked.invoke();
    }

    /**
     * The dispatcher and callback are typed Object and cast inside, so passing anything other than
     * the platform types throws ClassCastException. Null throws earlier, from the Kotlin checks.
     */
    public final void register(Object dispatcher, int priority, Object callback) {
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        Intrinsics.checkNotNullParameter(callback, "callback");
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(priority, (OnBackInvokedCallback) callback);
    }

    /**
     * The callback must be the same object that was registered for the dispatcher to find it.
     */
    public final void unregister(Object dispatcher, Object callback) {
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        Intrinsics.checkNotNullParameter(callback, "callback");
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
