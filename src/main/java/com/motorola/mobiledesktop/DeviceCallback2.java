/*
 * Callback contract for a device being found or lost, and for a connection change that is keyed by
 * a long and carries a boolean.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyforassist.beans.DeviceBean;

public interface DeviceCallback2 {

    void onDeviceFound(final DeviceBean device);

    void onDeviceLost(final DeviceBean device);

    void onConnectionChanged(final long device, final boolean result);

}
