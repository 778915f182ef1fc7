/*
 * Binder callback through which a scan client receives each scan result, together with a status
 * code.
 */
package com.motorola.bleservice;

import android.os.IInterface;
import android.os.RemoteException;

import com.motorola.bleservice.device.discovery.BleDeviceScanResult;

public interface IBleScanCallback extends IInterface {
    String DESCRIPTOR = "com.motorola.bleservice.IBleScanCallback";

    void onScanningResult(int status, BleDeviceScanResult result) throws RemoteException;
}
