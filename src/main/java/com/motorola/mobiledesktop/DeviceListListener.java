package com.motorola.mobiledesktop;

import java.util.List;

/**
 * Listener of RemoteClientManager's device list (the paired devices with their connect state). It
 * gets the current list when it is added and the new list on each change.
 */
public interface DeviceListListener {
    void onDevicesChanged(List<PairedDeviceConnectStateModel> list);
}
