/*
 * Callbacks for a paired device being added or removed, identified by its id string.
 */
package com.motorola.mobiledesktop;

public interface PairedDeviceListener2 {
    void onPairedDeviceAdded(String deviceId);

    void onPairedDeviceRemoved(String deviceId);
}
