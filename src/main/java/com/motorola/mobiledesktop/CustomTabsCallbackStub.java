package com.motorola.mobiledesktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class CustomTabsCallbackStub extends Binder implements CustomTabsCallback {

    /**
     * Cast an IBinder object into an CustomTabsCallback interface, generating a proxy if needed.
     */
    public static CustomTabsCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A binder from this process returns its local object directly. Any other binder is
        // wrapped in a Proxy that keeps the remote binder.
        IInterface iin = binder.queryLocalInterface("android.support.customtabs.ICustomTabsCallback");
        if (iin != null && iin instanceof CustomTabsCallback) {
            return (CustomTabsCallback)iin;
        }
        Proxy proxy = new Proxy();
        proxy.remote = binder;
        return proxy;
    }
}
