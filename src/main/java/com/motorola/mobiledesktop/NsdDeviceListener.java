/*
 * Callback pair notified when an NsdReadyForDevice appears or disappears.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.mdns.NsdReadyForDevice;

public interface NsdDeviceListener {
    void onDeviceFound(NsdReadyForDevice nsdReadyForDevice);

    void onDeviceLost(NsdReadyForDevice nsdReadyForDevice);
}
