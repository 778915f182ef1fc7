package com.motorola.mobiledesktop;

/**
 * Pairing state of a nearby IoT BLE device in the nearby-device list: IDLE until the user starts
 * pairing it, PAIRING while the request runs (the list shows a progress bar then).
 */
public enum BleState {
    IDLE,
    PAIRING
}
