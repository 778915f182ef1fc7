/*
 * Listener for paired-device changes that only writes the new list's size to the debug log under
 * the FileStationHelper tag.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public final class PairedDevicesChangeLogger implements PairedDevicesListener {
    @Override
    public final void onPairedDevicesChanged(ArrayList arrayList) {
        MotoDesktopLog.debug("FileStationHelper", "PairedDevicesChangeListener() pairedDevices size : " + arrayList.size());
    }
}
