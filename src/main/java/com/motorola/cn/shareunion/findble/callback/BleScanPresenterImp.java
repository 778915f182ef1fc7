/*
 * Callback contract for a BLE scan: whether the scan started, then each device found.
 */
package com.motorola.cn.shareunion.findble.callback;

import com.motorola.cn.shareunion.findble.data.BleDevice;

public interface BleScanPresenterImp {

    void onScanStarted(boolean success);

    void onScanning(BleDevice result);

}
