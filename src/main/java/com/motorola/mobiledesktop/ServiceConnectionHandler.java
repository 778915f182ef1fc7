/*
 * Binds an owner object to one of three Android services and keeps the owner's service reference
 * in step with the connection. On connect, the raw IBinder becomes a typed interface: the
 * in-process implementation when queryLocalInterface yields one, otherwise a proxy that holds the
 * binder. That interface is stored on target, and pending registrations, a BLE scan, capability
 * data or a callback transaction follow, depending on kind. On disconnect, the BLE branches clear
 * the reference and rebind up to five times, with the count reset by each connect, while the PKB
 * branch sends an unregister transaction. Both callbacks switch on the same kind, so kind and
 * target must match for the life of the object.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.motorola.bleservice.IGattNotificationCallback;
import com.motorola.bleservice.IMotoBleService;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

/**
 * One connection class for three services, chosen by kind: 0 BleServiceManager, 1 BleServicePolicy,
 * anything else PkbCallbackHolder (the PkbManager). target must have that type, or the cast
 * throws.
 */
public final class ServiceConnectionHandler implements ServiceConnection {
    /**
     * Chooses the branch in both callbacks; it is set once in the constructor, so one handler
     * serves one service throughout.
     */
    public final int kind;
    /**
     * The owner whose fields each callback reads and writes; it is cast to the type named by kind
     * every time it is used.
     */
    public final Object target;

