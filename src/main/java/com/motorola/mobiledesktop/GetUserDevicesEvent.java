/*
 * Holds the outcome of a user-device lookup as a success flag plus the raw device list, which
 * toString prints through the list's own toString.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public final class GetUserDevicesEvent {
    public final boolean success;

    public final ArrayList userDevices;

    public GetUserDevicesEvent(ArrayList userDevices, boolean success) {
        this.success = success;
        this.userDevices = userDevices;
    }

    @Override
    public final String toString() {
        return "GetUserDevicesEvent{success=" + this.success + ", userDevices=" + this.userDevices + '}';
    }
}
