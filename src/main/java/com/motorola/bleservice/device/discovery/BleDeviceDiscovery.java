/*
 * Runs one shared Bluetooth LE scan for remote clients, parses matching advertisements into device
 * records, keeps them in a cache and pushes the cached lists to every registered client whenever
 * the cache changes. Clients are tracked by binder in a list guarded by its own lock. A client
 * whose process dies or whose callback throws is removed, and removing the last one stops the scan
 * and empties the cache. Scan results are parsed inside the scan callback itself, while timers and
 * failures travel as messages to a handler on the main looper. A no-device timer is re-armed on
 * every result, so 45 seconds without one clears the cache and sends clients the emptied lists.
 */
package com.motorola.bleservice.device.discovery;

import com.motorola.mobiledesktop.FeatureFlags;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.os.RemoteException;
import android.util.Base64;

import com.motorola.bleservice.IBleScanCallback;

import com.motorola.mobiledesktop.BleUuidConstants;
import com.motorola.mobiledesktop.BleUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicBoolean;

import com.motorola.mobiledesktop.CachedBleDeviceManager;

public final class BleDeviceDiscovery {
    public Context context;

    /**
     * Logs a warning when a location-mode broadcast reports location turned off while the shared
     * scanning flag is set; it changes no state itself.
     */
    public static class LocationReceiver extends BroadcastReceiver {
        public AtomicBoolean started = new AtomicBoolean(false);
        // The owner's location manager and scanning flag: BleDeviceDiscovery's or BleScanController's.
        public final LocationManager locationManager;
        public final AtomicBoolean scanning;

        public LocationReceiver(LocationManager locationManager, AtomicBoolean scanning) {
            this.locationManager = locationManager;
            this.scanning = scanning;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Other broadcast actions are ignored. The flag is the same AtomicBoolean the owner
            // flips, so the check sees the live scan state rather than a value taken at
            // construction.
            if (LocationManager.MODE_CHANGED_ACTION.equals(intent.getAction())) {
                if (!this.locationManager.isLocationEnabled() &&
                        this.scanning.get()) {
                    MotoDesktopLog.warn("BleDeviceDiscovery", "location is off");
                }
            }
        }
    }

    /**
     * One registered client, keyed by its binder identity. The callback must be assigned by the
     * caller after addClientRecord returns, since notifyClient calls it without a null check.
     * scanType selects which cache list the client receives: 1 the ready-for devices, 4 the
     * pending multi-mode messages, anything else no success payload.
     */
    public static final class ClientRecord {
        public IBleScanCallback callback;
        public IBinder.DeathRecipient deathRecipient;
        public IBinder binder;
        public int scanType;
        public int callerPid;
        public int callerUid;

        @Override
        public final String toString() {
            return "{" + ("binder=" + this.binder) +
                    "callback=" + this.callback +
                    "scanType=" + this.scanType +
                    " callerPid=" + this.callerPid +
                    "callerUid=" + this.callerUid +
                    "}";
        }
    }

    /**
     * Ties a client's binder to cleanup: when the client process dies the record is dropped
     * through removeClientRecord, which also stops scanning if that was the last client.
     */
    public final class BinderDeathRecipient implements IBinder.DeathRecipient {
        public final IBinder binder;

        public BinderDeathRecipient(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public final void binderDied() {
            MotoDesktopLog.debug("BleDeviceDiscovery", "binderDied: " + this.binder);
            BleDeviceDiscovery.this.removeClientRecord(this.binder);
        }
    }

