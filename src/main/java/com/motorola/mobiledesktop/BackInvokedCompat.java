package com.motorola.mobiledesktop;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/**
 * Dispatcher and callback are typed Object. At runtime they must be OnBackInvokedDispatcher and
 * OnBackInvokedCallback, or the casts throw ClassCastException.
 */
public final class BackInvokedCompat {
    public static final BackInvokedCompat INSTANCE = new BackInvokedCompat();

    public final OnBackInvokedCallback createCallback(Invoker onBackInvoked) {
        ev4.o(onBackInvoked, "onBackInvoked");
        return new BackCallbackAdapter(onBackInvoked, 2);
    }

    public final void register(Object dispatcher, int priority, Object callback) {
        ev4.o(dispatcher, "dispatcher");
        ev4.o(callback, "callback");
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(priority, (OnBackInvokedCallback) callback);
    }

    public final void unregister(Object dispatcher, Object callback) {
        ev4.o(dispatcher, "dispatcher");
        ev4.o(callback, "callback");
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
