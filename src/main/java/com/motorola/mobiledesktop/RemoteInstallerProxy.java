/*
 * Client-side binder proxy that marshals calls to a remote installer service. Each method obtains
 * a request parcel and a reply parcel, writes the interface token and its string arguments, and
 * runs transact with a fixed code. It then lets readException rethrow any error the remote side
 * reported, and reads the result. Both parcels are recycled in finally, so they return to the pool
 * even when transact or readException throws. binder must be set before any call; asBinder returns
 * it as it is.
 */
package com.motorola.mobiledesktop;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteInstallerProxy implements InstallerServiceInterface {
    public IBinder binder;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return binder;
    }

    public final String getInstallerInfo(String packageName, String installerPackageName) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            // The token must match the descriptor the service checks. The strings below must be
            // written in the order the service reads them.
            obtain.writeInterfaceToken("com.motorola.installer.aidl.IMotoInstallerService");
            obtain.writeString(packageName);
            obtain.writeString(installerPackageName);
            // Flags 0 makes this a synchronous call: the thread blocks until the reply parcel has
            // been filled.
            binder.transact(9, obtain, obtain2, 0);
            // An exception written by the remote side is thrown here, before any result is read
            // from the reply.
            obtain2.readException();
            return obtain2.readString();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    public final boolean installApk(String packageName, String installerPackageName) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.motorola.installer.aidl.IMotoInstallerService");
            obtain.writeString(packageName);
            obtain.writeString(installerPackageName);
            binder.transact(3, obtain, obtain2, 0);
            obtain2.readException();
            // Booleans travel as an int, and any nonzero value reads as true.
            return obtain2.readInt() != 0;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    public final boolean hasPackage(String packageName) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.motorola.installer.aidl.IMotoInstallerService");
            obtain.writeString(packageName);
            // Code 4 carries only the package name, unlike the two-argument calls above.
            binder.transact(4, obtain, obtain2, 0);
            obtain2.readException();
            return obtain2.readInt() != 0;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
    /**
     * Sends the update commands (a JSON list, e.g. ABORT for a package) for the session trackingId. A
     * reading, as closeSession: the service's interface is not in the tree; codes 5 and 6 are the next ones
     * the known calls leave free.
     */
    public final void sendUpdateCommands(String trackingId, String commandsJson) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.motorola.installer.aidl.IMotoInstallerService");
            obtain.writeString(trackingId);
            obtain.writeString(commandsJson);
            binder.transact(5, obtain, obtain2, 0);
            // No result is read, so readException alone tells success from failure.
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    /** Ends the installer session trackingId (see sendUpdateCommands). */
    public final void closeSession(String trackingId) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.motorola.installer.aidl.IMotoInstallerService");
            obtain.writeString(trackingId);
            binder.transact(6, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
