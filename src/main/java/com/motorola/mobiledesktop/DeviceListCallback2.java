/*
 * Callback that is handed a device list, as an ArrayList, when it changes.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public interface DeviceListCallback2 {
    void onDeviceListChanged(ArrayList arrayList);
}
