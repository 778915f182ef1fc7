/*
 * Keeps the state of a Bluetooth LE GATT server. The constructor starts a dedicated handler
 * thread. startGattServer runs only for a foreground user and waits until the core manager reports
 * ready. closeGattServer cancels every peer link, closes the server and empties all per-peer maps.
 * connectedDevices is both the peer registry and the monitor locked by closeGattServer, disconnect
 * and isConnected, so a close cannot clear it while another thread reads it.
 */
package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import com.motorola.cn.shareunion.ShareMainService;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

final public class BleGattServerManager extends BaseGattDevice {
    public BluetoothGattServer gattServer;
    public boolean serverStarted;
    /**
     * Set when startGattServer registers a readiness listener, so repeated calls made before the
     * core is ready add only one listener; closeGattServer resets it only when a server exists.
     */
    public boolean waitingForCore;
    final public Object lock = new Object();
    /**
     * Keyed by String (see isConnected); each value is a BleNotificationSender whose device is
     * passed to cancelConnection.
     */
    final public HashMap connectedDevices = new HashMap<>();
    /**
     * This map and the three maps below are emptied together in closeGattServer.
     */
    final public HashMap pendingWrites = new HashMap<>();
    final public HashMap descriptors = new HashMap<>();
    final public HashMap notifyStates = new HashMap<>();
    public HashMap mDataHashMap = new HashMap<>();
    final public GattServerCallback callback = new GattServerCallback(this);
    public BluetoothGattCharacteristic readCharacteristic;
    public BluetoothGattCharacteristic writeCharacteristic;
    public BluetoothGattCharacteristic notifyCharacteristic;
    /**
     * Created lazily by startGattServer, then shut down and set to null on close, so the next
     * start builds a fresh executor.
     */
    public ExecutorService executor;
    final public HandlerThread handlerThread;

    public BleGattServerManager(Context context, BluetoothManager bluetoothManager, KeyHasher iotDeviceDao) {
        super(context, bluetoothManager, iotDeviceDao);
        this.serverStarted = false;
        this.waitingForCore = false;
        HandlerThread handlerThread = new HandlerThread("MotoBleGattServer");
        this.handlerThread = handlerThread;
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        handlerThread.start();
        this.cipher = new Handler(handlerThread.getLooper());
    }

    public void closeGattServer(boolean clear) {
        synchronized (this.connectedDevices) {
            BleLogKt.debug("MotoBleGattServer", "Close all ble gatt server: " + clear);
            ExecutorService executorService = this.executor;
            if (executorService != null) {
                // shutdownNow interrupts running work and drops queued tasks, such as the one
                // submitted by startGattServer.
                executorService.shutdownNow();
                this.executor = null;
            }
            if (this.gattServer != null) {
                try {
                    for (BleNotificationSender bleNotificationSender : (Collection<BleNotificationSender>) this.connectedDevices.values()) {
                        this.gattServer.cancelConnection(bleNotificationSender.device);
                    }
                    this.gattServer.clearServices();
                    this.gattServer.close();
                } catch (Exception e) {
                    BleLogKt.error("MotoBleGattServer", e.toString());
                }
                this.waitingForCore = false;
                this.gattServer = null;
                this.serverStarted = false;
            } else {
                BleLogKt.warn("MotoBleGattServer", "closeGattServer: mBluetoothGattServer is null");
            }
            this.connectedDevices.clear();
            this.pendingWrites.clear();
            this.descriptors.clear();
            this.notifyStates.clear();
            this.mDataHashMap.clear();
            // Example: clear=false leaves the share service untouched; clear=true with the feature
            // enabled sends it the stop action.
            if (clear && DeviceFeatures.isFeatureEnabled()) {
                Context context = (Context) this.chunkBuffers;
                Intent intent = new Intent(context, ShareMainService.class);
                intent.putExtra("com.motorola.cn.shareunion.action", "com.motorola.cn.shareunion.asblestop");
                CommonUtils.startServiceSafely(context, intent);
            }
        }
    }

    public void startGattServer() {
        Context context = (Context) this.chunkBuffers;
        // Returns before the executor is touched, so a background call only logs.
        if (!UtilityHub.isUserForeground(context)) {
            BleLogKt.warn("MotoBleGattServer", "Do not create the GATT server when the user in background.");
            return;
        }
        if (this.executor == null) {
            this.executor = Executors.newSingleThreadExecutor();
        }
        // Submitted before the readiness check, so this task runs on every foreground call, even
        // when the core is not ready yet.
        this.executor.submit(new DelayedRemoteTask(this, 17));
        if (!MotoDesktopCoreManager.getInstance(context).ready) {
            BleLogKt.warn("MotoBleGattServer", "MotoDesktopCoreService is not ready, isWaiting: " + this.waitingForCore);
            // The first not-ready call sets the flag and registers one listener; later calls
            // return here while the flag stays set.
            if (this.waitingForCore) {
                return;
            }
            this.waitingForCore = true;
            MotoDesktopCoreManager.getInstance(context).addStateListener(new ServiceCallbackDispatcher(this, 7));
            return;
        }
        // The share service gets the start action only on this ready path.
        if (DeviceFeatures.isFeatureEnabled()) {
            Context context2 = (Context) this.chunkBuffers;
            Intent intent = new Intent(context2, ShareMainService.class);
            intent.putExtra("com.motorola.cn.shareunion.action", "com.motorola.cn.shareunion.asblestart");
            CommonUtils.startServiceSafely(context2, intent);
        }
    }

    /**
     * Drops every peer's link; the server itself stays open (closeGattServer tears it down).
     */
    @Override
    public final void disconnect() {
        // Holding the map's monitor keeps closeGattServer from clearing the map or nulling
        // gattServer during the loop.
        synchronized (this.connectedDevices) {
            if (this.gattServer == null) {
                return;
            }
            for (BleNotificationSender bleNotificationSender : (Collection<BleNotificationSender>) this.connectedDevices.values()) {
                this.gattServer.cancelConnection(bleNotificationSender.device);
            }
        }
    }

    // BaseGattDevice also carries a merged MCP-transport role; the GATT server has no such role
    // (as GattClientHub).
    @Override
    public final Object runSuspend(ContinuationImpl continuation) {
        throw new UnsupportedOperationException("BleGattServerManager is not an MCP transport");
    }

    @Override
    public final Object sendRequest(SerializableTypeMarker serializableTypeMarker, DisplayUtils2 displayUtils2, ContinuationImpl continuation) {
        throw new UnsupportedOperationException("BleGattServerManager is not an MCP transport");
    }

    public boolean isConnected(String key) {
        boolean containsKey;
        // Reads under the same monitor as close, so the answer comes from either before or after a
        // full teardown.
        synchronized (this.connectedDevices) {
            containsKey = this.connectedDevices.containsKey(key);
        }
        return containsKey;
    }
}
