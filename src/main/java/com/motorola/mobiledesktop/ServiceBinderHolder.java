/*
 * Minimal IInterface whose asBinder returns whatever binder was last assigned to the public field,
 * or null if none was.
 */
package com.motorola.mobiledesktop;

import android.os.IBinder;
import android.os.IInterface;

public final class ServiceBinderHolder implements IInterface {
    public IBinder binder;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }
}
