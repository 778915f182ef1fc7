/*
 * Links the installer manager to a remote installer service. On connect it turns the binder into a
 * local interface, or wraps it in a RemoteInstallerProxy, and stores the result on the owner. It
 * then registers the owner's callback stub through binder transaction 1 and asks the owner to
 * fetch app details for the key it was built with. If the binding dies or the service disconnects,
 * the owner is passed to failAllPendingRequests.
 */
package com.motorola.mobiledesktop;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class InstallerServiceConnection implements ServiceConnection {
    public final MotoInstallerManager owner;
    /**
     * This key is passed to fetchAppDetails each time the service connects.
     */
    public final String registrationKey;

    public InstallerServiceConnection(MotoInstallerManager motoInstallerManager, String str) {
        this.owner = motoInstallerManager;
        this.registrationKey = str;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        InstallerServiceInterface remoteInstallerProxy;
        MotoInstallerManager motoInstallerManager = this.owner;
        MotoDesktopLog.debug("MotoInstallerManager", "onServiceConnected:" + componentName);
        int i = DiscoveryStub.defaultCode;
        if (iBinder == null) {
            remoteInstallerProxy = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.motorola.installer.aidl.IMotoInstallerService");
            // A binder in the same process gives back the service object itself. Otherwise a proxy
            // is built that marshals calls over the raw binder.
            if (queryLocalInterface != null && (queryLocalInterface instanceof InstallerServiceInterface)) {
                remoteInstallerProxy = (InstallerServiceInterface) queryLocalInterface;
            } else {
                RemoteInstallerProxy remoteInstallerProxy2 = new RemoteInstallerProxy();
                remoteInstallerProxy = remoteInstallerProxy2;
                remoteInstallerProxy2.binder = iBinder;
            }
        }
        // The service is stored before registration, so the owner holds it even if registration
        // throws. It is null when the binder was null.
        motoInstallerManager.installerService = remoteInstallerProxy;
        try {
            InstallerServiceInterface installerServiceInterface = remoteInstallerProxy;
            if (installerServiceInterface != null) {
                MotoInstallerCallbackStub2 motoInstallerCallbackStub2 = motoInstallerManager.bridge;
                RemoteInstallerProxy remoteInstallerProxy3 = (RemoteInstallerProxy) installerServiceInterface;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // registerCallback: transaction 1 with the callback binder
                    obtain.writeInterfaceToken("com.motorola.installer.aidl.IMotoInstallerService");
                    obtain.writeStrongInterface(motoInstallerCallbackStub2);
                    remoteInstallerProxy3.binder.transact(1, obtain, obtain2, 0);
                    // readException rethrows a remote failure on this side, where the outer catch
                    // logs it. The int reply is read but not used.
                    obtain2.readException();
                    obtain2.readInt();
                } finally {
                    // The finally block recycles both parcels even when transact or readException
                    // throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            } else {
                MotoDesktopLog.warnNoDetail("MotoInstallerManager", "registerCallback - mInstallerService is null");
            }
        } catch (Exception e) {
            MotoDesktopLog.errorWithThrowable("MotoInstallerManager", "registerCallback exception", e);
        }
        // Runs whether registration succeeded, failed or was skipped, and always passes null as
        // the second argument.
        motoInstallerManager.fetchAppDetails(this.registrationKey, null);
    }

    @Override // android.content.ServiceConnection
    public final void onBindingDied(ComponentName componentName) {
        MotoDesktopLog.debug("MotoInstallerManager", "onBindingDied:" + componentName);
        // Binding death and disconnection both go through the same failure path on the owner.
        MotoInstallerManager.failAllPendingRequests(this.owner);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        MotoDesktopLog.debug("MotoInstallerManager", "onServiceDisconnected:" + componentName);
        MotoInstallerManager.failAllPendingRequests(this.owner);
    }
}
