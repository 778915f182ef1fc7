/*
 * Server side of a Binder interface: it unpacks incoming transactions, calls the matching service
 * method and writes the reply. Codes 1 to 4 map to getPackageInfo, reGetPackageInfo,
 * registerRemovePackageCallback and getMessenger, and other codes fall through to Binder's default
 * handling. asInterface returns the local object when the binder lives in this process, and
 * otherwise wraps it in a BinderHolder proxy.
 */
package com.motorola.mobiledesktop;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MyWidgetsStub extends Binder implements PackageInfoService {
    static final int TRANSACTION_registerRemovePackageCallback = 3;
    static final int TRANSACTION_getPackageInfo = 1;
    static final int TRANSACTION_reGetPackageInfo = 2;
    static final int TRANSACTION_getMessenger = 4;

    /**
     * Returns null for a null binder.
     */
    public static PackageInfoService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface is non-null only for a binder in the same process, which is then
        // used directly without a proxy.
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.motorola.mobiledesktop.IMyWidgetsInterface");
        if (iInterfaceQueryLocalInterface != null && (iInterfaceQueryLocalInterface instanceof PackageInfoService)) {
            return (PackageInfoService) iInterfaceQueryLocalInterface;
        }
        BinderHolder proxy = new BinderHolder();
        proxy.binder = iBinder;
        return proxy;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only user transaction codes, from FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION, must
        // carry the interface token; enforceInterface throws SecurityException if the token does
        // not match.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.motorola.mobiledesktop.IMyWidgetsInterface");
        }
        // This code is IBinder.INTERFACE_TRANSACTION, a descriptor query, and it is answered with
        // the interface name.
        if (code == 1598968902) {
            reply.writeString("com.motorola.mobiledesktop.IMyWidgetsInterface");
            return true;
        }
        switch (code) {
            case 1:
                // Arguments must be read in the exact order the caller wrote them: a string, a
                // binder, three ints, then an optional callback binder.
                String string = data.readString();
                IBinder iBinderReadStrongBinder = data.readStrongBinder();
                int firstInt = data.readInt();
                int secondInt = data.readInt();
                int thirdInt = data.readInt();
                IBinder iBinderReadStrongBinder2 = data.readStrongBinder();
                // A null callback binder passes a null callback through to getPackageInfo.
                CdmCallback packageCallback = null;
                if (iBinderReadStrongBinder2 != null) {
                    IInterface packageCallbackInterface = iBinderReadStrongBinder2.queryLocalInterface("com.motorola.mobiledesktop.IWidgetsPackageCallback");
                    if (packageCallbackInterface != null && packageCallbackInterface instanceof CdmCallback) {
                        packageCallback = (CdmCallback) packageCallbackInterface;
                    } else {
                        // A callback from another process is wrapped in a PackageInfoCallbackStub
                        // that holds its binder.
                        PackageInfoCallbackStub packageCallbackProxy = new PackageInfoCallbackStub();
                        packageCallback = packageCallbackProxy;
                        packageCallbackProxy.remote = iBinderReadStrongBinder2;
                    }
                }
                getPackageInfo(string, iBinderReadStrongBinder, firstInt, secondInt, thirdInt, packageCallback);
                reply.writeNoException();
                return true;
            case 2:
                Bundle bundle = this.reGetPackageInfo(data.readString());
                reply.writeNoException();
                // A 1 or 0 presence flag comes before the bundle so the caller knows whether one
                // follows; flag 1 in writeToParcel is PARCELABLE_WRITE_RETURN_VALUE.
                if (bundle != null) {
                    reply.writeInt(1);
                    bundle.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 3:
                IBinder iBinderReadStrongBinder3 = data.readStrongBinder();
                RemovePackageCallback removeCallback = null;
                if (iBinderReadStrongBinder3 != null) {
                    IInterface removeCallbackInterface = iBinderReadStrongBinder3.queryLocalInterface("com.motorola.mobiledesktop.IRemovePackageCallback");
                    if (removeCallbackInterface != null && removeCallbackInterface instanceof RemovePackageCallback) {
                        removeCallback = (RemovePackageCallback) removeCallbackInterface;
                    } else {
                        // A remove callback from another process is wrapped in a
                        // RemoteServiceProxy that holds its binder.
                        RemoteServiceProxy removeCallbackProxy = new RemoteServiceProxy();
                        removeCallback = removeCallbackProxy;
                        removeCallbackProxy.binder = iBinderReadStrongBinder3;
                    }
                }
                registerRemovePackageCallback(removeCallback);
                reply.writeNoException();
                return true;
            case 4:
                IBinder messenger = getMessenger();
                reply.writeNoException();
                // The messenger binder comes after the no-exception marker, so the caller reads
                // the status first.
                reply.writeStrongBinder(messenger);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
