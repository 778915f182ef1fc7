package com.motorola.mobiledesktop;

import java.util.function.Predicate;

/**
 * Filters of paired devices for the share hub files screens, passed to removeIf: true drops the
 * device. scType is 1 phone, 2 PC, 3 tablet, 4 headset (the values isVersionSupported and the
 * device icons switch on).
 * kind 7 (getSupportedClients): drops what the files screens can't browse, anything but a
 * phone, PC or tablet, and null entries.
 * kind 8 (getUnsupportedClients, the photo gallery's list): drops everything but phones and
 * tablets, the devices that hold a photo gallery.
 */
public final class RemoteClientFilter implements Predicate<PairedDeviceConnectStateModel> {
    public final int kind;

    public RemoteClientFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(PairedDeviceConnectStateModel device) {
        if (device == null) {
            return true;
        }
        int scType = device.scType;
        switch (this.kind) {
            case 7:
                return scType != 1 && scType != 2 && scType != 3;
            default:
                return scType != 1 && scType != 3;
        }
    }
}
