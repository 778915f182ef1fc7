package com.motorola.mobiledesktop;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.ExecutorService;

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

    /** As the PkbManager's callback (IPkbCallback): onQueryResult(query id, result) runs on the manager's executor. */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1 && this.service instanceof PkbCallbackHolder) {
            data.enforceInterface("com.motorola.ai.pkb.IPkbCallback");
            long queryId = data.readLong();
            String result = data.readString();
            ((ExecutorService) ((PkbCallbackHolder) this.service).executor).execute(new TaskRunnable5(this, queryId, result));
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