    /**
     * Runs on the main looper. Codes in use: 1 a scan result, 2 the two-minute scan timeout, 4 a
     * scan failure, 7 the 45-second no-device timer; any other code is only logged.
     */
    public final class ScanHandler extends Handler {
        public ScanHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    BleDeviceDiscovery.handleScanResult(BleDeviceDiscovery.this, (ScanResult) msg.obj);
                    break;
                case 2:
                    BleDeviceDiscovery.this.handleScanTimeOut((ClientRecord) msg.obj);
                    break;
                case 4:
                    BleDeviceDiscovery.this.handleScanFailed();
                    break;
                case 7:
                    BleDeviceDiscovery.this.handleScanNoDevice();
                    break;
                default:
                    MotoDesktopLog.error("BleDeviceDiscovery", "received an unkown message : " + msg.what);
            }
        }
    }

    /**
     * Scan filters passed to every startScan call; filled in the constructor.
     */
    public ArrayList<ScanFilter> scanFilters = new ArrayList<>();
    /**
     * Guarded by synchronizing on the list itself; every add, remove and iteration of it in this
     * class happens under that lock.
     */
    public final ArrayList<ClientRecord> clients = new ArrayList<>();
    /**
     * Shared with locationReceiver, so it must stay the same object; this class only sets and
     * reads it and never replaces it.
     */
    public AtomicBoolean scanning = new AtomicBoolean(false);
    public BleScanCallback scanCallback;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothLeScanner scanner;
    public CachedBleDeviceManager cache;
    public ScanHandler handler;
    public ScanSettings scanSettings;
    /**
     * Binders whose callback threw during notification. They are queued instead of removed at once
     * because notifyAllClients is iterating clients at that moment, and removing would break that
     * iteration. Emptied by removePendingRecords under the clients lock.
     */
    public final ArrayList<IBinder> pendingBinders;
    public LocationReceiver locationReceiver;
    public LocationManager locationManager;

    /**
     * Builds the settings, callback, filters, cache lists, handler and location receiver; no scan
     * starts until startScanning. The secondary filter is added only if the feature flag is on at
     * construction, so later flag changes do not affect this instance.
     */
    public BleDeviceDiscovery(Context context) {
        this.scanSettings = (new ScanSettings.Builder()).setScanMode(1).build();
        this.scanCallback = new BleScanCallback();
        this.pendingBinders = new ArrayList<>();

        this.context = context;
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.scanFilters.add(BleUuidConstants.primaryScanFilter);
        if (FeatureFlags.isSecondaryScanEnabled()) {
            this.scanFilters.add(BleUuidConstants.sensorScanFilter);
        }

        this.cache = new CachedBleDeviceManager();
        // The no-argument store leaves its lists unset, so every list is created here.
        this.cache.context = new ArrayList<>();
        this.cache.r4Devices = new ArrayList<>();
        this.cache.fileExEntries = new ArrayList<>();
        this.cache.fileExDevices = new ArrayList<>();
        this.cache.uwbEntries = new ArrayList<>();
        this.cache.pendingMessages = new ArrayList<>();
        // Handler messages therefore run on the main thread whichever thread posted them.
        this.handler = new ScanHandler(Looper.getMainLooper());
        this.locationManager = (LocationManager) this.context.getSystemService("location");
        this.locationReceiver = new LocationReceiver(this.locationManager, this.scanning);
    }

    /**
     * Returns the existing record when this exact binder, compared by reference, is already
     * registered, so repeated calls do not duplicate clients or death links.
     */
    public final ClientRecord addClientRecord(IBinder binder) {
        synchronized (this.clients) {
            int index = 0;

            for (int size = this.clients.size(); index < size; ++index) {
                ClientRecord record = this.clients.get(index);
                if (binder == record.binder) {
                    MotoDesktopLog.debug("BleDeviceDiscovery", "Already existed:" + record);
                    return record;
                }
            }

            ClientRecord record = new ClientRecord();
            record.binder = binder;
            record.deathRecipient = new BinderDeathRecipient(binder);
            // Binder.getCallingUid and getCallingPid name the remote caller only while an incoming
            // binder call is being handled; from a local call they report this process.
            record.callerUid = Binder.getCallingUid();
            record.callerPid = Binder.getCallingPid();

            // linkToDeath throws RemoteException when the remote process is already gone; the
            // record is then discarded and null returned, so callers must check for null.
            try {
                binder.linkToDeath(record.deathRecipient, 0);
            } catch (RemoteException e) {
                MotoDesktopLog.error("BleDeviceDiscovery", "LinkToDeath remote exception sending to r=" + record + " e=" + e);
                return null;
            }

            this.clients.add(record);
            MotoDesktopLog.debug("BleDeviceDiscovery", "add a new record:" + record);
            return record;
        }
    }

    /**
     * Unlinks the death notification and drops the first record with this binder; an unknown
     * binder removes nothing. Either way, an empty list afterwards triggers cleanup, so removing
     * the last client stops scanning and empties the cache.
     */
    public final void removeClientRecord(IBinder binder) {
        synchronized (this.clients) {
            int index = 0;

            for (int size = this.clients.size(); index < size; ++index) {
                ClientRecord record = this.clients.get(index);
                if (record.binder == binder) {
                    MotoDesktopLog.debug("BleDeviceDiscovery", "remove binder:" + binder);
                    if (record.deathRecipient != null) {
                        try {
                            // NoSuchElementException here means the recipient was no longer
                            // linked, for example after the binder already died; the record is
                            // still removed.
                            binder.unlinkToDeath(record.deathRecipient, 0);
                        } catch (NoSuchElementException e) {
                            MotoDesktopLog.debug("BleDeviceDiscovery", "UnlinkToDeath NoSuchElementException sending to r=" + record + " e=" + e);
                        }
                    }

                    this.clients.remove(index);
                    break;
                }
            }

            if (this.clients.size() == 0) {
                MotoDesktopLog.debug("BleDeviceDiscovery", "removeClientRecord cleanup");
                this.cleanup();
            }
        }
    }

    /**
     * Sends one client either a bare status (any nonzero type, with a null result) or, for type 0,
     * a snapshot of the cache list matching its scanType. The list is copied into a new ArrayList
     * before sending, so the payload is not the cache's own list.
     */
    public final void notifyClient(int type, ClientRecord record) {
        synchronized (this.clients) {
            try {
                if (type != 0) {
                    record.callback.onScanningResult(type, null);
                } else {
                    switch (record.scanType) {
                        case 1:
                            ArrayList addresses = new ArrayList<>();
                            addresses.addAll(this.cache.getReadyForDevices());
                            record.callback.onScanningResult(type, new BleDeviceScanResult(addresses, null));
                            break;
                        case 2:
                        default:
                            break;
                        case 4:
                            ArrayList multiModes = new ArrayList<>();
                            multiModes.addAll((ArrayList) this.cache.pendingMessages);
                            record.callback.onScanningResult(type, new BleDeviceScanResult(null, multiModes));
                    }
                }
            } catch (RemoteException e) {
                // The binder is only queued here, not removed, because callers may be iterating
                // clients; notifyAllClients and startScanning flush the queue afterwards.
                MotoDesktopLog.error("BleDeviceDiscovery", "handleScanResult RemoteException");
                this.pendingBinders.add(record.binder);
            }
        }
    }

    /**
     * Notifies every client under the lock, then flushes failed clients only after the loop has
     * ended and the lock is released.
     */
    public final void notifyAllClients(int type) {
        synchronized (this.clients) {
            for (ClientRecord record : this.clients) {
                notifyClient(type, record);
            }
        }
        this.removePendingRecords();
    }

    /**
     * Removing a queued binder can reach cleanup when the last client goes. removeClientRecord
     * never touches pendingBinders, so the loop over it is not disturbed.
     */
    public final void removePendingRecords() {
        synchronized (this.clients) {
            if (this.pendingBinders.size() > 0) {
                for (IBinder binder : this.pendingBinders) {
                    MotoDesktopLog.debug("BleDeviceDiscovery", "handleTobeRemoveRecord: binder:" + binder);
                    this.removeClientRecord(binder);
                }

                // Cleared only after the loop, so each queued binder is processed once.
                this.pendingBinders.clear();
            }
        }
    }

    /**
     * Stops the scan if one is running, then always clears the cache, drops every pending handler
     * message (timeout and no-device timers included) and lowers the scanning flag.
     */
    public final void cleanup() {
        if (this.scanning.get()) {
            // With Bluetooth off there is no scan to stop, so only the flag is lowered.
            if (!this.bluetoothAdapter.isEnabled()) {
                this.scanning.set(false);
            } else {
                if (this.scanner == null) {
                    this.scanner = this.bluetoothAdapter.getBluetoothLeScanner();
                }

                MotoDesktopLog.debug("BleDeviceDiscovery", "cleanup stop Scanning");
                this.scanning.set(false);
                if (this.scanner != null) {
                    // stopScan failures are logged and swallowed so the cache and timers are still
                    // reset below.
                    try {
                        this.scanner.stopScan(this.scanCallback);
                    } catch (Exception e) {
                        MotoDesktopLog.error("BleDeviceDiscovery", "stopScan error:" + e.toString());
                    }
                }
            }
        }

        this.cache.clearAll();
        this.handler.removeCallbacksAndMessages(null);
        this.scanning.set(false);
    }

    /**
     * Returns the scanning flag afterwards. When a scan is already running, the new client is
     * served at once from the cache with type 0 instead of starting a second scan.
     */
    public final boolean startScanning(ClientRecord record) {
        if (this.scanning.get()) {
            MotoDesktopLog.debug("BleDeviceDiscovery", "already scanning post directly...");
            this.notifyClient(0, record);
            this.removePendingRecords();
        } else {
            MotoDesktopLog.debug("BleDeviceDiscovery", "start Scanning");
            // The flag is raised before the Bluetooth check, so with Bluetooth off this returns
            // true and reports a pending scan although startScan was not called.
            this.scanning.set(true);
            if (!this.bluetoothAdapter.isEnabled()) {
                MotoDesktopLog.warn("BleDeviceDiscovery", "start Scanning pending as BT is off");
                return this.scanning.get();
            }

            if (this.scanner == null) {
                this.scanner = this.bluetoothAdapter.getBluetoothLeScanner();
            }

            // The scanner can be null; the flag then stays true with no scan and no timeout.
            if (this.scanner != null) {
                this.scanner.startScan(this.scanFilters, this.scanSettings, this.scanCallback);
                // Replaces any earlier timeout with one 120000 ms (two minutes) from now;
                // onScanResult and onScanFailed cancel it.
                this.handler.removeMessages(2);
                this.handler.sendEmptyMessageDelayed(2, 120000L);
            }
        }

        return this.scanning.get();
    }

    private class BleScanCallback extends ScanCallback {
        BleScanCallback() {
        }

        @Override
        public final void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // Results arriving after cleanup lowered the flag are dropped.
            if (!BleDeviceDiscovery.this.scanning.get()) {
                MotoDesktopLog.warn("BleDeviceDiscovery", "ble scan has stopped ignore the pending result");
            } else {
                // The first result cancels the two-minute timeout for good, since nothing re-arms
                // it during this scan.
                BleDeviceDiscovery.this.handler.removeMessages(2);

                BleDeviceDiscovery.handleScanResult(BleDeviceDiscovery.this, result);
                if (BleDeviceDiscovery.this.handler.hasMessages(7)) {
                    BleDeviceDiscovery.this.handler.removeMessages(7);
                }

                // Re-arms the no-device timer on every result: with results at 0 s and 30 s,
                // message 7 fires at 75 s unless another result comes first.
                Message msg = BleDeviceDiscovery.this.handler.obtainMessage(7);
                BleDeviceDiscovery.this.handler.sendMessageDelayed(msg, 45000L);
            }
        }

        @Override
        public final void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public final void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // Cancels the timeout and reports failure through the handler, where handleScanFailed
            // sends status 5 to every client.
            BleDeviceDiscovery.this.handler.removeMessages(2);
            MotoDesktopLog.error("BleDeviceDiscovery", "Scan fail. Error code: " + (new Integer(errorCode)).toString());
            BleDeviceDiscovery.this.handler.obtainMessage(4).sendToTarget();
        }
    }

    //ble scan result
    public static void handleScanResult(BleDeviceDiscovery discovery, ScanResult result) {
        // Routes the result by its advertisement: a primary-filter match goes to cache.context and
        // cache.r4Devices, otherwise a sensor service UUID goes to the file-exchange lists, and
        // anything else is logged. Expired entries are pruned on each call, and clients are
        // notified only if something was added or removed. Records without a scan record or
        // service UUID list change nothing.
        if (result.getScanRecord() != null) {
            MotoDesktopLog.debug("BleDeviceDiscovery", "handleScanResult rawData:" + BleUtils.toHexString("", result.getScanRecord().getBytes()));
        } else {
            MotoDesktopLog.debug("BleDeviceDiscovery", "handleScanResult rawData null");
        }
        CachedBleDeviceManager cache = discovery.cache;
        ScanRecord scanRecord = result.getScanRecord();
        boolean changed;
        if (scanRecord != null && scanRecord.getServiceUuids() != null) {
            boolean added;
            if (BleUuidConstants.primaryScanFilter.matches(result)) {
                ReadyForDevice device = parseReadyForDevice(result);
                MotoDesktopLog.debug("CachedBleDeviceManager", "parserReadyForDevice device:" + device);
                added = cache.updateDevices(device, (ArrayList) cache.context, (ArrayList) cache.r4Devices, result.getDevice());
            } else if (scanRecord.getServiceUuids().contains(BleUuidConstants.sensorServiceUuid)) {
                ReadyForDevice device = parseFileExDevice(result);
                added = cache.updateDevices(device, (ArrayList) cache.fileExEntries, (ArrayList) cache.fileExDevices, null);
            } else {
                MotoDesktopLog.error("CachedBleDeviceManager", "not match error:" + scanRecord.getServiceUuids());
                added = false;
            }
            // Pruning and the multi-mode rebuild run under the cache's monitor, keeping them
            // together against other code that locks the same object.
            synchronized (cache) {
                // Every list is pruned on each pass (| does not short-circuit). Multi-mode
                // devices are rebuilt only after a removal.
                boolean removed = CachedBleDeviceManager.removeExpiredDevice((ArrayList) cache.context)
                        | CachedBleDeviceManager.removeExpiredDevice((ArrayList) cache.fileExEntries)
                        | CachedBleDeviceManager.removeExpiredDevice((ArrayList) cache.uwbEntries);
                if (removed) {
                    cache.updateAllDevices();
                }
                // With the non-short-circuit |, a pass that only prunes still notifies clients.
                changed = removed | added;
            }
        } else {
            MotoDesktopLog.error("CachedBleDeviceManager", "error data uuid is null");
            changed = false;
        }
        // notifyAllClients runs after the cache lock is released.
        if (changed) {
            discovery.notifyAllClients(0);
        }
    }

    /**
     * Reads the service data stored under the secondary service UUID; a missing entry or fewer
     * than 18 bytes gives null. Byte 0 holds flags in its low nibble and the version in its high
     * nibble: header 0x21 gives flags 1 and version 2, while 0x30 gives version 3 and is rejected.
     */
    private static ReadyForDevice parseReadyForDevice(ScanResult result) {
        Map<ParcelUuid, byte[]> serviceData = result.getScanRecord().getServiceData();
        byte[] data = serviceData.get(new ParcelUuid(BleUuidConstants.secondaryServiceUuidRaw));
        if (data == null || data.length < 18) {
            MotoDesktopLog.debug("MotoBleDeviceUtils",
                    "serviceData error:" + (data == null ? "null" : String.valueOf(data.length)));
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        byte header = buffer.get();
        short flags = (short) (header & 0xf);
        short bleVersion = (short) ((header & 0xf0) >> 4);
        if (bleVersion > 2) {
            MotoDesktopLog.warn("MotoBleDeviceUtils", "parserR4 this version only support V1,V2, BLE ver:" + (int) bleVersion);
            return null;
        }
        ReadyForDevice device = new ReadyForDevice();
        device.setVersion(bleVersion);
        // Flags 0 and 2 carry an extra mode byte after the header
        boolean compact = flags != 0 && flags != 2;
        short mode;
        short subMode = 4;
        // In the compact form mode and subMode both stay 4; otherwise byte 1 supplies mode in its
        // high nibble and subMode in its low nibble, so 0x35 gives mode 3 and subMode 5.
        if (compact) {
            mode = 4;
        } else {
            byte modeByte = buffer.get();
            mode = (short) ((modeByte & 0xf0) >> 4);
            subMode = (short) (modeByte & 0xf);
        }
        device.setDeviceOs(subMode);
        device.setDeviceType(mode);
        device.setCapabilities(buffer.getShort());
        // The capabilities short is little-endian. In the compact form the position then steps
        // back one byte, so with 18 bytes the id payload is bytes 2 to 17 (16 bytes); in the full
        // form it is bytes 4 to 17 (14 bytes).
        if (compact) {
            ((Buffer) buffer).position(buffer.position() - 1);
        }
        byte[] payload = new byte[buffer.remaining()];
        buffer.get(payload);
        device.setDeviceIdBytes(payload);
        // The id is kept both raw and as unwrapped Base64 text.
        device.setDeviceId(Base64.encodeToString(payload, Base64.NO_WRAP));
        // The scan record's own name is the fallback when no deviceInfoUuid entry is present; a
        // tab-terminated name is marked as not full.
        String deviceName = result.getScanRecord().getDeviceName();
        boolean nameComplete = true;
        byte[] nameData = serviceData.get(BleUuidConstants.deviceInfoUuid);
        if (nameData != null) {
            deviceName = new String(decode(nameData), StandardCharsets.UTF_8);
            // A trailing tab is stripped from the name
            if (deviceName.endsWith("\t")) {
                deviceName = deviceName.substring(0, deviceName.length() - 1);
                nameComplete = false;
            }
        }
        device.setDeviceName(deviceName);
        device.setIsFullName(nameComplete);
        device.setBluetoothAddress(result.getDevice().getAddress());
        // Brand 14 is set for every device from this path; parseFileExDevice tests against the
        // same value.
        device.setIsFileExAlliance(false);
        device.setBrand(14);
        return device;
    }

    /**
     * Expects exactly two service data entries, otherwise returns null. The entry of at most 6
     * bytes supplies the brand and the leading part of the id; the longer entry supplies subMode
     * and mode, then a 10-byte id, a 16-byte zero-padded name and an optional version byte.
     */
    private static ReadyForDevice parseFileExDevice(ScanResult result) {
        ScanRecord scanRecord = result.getScanRecord();
        Map<ParcelUuid, byte[]> serviceData = scanRecord.getServiceData();
        if (serviceData == null || serviceData.size() != 2) {
            MotoDesktopLog.error("MotoBleDeviceUtils",
                    "parserFileExDevice error:" + BleUtils.toHexString("", scanRecord.getBytes()));
            return null;
        }
        ReadyForDevice device = new ReadyForDevice();
        byte[] typeData = new byte[0];
        byte[] idData = new byte[0];
        for (Map.Entry<ParcelUuid, byte[]> entry : serviceData.entrySet()) {
            // With the dashes removed the UUID is 32 hex characters; a key beginning 00000b15
            // yields 0x0b = 11 from characters 4-5 and 0x15 = 21 from characters 6-7.
            String uuid = entry.getKey().toString().replace("-", "");
            byte[] value = entry.getValue();
            // The short entry carries the device type in its UUID
            if (value.length <= 6) {
                Integer.parseUnsignedInt(uuid.substring(4, 6), 16);
                device.setBrand(toDeviceType(Integer.parseUnsignedInt(uuid.substring(6, 8), 16)));
                typeData = value;
                continue;
            }
            short subMode = (short) Integer.parseUnsignedInt(uuid.substring(4, 6), 16);
            short mode = (short) Integer.parseUnsignedInt(uuid.substring(6, 8), 16);
            device.setDeviceOs(subMode);
            device.setDeviceType(mode);
            ByteBuffer buffer = ByteBuffer.wrap(value);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            // The id is taken only when more than 10 bytes remain, so a value of exactly 10 bytes
            // yields no id; the name needs 16 further bytes, and the version byte is read only
            // after a name.
            if (buffer.remaining() > 10) {
                idData = new byte[10];
                buffer.get(idData);
            }
            if (buffer.remaining() >= 16) {
                byte[] nameData = new byte[16];
                buffer.get(nameData);
                String name = new String(decode(nameData), StandardCharsets.UTF_8);
                boolean nameComplete = true;
                if (name.endsWith("\t")) {
                    name = name.substring(0, name.length() - 1);
                    nameComplete = false;
                }
                device.setDeviceName(name);
                device.setIsFullName(nameComplete);
                if (buffer.remaining() >= 1) {
                    device.setVersion(buffer.get());
                }
            }
        }
        // The id payload is the short entry's bytes followed by the 10 id bytes, so a 6-byte short
        // entry and a 27-byte long entry give a 16-byte id. Map order does not matter because each
        // part fills its own array.
        byte[] payload = new byte[typeData.length + idData.length];
        System.arraycopy(typeData, 0, payload, 0, typeData.length);
        System.arraycopy(idData, 0, payload, typeData.length, idData.length);
        device.setDeviceId(Base64.encodeToString(payload, Base64.NO_WRAP));
        device.setDeviceIdBytes(payload);
        device.setIsFileExAlliance(true);
        device.setBluetoothAddress(result.getDevice().getAddress());
        device.setCapabilities(48);
        // Type and OS are normalised last, overriding the UUID values: any brand but 14 becomes
        // type 1, while brand 14 keeps type 1 or 2 and turns anything else into 1; OS is always 1.
        if (device.getBrand() != 14) {
            device.setDeviceType((short) 1);
            device.setDeviceOs((short) 1);
        } else {
            device.setDeviceOs((short) 1);
            if (device.getDeviceType() != 1 && device.getDeviceType() != 2) {
                device.setDeviceType((short) 1);
            }
        }
        return device;
    }

    // Name fields are zero-padded to their fixed size: trailing zero bytes are stripped, as
    // ScanResultTask's parse does, so 'P','C',0,0 gives "PC".
    private static byte[] decode(byte[] nameData) {
        // An array of only zero bytes yields a zero-length array.
        int length = nameData.length;
        while (length > 0 && nameData[length - 1] == 0) {
            length--;
        }
        byte[] trimmed = new byte[length];
        System.arraycopy(nameData, 0, trimmed, 0, length);
        return trimmed;
    }

    /**
     * Maps a brand code from the UUID to a small index by decade ranges, with some single codes
     * picked out: 21 gives 4 but 25 gives 3, and 160 gives 16 but 165 gives 15. Codes in the gaps,
     * such as 40, 46 to 49 or 120, give 0.
     */
    private static int toDeviceType(int code) {
        if (code >= 10 && code <= 19) {
            return code == 11 ? 2 : 1;
        }
        if (code >= 20 && code <= 29) {
            return code == 21 ? 4 : 3;
        }
        if (code >= 30 && code <= 39) {
            return code == 32 ? 6 : 5;
        }
        if (code >= 41 && code <= 45) {
            return 7;
        }
        if (code >= 50 && code <= 59) {
            return 8;
        }
        if (code >= 60 && code <= 69) {
            return 9;
        }
        if (code >= 70 && code <= 75) {
            return 10;
        }
        if (code >= 80 && code <= 89) {
            return 11;
        }
        if (code >= 90 && code <= 95) {
            return 12;
        }
        if (code >= 100 && code <= 109) {
            return 13;
        }
        if (code >= 110 && code <= 119) {
            return 14;
        }
        if (code >= 160 && code <= 169) {
            return code == 160 ? 16 : 15;
        }
        if (code >= 170 && code <= 179) {
            return 17;
        }
        return 0;
    }

    /**
     * Only logs; the two-minute timeout leaves the scan running and the cache untouched.
     */
    private void handleScanTimeOut(ClientRecord record) {
        MotoDesktopLog.debug("BleDeviceDiscovery", "handleScanTimeOut 2 min later, no device found");
    }

    /**
     * Fires after 45 seconds without a result; clears the cache and sends every client the emptied
     * lists with status 0 while the scan keeps running.
     */
    private void handleScanNoDevice() {
        MotoDesktopLog.debug("BleDeviceDiscovery", "handleScanNoDevice");
        this.cache.clearAll();
        this.notifyAllClients(0);
    }

    /**
     * Reports status 5 with a null result to every client. The scanning flag stays set, so a later
     * startScanning serves from the cache instead of restarting.
     */
    private void handleScanFailed() {
        MotoDesktopLog.debug("BleDeviceDiscovery", "handleScanFailed");
        this.notifyAllClients(5);
    }
}
