/*
 * Carries one Bluetooth device with a paired flag and a check delay value, all fixed at
 * construction.
 */
package com.motorola.mobiledesktop.iot.bean;

import android.bluetooth.BluetoothDevice;

import com.motorola.mobiledesktop.AddressMasker;

public class IotPairingRequest {
    private static final String TAG = "IotPairingRequest";
    private BluetoothDevice device;
    private Boolean paired;
    private int checkBleDelayTime;

    public int checkBleDelayTime() {
        return checkBleDelayTime;
    }

    /**
     * paired arrives as a primitive and is boxed, so isPaired never returns null here.
     */
    public IotPairingRequest(BluetoothDevice device, boolean paired, int checkBleDelayTime) {
        this.device = device;
        this.paired = paired;
        this.checkBleDelayTime = checkBleDelayTime;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * Needs a non-null device; toString reads the address the same way but passes it through
     * AddressMasker.getMetaInfoStr.
     */
    public String getMac() {
        return device.getAddress();
    }

    public Boolean isPaired() {
        return paired;
    }

    @Override
    public String toString() {
        return "IotPairingRequest{" +
                "device='" + AddressMasker.getMetaInfoStr(device.getAddress()) + '\'' +
                ", paired='" + paired + '\'' +
                ", checkBleDelayTime='" + checkBleDelayTime + '\'' +
                '}';
    }
}
