/*
 * Runs one BLE scan at a time for a single device address on the default Bluetooth adapter, with a
 * 15-second timeout. startScan and stopScan are synchronized and share the scanning flag, the
 * target address and the callback. A start while a scan runs, or a start with no LE scanner,
 * reports completion to its caller at once with true and does not scan. Each real start posts
 * message 102 to a main-looper handler after the timeout, and stopScan removes that message.
 */
package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class IotBleScanner {
    /**
     * Low-latency scanning that reports a device once a single matching advertisement is seen.
     */
    public static final ScanSettings SCAN_SETTINGS = new ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setNumOfMatches(ScanSettings.MATCH_NUM_ONE_ADVERTISEMENT)
            .build();
    private static final long SCAN_TIMEOUT = 15000; // Limits the BLE scan time
    private static final String TAG = "IotBleScanner";
    public static IotBleScanner instance;
    public BluetoothLeScanner scanner = null;
    public final AtomicBoolean scanning = new AtomicBoolean(false);
    /**
     * Reset to FALSE by every stop that actually ends a scan.
     */
    public Boolean lastResult = Boolean.FALSE;
    public String scanAddress = null;
    public IotBleCallback callback = null;
    public final ScanCallbackImpl scanCallback = new ScanCallbackImpl(this, 1);
    public final ScanHandler handler = new ScanHandler(this, Looper.getMainLooper(), 23);

    /**
     * callback must be non-null: when a scan is already running or no LE scanner exists, it gets
     * onScanComplete(address, true) at once and no scan starts.
     */
    public final synchronized void startScan(String address, IotBleCallback callback) {
        if (scanning.get()) {
            MotoDesktopLog.warn(TAG, "Ble is scanning, ignore " + AddressMasker.getMetaInfoStr(address));
            callback.onScanComplete(address, true);
            return;
        }
        // The scanner is looked up once and then reused. getBluetoothLeScanner returns null while
        // Bluetooth is off, which leaves the field null, so the lookup repeats on the next call.
        this.scanner = (scanner == null) ? BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner() : scanner;
        if (scanner != null) {
            MotoDesktopLog.debug(TAG, "startBleScan = " + address);
            // Start BLE scanning
            scanning.set(true);
            scanAddress = address;
            this.callback = callback;
            // Filter by address
            List<ScanFilter> filters = new ArrayList<ScanFilter>();
            filters.add(new ScanFilter.Builder().setDeviceAddress(address).build());
            scanner.startScan(filters, SCAN_SETTINGS, scanCallback);
            // Removing any pending 102 first leaves exactly one timeout, counted from this start.
            handler.removeMessages(102);
            handler.sendEmptyMessageDelayed(102, SCAN_TIMEOUT);
        } else {
            MotoDesktopLog.warn(TAG, "Ble is unavailable, ignore " + AddressMasker.getMetaInfoStr(address));
            callback.onScanComplete(address, true);
        }
    }

    public final synchronized void stopScan() {
        // getAndSet lets only the call that flips scanning from true run the cleanup, so repeated
        // stops do nothing.
        if (scanning.getAndSet(false)) {
            MotoDesktopLog.debug(TAG, "stopBleScan = " + scanAddress);
            handler.removeMessages(102);
            scanner = (scanner == null) ? BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner() : scanner;
            if (scanner != null) {
                // Errors from stopping are logged and swallowed, so the address, callback and
                // result are still cleared below.
                try {
                    scanner.stopScan(scanCallback);
                } catch (Exception e) {
                    MotoDesktopLog.warn(TAG, "stopScan error:" + e.toString());
                }
            }
            scanAddress = null;
            callback = null;
            lastResult = Boolean.FALSE;
        }
    }
}
