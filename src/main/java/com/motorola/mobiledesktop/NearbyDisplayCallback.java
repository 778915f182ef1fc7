/*
 * Callbacks for nearby wireless display discovery: scan start and stop, the list of devices found,
 * connection results with a status, error text and list of extended displays, and disconnects.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;

import java.util.ArrayList;

public interface NearbyDisplayCallback {
    void onDeviceConnected(MotoWifiDisplay device, int status, String error, ArrayList extendedDisplays);

    void onDeviceDisconnected(MotoWifiDisplay device);

    void onDevicesFound(ArrayList devices);

    void onScanStarted();

    void onScanStopped();
}
