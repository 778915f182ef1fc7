/*
 * Immutable event carrying whether deleting user devices succeeded and the device list, stored by
 * reference; toString prints both.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public final class UserDevicesDeleteEvent {
    public final boolean success;
    public final ArrayList userDevices;

    public UserDevicesDeleteEvent(ArrayList userDevices, boolean success) {
        this.success = success;
        this.userDevices = userDevices;
    }

    @Override
    public final String toString() {
        return "UserDevicesDeleteEvent{success=" + this.success + ", userDevices=" + this.userDevices + '}';
    }
}
