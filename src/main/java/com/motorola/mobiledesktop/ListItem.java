package com.motorola.mobiledesktop;

import com.motorola.readyfor.lenovoid.UserDevice;

/**
 * One row of AccountPairedDeviceAdapter: type 0 is a section header showing titleRes (device
 * null), type 1 a paired device row (titleRes 0). type is the row's view type.
 */
public final class ListItem {
    public final int type;
    public final UserDevice.Device device;
    public final int titleRes;

    public ListItem(int type, UserDevice.Device device, int titleRes) {
        this.type = type;
        this.device = device;
        this.titleRes = titleRes;
    }
}
