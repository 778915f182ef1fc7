/*
 * Bound and started service that runs BLE advertising, scanning and GATT server and client work.
 * The IMotoBleService methods, except queryCapability, first enforce a Bluetooth permission. They
 * then delegate to helpers reached through the shared BleDeviceManager (advertiser in module, file
 * advertiser in store, scanner in factory) or the DeviceListBinding singleton (GATT server and
 * client maps). onCreate wires these helpers and registers receivers. onStartCommand applies an
 * advertise strategy taken from the intent, or from saved preferences on a restart without extras.
 * onDestroy undoes the registrations and releases GATT resources. BluetoothMonitorReceiver tears
 * advertising, scanning and GATT down when the adapter turns off and restarts them when it turns
 * on.
 */
package com.motorola.bleservice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.SparseArray;

import com.motorola.bleservice.IBleScanCallback;
import com.motorola.bleservice.IGattNotificationCallback;
import com.motorola.bleservice.IGattRequestCallback;

import com.motorola.bleservice.device.advertise.DeviceNameContentObserver;
import com.motorola.bleservice.device.advertise.ScreenStatusChangeReceiver;
import com.motorola.bleservice.device.discovery.BleDeviceDiscovery.LocationReceiver;
import com.motorola.mobiledesktop.BaseDeviceAdvertise;
import com.motorola.mobiledesktop.AppStreamTaskManager;
import com.motorola.mobiledesktop.BleDeviceManager;
import com.motorola.mobiledesktop.BleGattServerManager;
import com.motorola.mobiledesktop.BleLogKt;
import com.motorola.mobiledesktop.BleScanController;
import com.motorola.mobiledesktop.BleUtils;
import com.motorola.mobiledesktop.BleUuidConstants;
import com.motorola.mobiledesktop.ByteRangeChecker;
import com.motorola.mobiledesktop.CapabilityUpdateTask;
import com.motorola.bleservice.device.discovery.BleDeviceDiscovery;
import com.motorola.mobiledesktop.CachedBleDeviceManager;
import com.motorola.mobiledesktop.EcosystemDeviceHelper;
import com.motorola.mobiledesktop.DeviceListBinding;
import com.motorola.mobiledesktop.DispatchHandler;
import com.motorola.mobiledesktop.FileExAdvertiser;
import com.motorola.mobiledesktop.KeyHasher;
import com.motorola.mobiledesktop.GattClientHub;
import androidx.collection.ArrayMap;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.MotoBleServiceBinder;
import com.motorola.bleservice.device.advertise.ReadyForAdvertiseHelper;
import com.motorola.mobiledesktop.ReadyForAdvertiseManager;
import com.motorola.mobiledesktop.ReceiverCompat;
import com.motorola.mobiledesktop.ScanCallbackImpl;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.UtilityHub;
import com.motorola.readyforassist.CommonForegroundService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class MotoBleService extends CommonForegroundService {
    /**
     * Returned from every onBind call; its calls end in the public methods below.
     */
    public final MotoBleServiceBinder binder = new MotoBleServiceBinder(this);
    public BluetoothManager bluetoothManager;
    public BleDeviceManager readyForAssistHelper;
    public DeviceListBinding gattManager;

    /**
     * Registered on the application context in onCreate and unregistered on that same context in
     * onDestroy; using another context there would fail to find it.
     */
    public BluetoothMonitorReceiver bluetoothReceiver;

    /**
     * Throws SecurityException when neither the caller nor this process holds the permission. On
     * API 30, for example, a BLUETOOTH_SCAN check becomes an ACCESS_FINE_LOCATION check, and
     * CONNECT or ADVERTISE become BLUETOOTH. From API 31 on, the name is checked unchanged.
     */
    public static void enforcePermission(MotoBleService service, String permission, String message) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Before Android 12 the new Bluetooth runtime permissions map to their legacy equivalents.
        if (sdkVersion <= 30) {
            if (permission.equals("android.permission.BLUETOOTH_CONNECT")
                || permission.equals("android.permission.BLUETOOTH_ADVERTISE")) {
                permission = "android.permission.BLUETOOTH";
            } else if (permission.equals("android.permission.BLUETOOTH_SCAN")) {
                permission = "android.permission.ACCESS_FINE_LOCATION";
            }
        }
        service.enforceCallingOrSelfPermission(permission, message);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        BleLogKt.debug("MotoBleService", "onBind");
        return this.binder;
    }

    @Override
    public final void onCreate() {
        // super.onCreate runs first so the base service is set up before any helper or receiver
        // below is created.
        super.onCreate();
        BleLogKt.debug("MotoBleService", "onCreate owner:" + UtilityHub.isInOwnerAccount(this.getApplicationContext()));
        this.bluetoothManager = (BluetoothManager) this.getSystemService(Context.BLUETOOTH_SERVICE);
        // Shared instance. gattManager.mBleDeviceManager below is fetched with the same arguments.
        this.readyForAssistHelper = BleDeviceManager.getInstance(this.getApplicationContext(), this.bluetoothManager);
        ReadyForAdvertiseHelper advertiseHelper = ((ReadyForAdvertiseManager) this.readyForAssistHelper.module).helper;
        if (advertiseHelper != null) {
            // The started flag keeps the screen, device-name and package receivers from being
            // registered twice when onCreate runs again for the same helper.
            AtomicBoolean registered = advertiseHelper.started;
            if (registered.get()) {
                BleLogKt.debug("ReadyForAdvertiseHelper", "already register");
            } else {
                registered.set(true);
                ScreenStatusChangeReceiver screenReceiver = advertiseHelper.screenStatusReceiver;
                Context context = advertiseHelper.mContext;
                screenReceiver.register(context);
                advertiseHelper.deviceNameObserver.register(context);
                // Installed, changed and removed packages update the advertised capabilities.
                IntentFilter packageFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                packageFilter.addAction("android.intent.action.PACKAGE_CHANGED");
                packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
                packageFilter.addDataScheme("package");
                ReceiverCompat.registerReceiver(context, advertiseHelper.packageChangeReceiver, packageFilter, Context.RECEIVER_EXPORTED);
            }
        }
        FileExAdvertiser fileExAdvertiser = (FileExAdvertiser) this.readyForAssistHelper.store;
        // The name observer is registered only while the feature is enabled; onDestroy checks the
        // same condition before releasing it.
        if (fileExAdvertiser != null && DeviceFeatures.isFeatureEnabled()) {
            fileExAdvertiser.nameObserver.register(fileExAdvertiser.context);
        }
        BleScanController scanController = (BleScanController) this.readyForAssistHelper.factory;
        BleDeviceDiscovery.LocationReceiver locationReceiver = (BleDeviceDiscovery.LocationReceiver) scanController.locationReceiver;
        // The location-mode receiver is registered only when both the receiver and the scanner's
        // context exist, and its own started flag guards against double registration.
        if (locationReceiver != null) {
            Context context = (Context) scanController.context;
            if (context != null) {
                AtomicBoolean registered = locationReceiver.started;
                if (registered.get()) {
                    BleLogKt.debug("BleDeviceDiscovery", "already register ");
                } else {
                    registered.set(true);
                    ReceiverCompat.registerReceiver(context, locationReceiver, new IntentFilter("android.location.MODE_CHANGED"), Context.RECEIVER_EXPORTED);
                }
            }
        }
        // The singleton's fields are overwritten on each onCreate, so they always point at this
        // service's adapter and hub.
        this.gattManager = DeviceListBinding.getInstance();
        Context appContext = this.getApplicationContext();
        BluetoothManager manager = this.bluetoothManager;
        this.gattManager.mBluetoothAdapter = manager.getAdapter();
        // The server and the client map built below share this hub, so it must exist first. It is
        // built on this service, whose notification callbacks CallbackRunnable hands each payload to.
        this.gattManager.mSecondaryView = new KeyHasher(this);
        this.gattManager.mBleDeviceManager = BleDeviceManager.getInstance(appContext, manager);
        this.gattManager.mGattServerManager = new BleGattServerManager(appContext, manager, (KeyHasher) this.gattManager.mSecondaryView);
        this.gattManager.mAppStreamTaskManager = new AppStreamTaskManager(appContext, manager, (KeyHasher) this.gattManager.mSecondaryView);
        // Listens only for adapter STATE_CHANGED broadcasts.
        this.bluetoothReceiver = new BluetoothMonitorReceiver();
        Context applicationContext = this.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        ReceiverCompat.registerReceiver(applicationContext, this.bluetoothReceiver, filter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public final void onDestroy() {
        // super.onDestroy runs first; the release steps below do not depend on it.
        super.onDestroy();
        BleLogKt.debug("MotoBleService", "onDestroy owner:" + UtilityHub.isInOwnerAccount(this.getApplicationContext()));
        // Unregistering first stops state broadcasts from reaching the receiver while the objects
        // below are being released.
        this.getApplicationContext().unregisterReceiver(this.bluetoothReceiver);
        BleDeviceManager deviceManager = this.readyForAssistHelper;
        ((ReadyForAdvertiseManager) deviceManager.module).release();
        FileExAdvertiser fileExAdvertiser = (FileExAdvertiser) deviceManager.store;
        if (fileExAdvertiser != null && DeviceFeatures.isFeatureEnabled()) {
            BleLogKt.debug("FileExAdvertise", "release:");
            // Queued messages with what value 1 are dropped so nothing posted earlier runs after
            // advertising stops.
            fileExAdvertiser.handler.removeMessages(1);
            fileExAdvertiser.stopAdvertise();
            DeviceNameContentObserver nameObserver = fileExAdvertiser.nameObserver;
            Context context = fileExAdvertiser.context;
            AtomicBoolean observerRegistered = nameObserver.registered;
            // The flag makes a second release a logged no-op instead of a second unregister.
            if (!observerRegistered.get()) {
                BleLogKt.debug("DeviceNameContentObserver", "already unregister");
            } else {
                observerRegistered.set(false);
                EcosystemDeviceHelper.getInstance(context).unregisterReceiver(nameObserver);
            }
            ScreenStatusChangeReceiver screenReceiver = fileExAdvertiser.screenReceiver;
            if (screenReceiver != null) {
                screenReceiver.unregister(fileExAdvertiser.context);
                // Clearing the field makes any later release skip the screen receiver.
                fileExAdvertiser.screenReceiver = null;
            }
        }
        BleScanController scanController = (BleScanController) deviceManager.factory;
        BleDeviceDiscovery.LocationReceiver locationReceiver = (BleDeviceDiscovery.LocationReceiver) scanController.locationReceiver;
        Context discoveryContext = (Context) scanController.context;
        // A missing receiver is treated the same as one already unregistered.
        // Context.unregisterReceiver would throw IllegalArgumentException for a receiver that is
        // not registered.
        AtomicBoolean receiverRegistered = locationReceiver == null ? null : locationReceiver.started;
        if (receiverRegistered == null || !receiverRegistered.get()) {
            BleLogKt.debug("BleDeviceDiscovery", "alread unregister");
        } else {
            receiverRegistered.set(false);
            discoveryContext.unregisterReceiver(locationReceiver);
        }
        // Under the clientRecords lock, every client's callback is queued in pendingRemovals, and
        // then removePendingClients runs while the lock is still held.
        synchronized ((ArrayList) scanController.clientRecords) {
            for (BleDeviceDiscovery.ClientRecord client : (ArrayList<BleDeviceDiscovery.ClientRecord>) scanController.clientRecords) {
                ((ArrayList) scanController.pendingRemovals).add(client.callback);
            }
            scanController.removePendingClients();
        }
        DeviceListBinding gattManager = this.gattManager;
        BleLogKt.debug("MotoBleGattManager", "Release all gatt resources.");
        BleGattServerManager gattServer = (BleGattServerManager) gattManager.mGattServerManager;
        // This passes false here, while the Bluetooth-off path passes true.
        gattServer.closeGattServer(false);
        // quitSafely lets messages already due on the server's thread run before the thread ends;
        // this thread is stopped only on destroy and not when Bluetooth turns off.
        gattServer.handlerThread.quitSafely();
        AppStreamTaskManager gattClients = (AppStreamTaskManager) gattManager.mAppStreamTaskManager;
        // Same lock as disconnectGattService's lookup. Each client hub in both maps is released
        // before its map is cleared, so no hub is dropped unreleased.
        synchronized (gattClients) {
            for (Map.Entry entry : (Set<Map.Entry>) ((ArrayMap) gattClients.items).entrySet()) {
                ((GattClientHub) entry.getValue()).release();
            }
            ((ArrayMap) gattClients.items).clear();
            for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) gattClients.entries).entrySet()) {
                ((GattClientHub) entry.getValue()).release();
            }
            ((HashMap) gattClients.entries).clear();
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY (2) and START_STICKY (1) are the return values used below.
        super.onStartCommand(intent, flags, startId);
        BleLogKt.debug("MotoBleService", "onStartCommand");
        int advertiseStrategy;
        byte[] deviceId;
        boolean isFileUnionFeatureOn;
        // Without Bluetooth permissions, the service stops itself and returns START_NOT_STICKY so
        // the system does not restart it.
        if (!BleUtils.hasBluetoothPermissions(this.getApplicationContext())) {
            BleLogKt.error("MotoBleService", "onStartCommand permissions are denied, stop service");
            this.stopSelf();
            return 2;
        } else {
            // An intent with no extras takes the saved-preference path, just like a null intent
            // from a sticky restart.
            if (intent != null && intent.getExtras() != null) {
                // Missing extras default to strategy 2 and to the flagEnabled switch value.
                advertiseStrategy = intent.getIntExtra("readyfor_advertise_strategy", 2);
                deviceId = intent.getByteArrayExtra("readyfor_device_id");
                isFileUnionFeatureOn = intent.getBooleanExtra("file_union_transfer_switch", BleUuidConstants.flagEnabled);
            } else {
                advertiseStrategy = this.getApplicationContext().getSharedPreferences("moto_ble_preference", Context.MODE_PRIVATE).getInt("r4_advertise_strategy", 2);
                deviceId = ByteRangeChecker.getDeviceIdBytes(this.getApplicationContext());
                isFileUnionFeatureOn = DeviceFeatures.isFileUnionTransferEnabled(this.getApplicationContext());
                // Only a 16-byte saved id is accepted. For example, a null id logs "deviceId:null"
                // and an 8-byte id logs "deviceId:8"; both force strategy 4, which stops the
                // service further down.
                if (deviceId == null || deviceId.length != 16) {
                    Integer deviceIdLen = (deviceId == null) ? null : deviceId.length;
                    BleLogKt.error("MotoBleService", "restart ble advertise failed deviceId:" + deviceIdLen);
                    advertiseStrategy = 4;
                }
                StringBuilder logBuilder = ToolHelper.concatTwoInts(flags, startId, "intent is null restart service flags:", " startId:", " strategy:").append(advertiseStrategy);
                BleLogKt.info("MotoBleService", logBuilder.toString());
            }
            // The strategy and switch are saved for every start, so the next restart without
            // extras reads the same values.
            SharedPreferences.Editor editor = this.getApplicationContext().getSharedPreferences("moto_ble_preference", Context.MODE_PRIVATE).edit();
            editor.putInt("r4_advertise_strategy", advertiseStrategy);
            editor.apply();
            MiscUtils.savePreferenceBoolean(this.getApplicationContext(), "moto_ble_preference", Context.MODE_PRIVATE, "file_union_transfer_switch", isFileUnionFeatureOn);
            // changeStrategy runs for every value, including 4 and unknown values, before the
            // return code is chosen.
            BleDeviceManager deviceManager = this.readyForAssistHelper;
            ((ReadyForAdvertiseManager) deviceManager.module).changeStrategy(advertiseStrategy, deviceId);
            FileExAdvertiser fileExAdvertiser = (FileExAdvertiser) deviceManager.store;
            if (fileExAdvertiser != null) {
                // The file advertiser gets the requested strategy only while file-union transfer
                // is enabled for the owner context. Otherwise it gets 4, the same value that makes
                // this method stop the service.
                if (DeviceFeatures.isFileUnionTransferEnabled((Context) deviceManager.owner)) {
                    fileExAdvertiser.changeReadyForStrategy(advertiseStrategy, deviceId);
                } else {
                    fileExAdvertiser.changeReadyForStrategy(4, deviceId);
                }
            }
            // Strategy 0 starts the GATT server and returns START_NOT_STICKY. Strategies 2 and 3
            // start it and return START_STICKY. Strategy 4 stops the service. Any other value only
            // logs and returns START_STICKY without starting the server.
            if (advertiseStrategy == 0) {
                ((BleGattServerManager) this.gattManager.mGattServerManager).startGattServer();
                return 2;
            } else if (advertiseStrategy != 3 && advertiseStrategy != 2) {
                if (advertiseStrategy == 4) {
                    this.stopSelf();
                    return 2;
                } else {
                    BleLogKt.error("MotoBleService", "onStartCommand received an unkown R4 strategy: ");
                    return 1;
                }
            } else {
                ((BleGattServerManager) this.gattManager.mGattServerManager).startGattServer();
                return 1;
            }
        }
    }

    // The IMotoBleService calls, reached through MotoBleServiceBinder.

    /**
     * Registers the callback's binder as a scan client and starts (or joins) the scan. A client
     * whose binder is already dead gets no record and no scan.
     */
    public final void startScanDevice(int scanType, IBleScanCallback callback) {
        // The scan client is keyed by the callback's binder, so stopScanDevice must pass a
        // callback that wraps the same binder.
        enforcePermission(this, "android.permission.BLUETOOTH_SCAN", "Need BLUETOOTH_SCAN permission");
        BleScanController scanController = (BleScanController) this.readyForAssistHelper.factory;
        BleDeviceDiscovery.ClientRecord record = scanController.registerClient(callback.asBinder());
        if (record != null) {
            // The record gets its callback and scan type before startScan receives it.
            record.callback = callback;
            record.scanType = scanType;
            scanController.startScan(record);
        }
    }

    /** Drops the client; the scan stops with the last one. */
    public final void stopScanDevice(IBleScanCallback callback) {
        // Removal uses asBinder, just as registration does in startScanDevice, so a different
        // proxy object for the same remote binder still matches.
        enforcePermission(this, "android.permission.BLUETOOTH_SCAN", "Need BLUETOOTH_SCAN permission");
        ((BleScanController) this.readyForAssistHelper.factory).removeClient(callback.asBinder());
    }

    public final void sendGattRequest(int type, int id, String address, byte[] data, IGattRequestCallback callback) {
        // Validation and the result callback are left to DeviceListBinding.sendGattRequest.
        enforcePermission(this, "android.permission.BLUETOOTH_CONNECT", "Need BLUETOOTH_CONNECT permission");
        this.gattManager.sendGattRequest(type, id, address, data, callback);
    }

    /** GATT notification listeners by notification type, registered through the binder. */
    public final SparseArray<RemoteCallbackList<IGattNotificationCallback>> notificationCallbacks = new SparseArray<>();

    /** Hands data a GATT client or server received (BaseGattDevice.dispatchResult) to the listeners of its type. */
    public final void notifyGattNotification(String address, int type, byte[] data) {
        // Holding the same lock as register and unregister keeps the per-type list from being
        // created or changed during a broadcast. It also prevents nested beginBroadcast calls,
        // which RemoteCallbackList rejects.
        synchronized (this.notificationCallbacks) {
            RemoteCallbackList<IGattNotificationCallback> list = this.notificationCallbacks.get(type);
            // beginBroadcast returns the live listener count, and the loop walks down from count
            // minus 1; with 3 listeners, i takes 2, 1, 0. An unknown type yields i = -1 and no
            // calls.
            for (int i = list == null ? -1 : list.beginBroadcast() - 1; i >= 0; i--) {
                // A RemoteException from one listener is logged, and the remaining listeners are
                // still called.
                try {
                    list.getBroadcastItem(i).onGattNotificationResult(address, type, data);
                } catch (RemoteException e) {
                    BleLogKt.error("MotoBleService", "onGattNotificationResult: " + e);
                }
            }
            // finishBroadcast is required after beginBroadcast, so it runs exactly when
            // beginBroadcast did.
            if (list != null) {
                list.finishBroadcast();
            }
        }
    }

    public final void registerGattNotification(int type, IGattNotificationCallback callback) {
        enforcePermission(this, "android.permission.BLUETOOTH_CONNECT", "Need BLUETOOTH_CONNECT permission");
        synchronized (this.notificationCallbacks) {
            // Lists are created lazily per type and kept afterwards, even when they become empty.
            // RemoteCallbackList drops a listener on its own when the listener's process dies.
            RemoteCallbackList<IGattNotificationCallback> list = this.notificationCallbacks.get(type);
            if (list == null) {
                list = new RemoteCallbackList<>();
                this.notificationCallbacks.put(type, list);
            }
            list.register(callback);
        }
    }

    public final void unregisterGattNotification(int type, IGattNotificationCallback callback) {
        enforcePermission(this, "android.permission.BLUETOOTH_CONNECT", "Need BLUETOOTH_CONNECT permission");
        synchronized (this.notificationCallbacks) {
            RemoteCallbackList<IGattNotificationCallback> list = this.notificationCallbacks.get(type);
            // Unregistering for a type that has no list does nothing.
            if (list != null) {
                list.unregister(callback);
            }
        }
    }

    /** Connected either as a GATT client of the address or as the server it connected to. */
    public final boolean isGattConnected(String address) {
        enforcePermission(this, "android.permission.BLUETOOTH_CONNECT", "Need BLUETOOTH_CONNECT permission");
        // The client map is checked first; the server is asked only when there is no client entry
        // for the address.
        return ((AppStreamTaskManager) this.gattManager.mAppStreamTaskManager).containsAddress(address)
                || ((BleGattServerManager) this.gattManager.mGattServerManager).isConnected(address);
    }

    /**
     * Disconnects this side's GATT client connection to the address; false when there is none.
     * The address keys AppStreamTaskManager.items as in DeviceListBinding.sendGattRequest.
     */
    public final boolean disconnectGattService(String address) {
        // The lock covers only the lookup. disconnect runs outside it, so that call does not block
        // other users of the client maps.
        enforcePermission(this, "android.permission.BLUETOOTH_CONNECT", "Need BLUETOOTH_CONNECT permission");
        AppStreamTaskManager gattClients = (AppStreamTaskManager) this.gattManager.mAppStreamTaskManager;
        GattClientHub client;
        synchronized (gattClients) {
            // A null address returns false without looking up the map.
            client = address == null ? null : (GattClientHub) ((ArrayMap) gattClients.items).get(address);
        }
        if (client == null) {
            return false;
        }
        client.disconnect();
        return true;
    }

    /** Stores the app's capability for key and re-advertises when it changed. */
    public final void setCapability(String key, int capability) {
        enforcePermission(this, "android.permission.BLUETOOTH_ADVERTISE", "Need BLUETOOTH_ADVERTISE permission");
        ReadyForAdvertiseHelper helper = ((ReadyForAdvertiseManager) this.readyForAssistHelper.module).helper;
        // An unknown key gets a new CapabilityInfo. An existing key is updated only when the app
        // value differs; an equal value returns before notifying.
        ReadyForAdvertiseHelper.CapabilityInfo info = helper.capabilityInfos.get(key);
        if (info == null) {
            helper.capabilityInfos.put(key, new ReadyForAdvertiseHelper.CapabilityInfo(0, capability));
        } else if (info.capabilityFromApp != capability) {
            info.capabilityFromApp = capability;
        } else {
            return;
        }
        // The listener is told about new or changed values only. For example, a second
        // setCapability("k", 5) call sends no notice.
        if (helper.listener != null) {
            helper.listener.onCapabilityChanged();
        }
    }

    /** Sets or clears the capability bits for key on the advertiser's handler. */
    public final void changeCapability(String key, int capability, boolean enabled) {
        enforcePermission(this, "android.permission.BLUETOOTH_ADVERTISE", "Need BLUETOOTH_ADVERTISE permission");
        // The update is posted to the advertiser's handler, so it runs later on that handler's
        // thread and this method returns before the change is applied.
        ReadyForAdvertiseManager advertiser = (ReadyForAdvertiseManager) this.readyForAssistHelper.module;
        advertiser.handler.post(new CapabilityUpdateTask(advertiser, key, capability, enabled));
    }

    /** The app's value for key, or the XML value while the app has set none (-1); 0 for an unknown key. */
    public final int queryCapability(String key) {
        // No permission is enforced for this read. For example, an app value of -1 with an XML
        // value of 3 gives 3, while an app value of 5 gives 5.
        ReadyForAdvertiseHelper helper = ((ReadyForAdvertiseManager) this.readyForAssistHelper.module).helper;
        ReadyForAdvertiseHelper.CapabilityInfo info = helper.capabilityInfos.get(key);
        if (info == null) {
            return 0;
        }
        return info.capabilityFromApp != -1 ? info.capabilityFromApp : info.capabilityFromXml;
    }

    public final boolean startAdvertise() {
        // The result is whatever the advertiser's own start call reports.
        enforcePermission(this, "android.permission.BLUETOOTH_ADVERTISE", "Need BLUETOOTH_ADVERTISE permission");
        return ((ReadyForAdvertiseManager) this.readyForAssistHelper.module).startAdvertise();
    }

    public final boolean stopAdvertise() {
        // The result is whatever the advertiser's own stop call reports.
        enforcePermission(this, "android.permission.BLUETOOTH_ADVERTISE", "Need BLUETOOTH_ADVERTISE permission");
        return ((ReadyForAdvertiseManager) this.readyForAssistHelper.module).stopAdvertise();
    }

    /** The new id goes to the advertiser, which re-advertises with it when advertising. */
    public final void changeDeviceId(byte[] deviceId) {
        enforcePermission(this, "android.permission.BLUETOOTH_ADVERTISE", "Need BLUETOOTH_ADVERTISE permission");
        ReadyForAdvertiseManager advertiser = (ReadyForAdvertiseManager) this.readyForAssistHelper.module;
        // The advertising flag is read once, at the moment of the call, and passed along with the
        // new id.
        advertiser.helper.changeDeviceId(deviceId, advertiser.advertising.get());
    }

    /**
     * Inner class, so it reaches the service's helpers through MotoBleService.this.
     */
    public class BluetoothMonitorReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                // Adapter states 10 (STATE_OFF) and 12 (STATE_ON) are handled. The transitional
                // states, and the Integer.MIN_VALUE default used when the extra is missing, match
                // neither and are ignored.
                int bluetoothState = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -2147483648);
                if (bluetoothState == 10) {
                    BleLogKt.debug("MotoBleService", "onReceive bt is turned off owner:" + UtilityHub.isInOwnerAccount(MotoBleService.this.getApplicationContext()));
                    BleDeviceManager deviceManager = MotoBleService.this.readyForAssistHelper;
                    ((ReadyForAdvertiseManager) deviceManager.module).onBluetoothOff();
                    BaseDeviceAdvertise advertiser = (FileExAdvertiser) deviceManager.store;
                    // The file advertiser is touched only while the feature is enabled, matching
                    // onCreate and onDestroy.
                    if (advertiser != null && DeviceFeatures.isFeatureEnabled()) {
                        advertiser.stopAdvertise();
                    }
                    BleScanController scanController = (BleScanController) deviceManager.factory;
                    // Only a scan in progress is stopped. Its cached results are cleared, and
                    // every client is notified with status 0. The scanning flag is read again when
                    // Bluetooth comes back on.
                    if (((AtomicBoolean) scanController.scanning).get()) {
                        BleLogKt.info("BleDeviceDiscovery", "bt is off and need to rescan later");
                        scanController.tryToStopScan();
                        BleLogKt.debug("BleDeviceDiscovery", "handleScanNoDevice");
                        ((CachedBleDeviceManager) scanController.scanResultStore).clearAll();
                        scanController.notifyAllClients(0);
                    }
                    DeviceListBinding gattManager = MotoBleService.this.gattManager;
                    BleLogKt.debug("MotoBleGattManager", "onBluetoothOff");
                    ((BleGattServerManager) gattManager.mGattServerManager).closeGattServer(true);
                    AppStreamTaskManager gattClients = (AppStreamTaskManager) gattManager.mAppStreamTaskManager;
                    // Same lock as disconnectGattService. All client hubs in both maps are
                    // released and the maps cleared, because their connections cannot outlive the
                    // adapter.
                    synchronized (gattClients) {
                        for (Map.Entry entry : (Set<Map.Entry>) ((ArrayMap) gattClients.items).entrySet()) {
                            ((GattClientHub) entry.getValue()).release();
                        }
                        ((ArrayMap) gattClients.items).clear();
                        for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) gattClients.entries).entrySet()) {
                            ((GattClientHub) entry.getValue()).release();
                        }
                        ((HashMap) gattClients.entries).clear();
                    }
                } else if (bluetoothState == 12) {
                    BleLogKt.debug("MotoBleService", "onReceive bt is on owner:" + UtilityHub.isInOwnerAccount(MotoBleService.this.getApplicationContext()));
                    BleDeviceManager deviceManager = MotoBleService.this.readyForAssistHelper;
                    ((ReadyForAdvertiseManager) deviceManager.module).restartIfAllowed();
                    FileExAdvertiser fileExAdvertiser = (FileExAdvertiser) deviceManager.store;
                    if (fileExAdvertiser != null && DeviceFeatures.isFeatureEnabled()) {
                        fileExAdvertiser.startAdvertiseIfReady();
                    }
                    BleScanController scanController = (BleScanController) deviceManager.factory;
                    AtomicBoolean scanning = (AtomicBoolean) scanController.scanning;
                    boolean isScanning = scanning.get();
                    ArrayList scanClients = (ArrayList) scanController.clientRecords;
                    // This snapshot is used only for the log; the rescan condition reads the flag
                    // again.
                    BleLogKt.debug("BleDeviceDiscovery", "BT is on status:" + isScanning + " client:" + scanClients.size());
                    // Restart a scan that was interrupted while Bluetooth was off.
                    if (scanning.get() && scanClients.size() > 0) {
                        BluetoothAdapter adapter = (BluetoothAdapter) scanController.bluetoothAdapter;
                        // The adapter is checked again because the broadcast can be stale; no scan
                        // starts while it reports disabled.
                        if (!adapter.isEnabled()) {
                            BleLogKt.error("BleDeviceDiscovery", "onBluetoothOn BT is still off error!!!");
                        } else {
                            // The scanner is fetched lazily, and getBluetoothLeScanner returns
                            // null while Bluetooth is off, so the null check covers both cases.
                            if (scanController.bleScanner == null) {
                                scanController.bleScanner = adapter.getBluetoothLeScanner();
                            }
                            if (scanController.bleScanner != null) {
                                ((CachedBleDeviceManager) scanController.scanResultStore).clearAll();
                                BluetoothLeScanner scanner = (BluetoothLeScanner) scanController.bleScanner;
                                ArrayList scanFilters = (ArrayList) scanController.scanFilters;
                                ScanCallbackImpl scanCallback = (ScanCallbackImpl) scanController.scanCallback;
                                scanner.startScan(scanFilters, (ScanSettings) scanController.scanSettings, scanCallback);
                                Handler handler = (DispatchHandler) scanController.handler;
                                // Any pending message with what value 2 is replaced by a new one
                                // due in 120000 ms (two minutes), so the delay restarts from this
                                // rescan.
                                handler.removeMessages(2);
                                handler.sendEmptyMessageDelayed(2, 120000L);
                                BleLogKt.info("BleDeviceDiscovery", "rescan device");
                            }
                        }
                    }
                    DeviceListBinding gattManager = MotoBleService.this.gattManager;
                    BleLogKt.debug("MotoBleGattManager", "onBluetoothOn");
                    ((BleGattServerManager) gattManager.mGattServerManager).startGattServer();
                }
            }

        }
    }
}
