package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/**
 * IotBleManager's listener for one discovery: the address-filtered scan (IotBleScanner) finds the
 * device, the IoT GATT session (IotBleGattSession) connects and lists its services, and the result
 * goes to the request's callback. The manager then accepts the next request.
 */
public final class IotBleCallback {
    public final IotBleManager manager;

    public IotBleCallback(IotBleManager manager) {
        this.manager = manager;
    }

    /** The scan saw the device: the scan stops and the GATT session connects to it. */
    public final void onDeviceFound(BluetoothDevice device) {
        MotoDesktopLog.debug("IotBleManager", "onDeviceFound " + AddressMasker.getMetaInfoStr(device.getAddress()));
        ((IotBleScanner) this.manager.uuidScanner).stopScan();
        ((IotBleGattSession) this.manager.scanCache).connect(device, this);
    }

    /**
     * The scan ended. failed is true when no scan could run or nothing was found in time; the
     * request then ends with no UUIDs.
     */
    public final void onScanComplete(String address, boolean failed) {
        MotoDesktopLog.debug("IotBleManager", "onScanComplete " + AddressMasker.getMetaInfoStr(address) + " failed=" + failed);
        if (failed) {
            finish(address, null);
        }
    }

    /** The GATT session listed the device's services (null when it could not connect). */
    public final void onServicesFound(String address, List uuids) {
        MotoDesktopLog.debug("IotBleManager", "onServicesFound " + AddressMasker.getMetaInfoStr(address) + " = " + uuids);
        finish(address, uuids);
    }

    public final void finish(String address, List uuids) {
        IotBleManager manager = this.manager;
        IotDiscoveryRequest request;
        synchronized (manager) {
            request = (IotDiscoveryRequest) manager.discoveringRequest;
            if (request == null || !request.uuid.equalsIgnoreCase(address)) {
                return;
            }
            manager.discoveringRequest = null;
            // Nothing is waiting for the screen any more.
            if (manager.cachedRequest == null) {
                ((com.motorola.bleservice.device.advertise.ScreenStatusChangeReceiver) manager.screenStatusReceiver).unregister(MobileDesktopApplication.instance);
            }
        }
        request.callback.onResult(address, uuids);
    }
}
