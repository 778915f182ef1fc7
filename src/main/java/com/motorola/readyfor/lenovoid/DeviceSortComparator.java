/*
 * Orders UserDevice.Device entries with a comparison chosen once at construction. Mode 0 delegates
 * to LenovoIdManager.compareByTimestampDesc2, and every other mode delegates to
 * compareByTimestampDesc.
 */
package com.motorola.readyfor.lenovoid;

import java.util.Comparator;

public final class DeviceSortComparator implements Comparator {
    public final int sortMode;

    public DeviceSortComparator(int i) {
        this.sortMode = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int sortMode = this.sortMode;
        // Both casts are unchecked, so any element that is not a UserDevice.Device throws
        // ClassCastException.
        UserDevice.Device device = (UserDevice.Device) obj;
        UserDevice.Device device2 = (UserDevice.Device) obj2;
        switch (sortMode) {
            case 0:
                return LenovoIdManager.compareByTimestampDesc2(device, device2);
            default:
                return LenovoIdManager.compareByTimestampDesc(device, device2);
        }
    }
}
