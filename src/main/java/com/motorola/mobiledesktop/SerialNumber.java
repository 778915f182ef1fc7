package com.motorola.mobiledesktop;

import com.motorola.readyfor.dashboard.FilesFragment;
import com.motorola.readyfor.dashboard.SharehubFilesUIListFragment;

import kotlin.jvm.functions.Function2;

/**
 * Two-argument callback picked by kind. Written so far: 0 is the Files tab's mounted-status
 * listener (DocumentRegistry.callbacks, called with a device id and its new status): any change
 * refetches the tab's recent files and photo gallery. 5 is the share hub files page's mounted-status
 * listener: the page re-reads its devices and requests again (handleDevicesChanged).
 */
public final class SerialNumber implements Function2 {
    public final Object target;
    public final int kind;

    public SerialNumber(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 5:
                return SharehubFilesUIListFragment.invokeHandleDevicesChanged((SharehubFilesUIListFragment) this.target, (String) obj, (String) obj2);
            case 0:
            default:
                return ((FilesFragment) this.target).onRequestTopDataRequested((String) obj, (String) obj2);
        }
    }
}
