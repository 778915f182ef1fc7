package com.motorola.mobiledesktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.support.customtabs.ICustomTabsCallback;

public abstract class CustomTabsCallbackStub extends Binder implements ICustomTabsCallback {

    /**
     * Cast an IBinder object into an CustomTabsCallback interface, generating a proxy if needed.
     */
    public static ICustomTabsCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A binder from this process returns its local object directly. Any other binder is
        // wrapped in the library's proxy that keeps the remote binder.
        IInterface iin = binder.queryLocalInterface("android.support.customtabs.ICustomTabsCallback");
        if (iin != null && iin instanceof ICustomTabsCallback) {
            return (ICustomTabsCallback)iin;
        }
        return ICustomTabsCallback.Stub.asInterface(binder);
    }
}
