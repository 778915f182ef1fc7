package com.motorola.mobiledesktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The binder one of several services (trackpad, wireless webcam, remote files, plugin host, the
 * action service's user check) or callback owners hands out; service is that owner.
 */
public final class ServiceBinderStub extends Binder implements IInterface {
    public final Object service;

    public ServiceBinderStub(Object service) {
        this.service = service;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }
}
