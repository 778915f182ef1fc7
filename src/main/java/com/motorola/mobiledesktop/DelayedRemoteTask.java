package com.motorola.mobiledesktop;

import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.view.View;

import com.motorola.leanbacklauncher.MLLPersistentService;
import com.motorola.message.MessagePermissionActivity;
import com.motorola.readyforassist.application.GlobalApp;
import com.motorola.mobiledesktop.iot.IotJsonManager;
import com.motorola.mobiledesktop.iot.IotProviderHelper;
import com.motorola.mobiledesktop.iot.bean.IotDeviceInfo;
import com.motorola.mobiledesktop.iot.ui.IotNearbyDeviceActivity;
import com.motorola.mobiledesktop.mdns.NsdReadyForDevice;

import java.util.ArrayList;

/**
 * One Runnable that serves several owner types: kind selects the target's cast and the job, which
 * runs on whatever thread or handler the caller posted it to. A mismatched kind fails with
 * ClassCastException.
 */
public final class DelayedRemoteTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedRemoteTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** A server characteristic the peer writes to, with its client configuration descriptor. */
    private static BluetoothGattCharacteristic serverCharacteristic(java.util.UUID uuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(BleUuidConstants.clientConfigDescriptorUuid,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return characteristic;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                // The all-permission screen was passed: the IoT manager stops watching the flag
                // and loads its info bean in the background.
                IotJsonManager manager = (IotJsonManager) ((PreferenceChangeListener) target).target;
                GlobalApp.appContext.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                        .unregisterOnSharedPreferenceChangeListener(manager.loadRunnable);
                manager.fetchInBackground();
                return;
            }
            case 2: {
                // The nearby screen's scan: its accessories become the scan filters by their BLE
                // uuid ("SERVICE:<uuid>" or "SERVICE_DATA:<uuid>"), keyed as parseResult looks them up.
                IotNearbyDeviceActivity activity = (IotNearbyDeviceActivity) target;
                if (activity.deviceList == null) {
                    return;
                }
                java.util.EnumMap<ServiceType, java.util.HashMap<String, IotDeviceInfo>> filters = new java.util.EnumMap<>(ServiceType.class);
                for (IotDeviceInfo info : (ArrayList<IotDeviceInfo>) activity.deviceList) {
                    ServiceType type = info.getServiceUuid() != null ? ServiceType.SERVICE : info.getServiceDataUuid() != null ? ServiceType.SERVICE_DATA : null;
                    if (type != null) {
                        String uuid = type == ServiceType.SERVICE ? info.getServiceUuid() : info.getServiceDataUuid();
                        filters.computeIfAbsent(type, t -> new java.util.HashMap<>()).put(android.os.ParcelUuid.fromString(uuid).toString(), info);
                    }
                }
                synchronized (activity.scanner) {
                    activity.scanner.startScan(true, filters, activity.taggedAdapter);
                }
                return;
            }
            case 3:
                // Provider content changed at an unknown URI, or the device list came back to the
                // front: every IoT provider is read again.
                ((IotProviderHelper) target).queryProviders();
                return;
            case 5: {
                // Sign-in for the IoT status client failed with the network up: the client is
                // rebuilt, which signs in again.
                IotStatusManager2 manager = (IotStatusManager2) ((RetransmitCache) target).secondary;
                MotoDesktopLog.debug("IotStatusManager", "retry signIn, fetchState:" + manager.fetchState);
                manager.checkAndUpdateClient();
                return;
            }
            case 11:
                // The launcher service was bound after setup: activity detection starts.
                MLLPersistentService service = (MLLPersistentService) target;
                service.getMActivityDetectionHelper().startActivityDetection(service.getApplicationContext());
                return;
            case 15: {
                // A PC asked for messages without SMS permission: the permission screen is shown.
                Context context = ((MessageHelper) target).context;
                Intent intent = new Intent(context, MessagePermissionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
            case 17: {
                // BleGattServerManager.startGattServer: the GATT server is opened once with the
                // ReadyFor service the clients look for (BleGattCallback kind 2: primary service,
                // session/transfer/long-GATT characteristics = transports 1/2/3), each with a
                // client configuration descriptor for notifications.
                BleGattServerManager manager = (BleGattServerManager) target;
                synchronized (manager.connectedDevices) {
                    if (manager.gattServer != null) {
                        return;
                    }
                    BluetoothManager bluetoothManager = (BluetoothManager) manager.algorithmParams;
                    BluetoothGattServer server = bluetoothManager.openGattServer((Context) manager.chunkBuffers, manager.callback);
                    if (server == null) {
                        BleLogKt.error("MotoBleGattServer", "openGattServer failed");
                        return;
                    }
                    BluetoothGattService gattService = new BluetoothGattService(BleUuidConstants.primaryServiceUuidRaw, BluetoothGattService.SERVICE_TYPE_PRIMARY);
                    manager.readCharacteristic = serverCharacteristic(BleUuidConstants.sessionUuid,
                            BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE);
                    manager.writeCharacteristic = serverCharacteristic(BleUuidConstants.transferUuid,
                            BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
                    manager.notifyCharacteristic = serverCharacteristic(BleUuidConstants.notifyUuid,
                            BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE);
                    gattService.addCharacteristic(manager.readCharacteristic);
                    gattService.addCharacteristic(manager.writeCharacteristic);
                    gattService.addCharacteristic(manager.notifyCharacteristic);
                    manager.gattServer = server;
                    manager.serverStarted = server.addService(gattService);
                    BleLogKt.info("MotoBleGattServer", "GATT server started: " + manager.serverStarted);
                }
                return;
            }
            case 18: {
                // The app went to the background: the scan stops, so the devices found so far are
                // dropped and the combined list rebuilt.
                MotoDiscoveryManager manager = (MotoDiscoveryManager) target;
                synchronized (manager) {
                    manager.bleDeviceList.clear();
                    manager.dnsDeviceList.clear();
                }
                manager.combineDeviceList();
                return;
            }
            case 19: {
                // An mDNS device was found: the mDNS part of the device list is rebuilt from the
                // devices the mDNS manager now holds.
                com.motorola.mobiledesktop.manager.MotoDiscoveryManager manager = ((DiscoveryListener) target).manager;
                ArrayList dnsDeviceList = manager.dnsDeviceList;
                dnsDeviceList.clear();
                for (NsdReadyForDevice device : manager.mdnsManager.getDevices()) {
                    dnsDeviceList.add(new com.motorola.mobiledesktop.desktop.pc.DeviceBean(device, "3"));
                }
                manager.notifyDeviceListChanged();
                return;
            }
            case 21: {
                // Every child request finished: the merged list goes to the callback.
                MultiSharehubFilesRequest request = (MultiSharehubFilesRequest) target;
                if (request.owner != null) {
                    request.owner.onListReady(request.files);
                }
                return;
            }
            case 25:
                // The "don't show again" dialog closes after its choice was stored.
                ((Activity) target).finish();
                return;
            case 26:
                // The notification listener should not stay bound: it asks to be unbound.
                ((NotificationListenerService) target).requestUnbind();
                return;
            case 28:
                // The hint shown 5 s ago is hidden again.
                ((View) target).setVisibility(View.GONE);
                return;
            default:
                MotoDesktopLog.warn("DelayedRemoteTask", "no task for kind " + kind);
                return;
        }
    }
}
