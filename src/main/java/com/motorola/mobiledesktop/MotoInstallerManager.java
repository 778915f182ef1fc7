/*
 * Talks to an installer service over a bound Binder by filling Parcels by hand and calling
 * transact with fixed codes. fetchAppDetails records a handler per package in pendingCallbacks,
 * then either sends the request or, with no service yet, starts a bind. Bind errors and
 * failAllPendingRequests report an ERROR status with INSTALLER_ERROR to handlers on their
 * activity's UI thread. releaseIfUnused unregisters, unbinds and forgets the service once no
 * handlers remain. This class itself only ever sets installerService to null.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.RemoteException;

import com.motorola.smartconnect.installer.IotAppInstallActivity;
import com.motorola.smartconnect.installer.model.AppConfig;
import com.motorola.smartconnect.installer.model.InstallStatus;

import java.util.HashMap;
import java.util.Set;

public final class MotoInstallerManager {
    public static MotoInstallerManager instance;
    /**
     * Raw map from package name to IotAppInstallHandler; a second registration for the same
     * package replaces the first, and in this class entries leave only through the clear in
     * failAllPendingRequests.
     */
    public final HashMap pendingCallbacks = new HashMap();
    public final MotoInstallerCallbackStub2 bridge = new MotoInstallerCallbackStub2(this);
    public final Context context;
    public InstallerServiceConnection serviceConnection;
    public InstallerServiceInterface installerService;

    public MotoInstallerManager(Context context) {
        this.context = context;
    }

    public final void fetchAppDetails(String pkgName, IotAppInstallHandler handler) {
        try {
            MotoDesktopLog.debug("MotoInstallerManager", "fetchAppDetails pkgName:" + pkgName + ", callback:" + handler);
            // A null handler registers nothing, but the request is still sent or the bind still
            // started.
            if (handler != null) {
                this.pendingCallbacks.put(pkgName, handler);
            }
            InstallerServiceInterface service = this.installerService;
            if (service != null) {
                RemoteInstallerProxy proxy = (RemoteInstallerProxy) service;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.motorola.installer.aidl.IMotoInstallerService");
                    data.writeString(pkgName);
                    // reply.readException rethrows a remote exception, which the outer catch only
                    // logs, so the caller is not told; both Parcels are recycled in finally either
                    // way.
                    proxy.binder.transact(12, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            } else {
                MotoDesktopLog.warnNoDetail("MotoInstallerManager", "fetchAppDetails - mInstallerService is null, bind service");
                // pkgName matters only if no connection exists yet, because bindInstallerService
                // reuses an existing connection along with the package it captured.
                bindInstallerService(pkgName);
            }
        } catch (Exception e) {
            MotoDesktopLog.errorWithThrowable("MotoInstallerManager", "fetchAppDetails exception", e);
        }
    }

    /**
     * Asks the installer service to download and install pkgName (minVersion at least) for the calling
     * package, with the app config as JSON; progress arrives as status updates (callback code 1) to the
     * handler fetchAppDetails registered for the package. A reading: the first commit calls this without
     * showing it, and the service's interface is not in the tree, so the transaction code (2, the first one
     * the known calls leave free) and the argument order (the call's) are readings.
     */
    public final void invokePackageDownload(IotAppInstallActivity activity, String pkgName, long minVersion, String storeUrl, String appId, String appName, String callerPackage, AppConfig appConfig) throws RemoteException {
        MotoDesktopLog.debug("MotoInstallerManager", "invokePackageDownload pkgName:" + pkgName + ", minVersion:" + minVersion + ", caller:" + activity);
        // Unlike fetchAppDetails, this neither checks installerService for null nor catches
        // anything, so it needs a bound service, and RemoteException reaches the caller.
        RemoteInstallerProxy proxy = (RemoteInstallerProxy) this.installerService;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.motorola.installer.aidl.IMotoInstallerService");
            data.writeString(pkgName);
            data.writeLong(minVersion);
            data.writeString(storeUrl);
            data.writeString(appId);
            data.writeString(appName);
            data.writeString(callerPackage);
            // appConfig is sent as its toString() text and must be non-null.
            data.writeString(appConfig.toString());
            proxy.binder.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final void bindInstallerService(String pkgName) {
        try {
            // One connection per manager: later binds reuse it, so the package captured at
            // creation stays the one from the first bind.
            if (this.serviceConnection == null) {
                this.serviceConnection = new InstallerServiceConnection(this, pkgName);
            }
            Intent intent = new Intent("IMotoInstallerService");
            intent.setPackage("com.motorola.installer");
            this.context.bindService(intent, this.serviceConnection, 4097);
            MotoDesktopLog.debug("MotoInstallerManager", "bin installer service");
        } catch (Exception e) {
            // Only the handler for the package that started this bind is told, via a
            // MultiTaskRunnable with code 15 run on its activity's UI thread; other entries in
            // pendingCallbacks are not notified here.
            MotoDesktopLog.errorWithThrowable("MotoInstallerManager", "bind installer service failed.", e);
            Object callback = this.pendingCallbacks.get(pkgName);
            if (callback != null) {
                InstallStatus status = new InstallStatus();
                status.setStatus("ERROR");
                status.setExtraInfo(new InstallStatus.ExtraInfo("INSTALLER_ERROR"));
                IotAppInstallHandler handler = (IotAppInstallHandler) callback;
                MultiTaskRunnable task = new MultiTaskRunnable(handler, 15, "", status);
                handler.activity.runOnUiThread(task);
            }
        }
    }

    public final void releaseIfUnused() {
        boolean isEmpty = this.pendingCallbacks.isEmpty();
        LogMessages.debugFlag("releaseWhileNoUse isEmpty:", "MotoInstallerManager", isEmpty);
        // Nothing is released while handlers are pending; otherwise the callback is unregistered
        // before unbinding, so the unregister transaction still has a live binder.
        if (isEmpty) {
            try {
                if (this.serviceConnection != null) {
                    unregisterCallback();
                    this.context.unbindService(this.serviceConnection);
                }
            } catch (Exception e) {
                MotoDesktopLog.errorWithThrowable("MotoInstallerManager", "releaseWhileNoUse exception", e);
            } finally {
                this.serviceConnection = null;
                this.installerService = null;
            }
        }
    }

    public static void failAllPendingRequests(MotoInstallerManager self) {
        MotoDesktopLog.debug("MotoInstallerManager", "handleInstallerError");
        // One InstallStatus instance is shared by every handler notified in the loop.
        InstallStatus installError = new InstallStatus();
        installError.setStatus("ERROR");
        installError.setExtraInfo(new InstallStatus.ExtraInfo("INSTALLER_ERROR"));
        HashMap pending = self.pendingCallbacks;
        for (String pkg : (Set<String>) pending.keySet()) {
            Object callback = pending.get(pkg);
            if (callback != null) {
                IotAppInstallHandler handler = (IotAppInstallHandler) callback;
                MultiTaskRunnable task = new MultiTaskRunnable(handler, 15, "", installError);
                handler.activity.runOnUiThread(task);
            }
        }
        // Clearing after the loop rather than removing while iterating keySet avoids a
        // ConcurrentModificationException, and the empty map lets releaseIfUnused unbind.
        pending.clear();
        self.releaseIfUnused();
    }

    public final void unregisterCallback() {
        try {
            InstallerServiceInterface service = this.installerService;
            if (service != null) {
                RemoteInstallerProxy proxy = (RemoteInstallerProxy) service;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.motorola.installer.aidl.IMotoInstallerService");
                    proxy.binder.transact(8, data, reply, 0);
                    reply.readException();
                    // The reply's int result is read and discarded.
                    reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            } else {
                MotoDesktopLog.warnNoDetail("MotoInstallerManager", "unregisterCallback - mInstallerService is null");
            }
        } catch (Exception e) {
            MotoDesktopLog.errorWithThrowable("MotoInstallerManager", "unregisterCallback exception", e);
        }
    }
}
