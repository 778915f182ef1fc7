package com.motorola.mobiledesktop;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;

import com.motorola.mobiledesktop.iot.bean.IotBleBean;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * BLE scan callback of three scanners; kind selects the owner.
 * 0 BleScanController (ReadyFor device discovery: as BleDeviceDiscovery's callback, each result
 * cancels the 2-minute timeout (2) and restarts the 45 s quiet timer (7); a failure is message 4),
 * 1 IotBleScanner (the address-filtered scan of IotBleManager.discoverUuid),
 * 2 IotBleScanner2 (the nearby IoT device list).
 */
public final class ScanCallbackImpl extends ScanCallback {
    public final int kind;
    public final Object owner;

    public ScanCallbackImpl(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
        switch (this.kind) {
            case 0: {
                BleScanController controller = (BleScanController) this.owner;
                // Results arriving after the scan was stopped are dropped.
                if (!((AtomicBoolean) controller.scanning).get()) {
                    MotoDesktopLog.warn("BleDeviceDiscovery", "ble scan has stopped ignore the pending result");
                    return;
                }
                Handler handler = (Handler) controller.handler;
                handler.removeMessages(2);
                BleScanController.onScanResult(controller, result);
                handler.removeMessages(7);
                handler.sendMessageDelayed(handler.obtainMessage(7), 45000L);
                return;
            }
            case 1: {
                IotBleScanner scanner = (IotBleScanner) this.owner;
                IotBleCallback callback;
                synchronized (scanner) {
                    if (!scanner.scanning.get() || scanner.callback == null || result.getDevice() == null
                            || !result.getDevice().getAddress().equalsIgnoreCase(scanner.scanAddress)) {
                        return;
                    }
                    scanner.lastResult = Boolean.TRUE;
                    callback = scanner.callback;
                }
                callback.onDeviceFound(result.getDevice());
                return;
            }
            case 2: {
                IotBleScanner2 scanner = (IotBleScanner2) this.owner;
                IotBleBean bean = scanner.parseResult(result);
                if (bean != null) {
                    scanner.addBean(bean);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        switch (this.kind) {
            case 0: {
                BleScanController controller = (BleScanController) this.owner;
                Handler handler = (Handler) controller.handler;
                handler.removeMessages(2);
                MotoDesktopLog.error("BleDeviceDiscovery", "Scan fail. Error code: " + errorCode);
                handler.obtainMessage(4).sendToTarget();
                return;
            }
            case 1: {
                IotBleScanner scanner = (IotBleScanner) this.owner;
                IotBleCallback callback;
                String address;
                synchronized (scanner) {
                    callback = scanner.callback;
                    address = scanner.scanAddress;
                    scanner.stopScan();
                }
                MotoDesktopLog.warn("IotBleScanner", "Scan fail. Error code: " + errorCode);
                if (callback != null) {
                    callback.onScanComplete(address, true);
                }
                return;
            }
            default:
                MotoDesktopLog.warn("IotNearbyDevice", "Scan fail. Error code: " + errorCode);
                return;
        }
    }
}
