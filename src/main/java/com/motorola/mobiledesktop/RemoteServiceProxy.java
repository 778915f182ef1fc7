/*
 * asBinder returns whatever IBinder is stored in binder, which is null until it is set.
 */
package com.motorola.mobiledesktop;

import android.os.IBinder;

public final class RemoteServiceProxy implements RemovePackageCallback {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
