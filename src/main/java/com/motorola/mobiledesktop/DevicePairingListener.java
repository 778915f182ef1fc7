/*
 * Declares one no-argument callback, onWifiStateChanged, for implementers to receive.
 */
package com.motorola.mobiledesktop;

public interface DevicePairingListener {
    void onWifiStateChanged();
}