    public ServiceConnectionHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        switch (this.kind) {
            case 0: {
                AssistLog.logInfo("BleServiceManager", "onServiceConnected");
                IMotoBleService bleService = null;
                // With a null binder mMotoBleService is set to null, yet the counter reset and the
                // pending-request replay below still run.
                if (service != null) {
                    // queryLocalInterface returns an object only when the implementation lives in
                    // this process under that descriptor. Otherwise the binder is wrapped in
                    // MotoBleServiceProxy, with its remote field set to the binder.
                    IInterface local = service.queryLocalInterface("com.motorola.bleservice.IMotoBleService");
                    if (local != null && local instanceof IMotoBleService) {
                        bleService = (IMotoBleService) local;
                    } else {
                        MotoBleServiceProxy proxy = new MotoBleServiceProxy();
                        bleService = proxy;
                        proxy.remote = service;
                    }
                }
                BleServiceManager bleServiceManager = (BleServiceManager) this.target;
                bleServiceManager.mMotoBleService = bleService;
                // Resetting the counter gives each new connection a fresh allowance of five
                // rebinds in onServiceDisconnected.
                bleServiceManager.counter = 0;
                // Any pending notification entry fails the cast
                Iterator it = bleServiceManager.mNotificationCallbacks.iterator();
                while (it.hasNext()) {
                    throw ToolHelper.failCast(it);
                }
                // Each pending entry maps a callback (key) to its Integer argument (value), and
                // every entry is passed to registerGattNotification once the new service is
                // stored.
                for (Map.Entry next : (Set<Map.Entry>) bleServiceManager.mPendingRequests.entrySet()) {
                    bleServiceManager.registerGattNotification((Integer) next.getValue(), (IGattNotificationCallback) next.getKey());
                }
                return;
            }
            case 1: {
                MotoDesktopLog.debug("MotoDiscoveryManager", "ble onServiceConnected");
                MotoDiscoveryManager bleServicePolicy = (MotoDiscoveryManager) this.target;
                IMotoBleService bleService;
                if (service == null) {
                    bleService = null;
                } else {
                    IInterface local = service.queryLocalInterface("com.motorola.bleservice.IMotoBleService");
                    if (local != null && local instanceof IMotoBleService) {
                        bleService = (IMotoBleService) local;
                    } else {
                        MotoBleServiceProxy proxy = new MotoBleServiceProxy();
                        bleService = proxy;
                        proxy.remote = service;
                    }
                }
                bleServicePolicy.bleService = bleService;
                MotoDiscoveryManager bleServicePolicy2 = (MotoDiscoveryManager) this.target;
                // Resetting reconnectCount gives this connection its own five rebind attempts when
                // it later drops.
                bleServicePolicy2.reconnectCount = 0;
                // Scanning starts only while the application has activities and the nearby
                // permission is granted; otherwise the service is stored and no scan is requested
                // here.
                if (MobileDesktopApplication.instance.hasActivities() && PermissionAndSwitchStatusHelper.hasNearbyPermission(bleServicePolicy2.context)) {
                    try {
                        MotoDiscoveryManager bleServicePolicy3 = (MotoDiscoveryManager) this.target;
                        bleServicePolicy3.bleService.startScanDevice(1, bleServicePolicy3.bleScanCallback);
                        // Set only after startScanDevice returns; a RemoteException leaves the
                        // flag as it was and is just logged.
                        bleServicePolicy3.isStartedScan = true;
                    } catch (RemoteException e) {
                        MotoDesktopLog.warnWithThrowable("MotoDiscoveryManager", "onServiceConnected startScanDevice error", e);
                    }
                }
                MotoDiscoveryManager gattPolicy = (MotoDiscoveryManager) this.target;
                MotoDesktopLog.debug("MotoDiscoveryManager",
                        "registerGattNotificationCallbackCallback mMotoBleService:" + gattPolicy.bleService
                        + ", mIGattNotificationCallback:" + gattPolicy.gattNotificationCallback);
                // The callback is created once and registered with every newly connected
                // service.
                if (gattPolicy.bleService != null) {
                    // A RemoteException while registering is logged, and the method still goes on
                    // to the listener and capability steps.
                    try {
                        if (gattPolicy.gattNotificationCallback == null) {
                            // The callback is kept and reused on later connections.
                            gattPolicy.gattNotificationCallback = new GattNotificationStub(gattPolicy);
                        }
                        GattNotificationStub callback = gattPolicy.gattNotificationCallback;
                        gattPolicy.bleService.registerGattNotification(1, callback);
                    } catch (RemoteException e) {
                        MotoDesktopLog.warnWithThrowable("MotoDiscoveryManager", "registerGattNotificationCallbackCallback error", e);
                    }
                }
                MotoDiscoveryManager bleServicePolicy4 = (MotoDiscoveryManager) this.target;
                // The iteration holds bleServiceListenersLock, the same lock taken in
                // onServiceDisconnected around this set.
                synchronized (bleServicePolicy4.bleServiceListenersLock) {
                    // Any queued entry fails the cast
                    Iterator it2 = bleServicePolicy4.bleServiceListeners.iterator();
                    while (it2.hasNext()) {
                        if (it2.next() == null) {
                            throw null;
                        }
                        throw new ClassCastException();
                    }
                }
                MotoDiscoveryManager bleServicePolicy5 = (MotoDiscoveryManager) this.target;
                ReadyForCapabilityManager capabilityManager = bleServicePolicy5.readyForCapabilityManager;
                // Pushes the whole capability mask to the new service, as
                // MotoDiscoveryManager.BleServiceConnection does. Without a capability manager
                // nothing further happens.
                if (capabilityManager != null) {
                    try {
                        // Checked separately because bleService is null whenever the binder was
                        // null.
                        if (bleServicePolicy5.bleService != null) {
                            bleServicePolicy5.bleService.setCapability(bleServicePolicy5.context.getPackageName(), capabilityManager.getFullCapability());
                        }
                    } catch (RemoteException e) {
                        MotoDesktopLog.warn("MotoDiscoveryManager", "setCapability:" + e.getMessage());
                    }
                    return;
                }
                return;
            }
            default: {
                MotoDesktopLog.debug("PkbManager", "onServiceConnected name: " + name);
                // Typed as Object; it is later cast to PkbService and then to PkbStub when the
                // callback is sent.
                Object pkbService = null;
                if (service != null) {
                    IInterface local = service.queryLocalInterface("com.motorola.ai.pkb.IPkbService");
                    // A local interface is used directly only if it is a PkbService;
                    // otherwise the binder is wrapped in a proxy, even within the same process.
                    if (local != null && local instanceof PkbService) {
                        pkbService = (PkbService) local;
                    } else {
                        PkbStub proxy = new PkbStub();
                        pkbService = proxy;
                        proxy.remote = service;
                    }
                }
                // The owner holds both the service reference and callbackStub, the binder written
                // into the registration transaction.
                PkbCallbackHolder fileTransferManager = (PkbCallbackHolder) this.target;
                fileTransferManager.service = pkbService;
                if (pkbService != null) {
                    try {
                        ServiceBinderStub callbackStub = fileTransferManager.callbackStub;
                        PkbStub proxy = (PkbStub) pkbService;
                        // Both parcels come from the framework pool and are recycled in the
                        // finally block, so they return to the pool even when transact or
                        // readException throws.
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        try {
                            // Transaction 3 registers the callback
                            data.writeInterfaceToken("com.motorola.ai.pkb.IPkbService");
                            data.writeStrongInterface(callbackStub);
                            // Flag 0 makes this a blocking two-way call, and readException then
                            // rethrows any exception the service wrote into the reply.
                            proxy.remote.transact(3, data, reply, 0);
                            reply.readException();
                        } finally {
                            reply.recycle();
                            data.recycle();
                        }
                        return;
                    } catch (RemoteException e3) {
                        MotoDesktopLog.warnWithThrowable("PkbManager", "registerCallback error", e3);
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }

    /**
     * The BLE branches clear their service reference and rebind, while the PKB branch keeps its
     * reference and sends the unregister call through it.
     */
    @Override
    public final void onServiceDisconnected(ComponentName name) {
        switch (this.kind) {
            case 0:
                BleServiceManager bleServiceManager = (BleServiceManager) this.target;
                AssistLog.logInfo("BleServiceManager", "onServiceDisconnected");
                bleServiceManager.mMotoBleService = null;
                // Post-increment means counter values 0 to 4 pass, so after a connect five
                // disconnects in a row each call bindBleService. On the sixth, 5 < 5 fails,
                // counter becomes 6, and the notification callbacks are walked instead.
                if (bleServiceManager.counter++ < 5) {
                    bleServiceManager.bindBleService();
                    return;
                }
                // Reached only once the retries are used up; an empty mNotificationCallbacks lets
                // the method return normally.
                Iterator it = bleServiceManager.mNotificationCallbacks.iterator();
                while (it.hasNext()) {
                    throw ToolHelper.failCast(it);
                }
                return;
            case 1:
                MotoDiscoveryManager bleServicePolicy = (MotoDiscoveryManager) this.target;
                MotoDesktopLog.debug("MotoDiscoveryManager", "onServiceDisconnected");
                bleServicePolicy.bleService = null;
                // Same five-attempt limit as in the BleServiceManager branch, counted by
                // reconnectCount, which onServiceConnected resets to 0.
                if (bleServicePolicy.reconnectCount++ < 5) {
                    bleServicePolicy.bindBleService();
                    return;
                }
                // Entered only after the retries are used up; with no listeners queued, nothing is
                // thrown.
                synchronized (bleServicePolicy.bleServiceListenersLock) {
                    Iterator it2 = bleServicePolicy.bleServiceListeners.iterator();
                    while (it2.hasNext()) {
                        if (it2.next() == null) {
                            throw null;
                        }
                        throw new ClassCastException();
                    }
                }
                return;
            default:
                MotoDesktopLog.debug("PkbManager", "onServiceDisconnected");
                try {
                    PkbCallbackHolder fileTransferManager = (PkbCallbackHolder) this.target;
                    // Uses the reference stored at connect time. A null reference means connect
                    // never produced a service, so nothing is sent.
                    PkbService smartConnectRemoteUiApi = (PkbService) fileTransferManager.service;
                    if (smartConnectRemoteUiApi != null) {
                        ServiceBinderStub callbackStub = fileTransferManager.callbackStub;
                        PkbStub proxy = (PkbStub) smartConnectRemoteUiApi;
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        try {
                            // Transaction 4 unregisters the callback
                            data.writeInterfaceToken("com.motorola.ai.pkb.IPkbService");
                            // Same token, callback binder and parcel recycling as the registration
                            // in onServiceConnected, so the service receives the same callbackStub
                            // it was given there.
                            data.writeStrongInterface(callbackStub);
                            proxy.remote.transact(4, data, reply, 0);
                            reply.readException();
                        } finally {
                            reply.recycle();
                            data.recycle();
                        }
                        return;
                    }
                    return;
                } catch (RemoteException e) {
                    // A RemoteException from the unregister call is logged and the disconnect
                    // handling ends there.
                    MotoDesktopLog.warnWithThrowable("PkbManager", "unregisterCallback error", e);
                    return;
                }
        }
    }
}
