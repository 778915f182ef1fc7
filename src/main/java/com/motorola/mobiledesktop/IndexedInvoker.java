package com.motorola.mobiledesktop;

import com.motorola.readyfor.dashboard.FilesFragment;
import com.motorola.readyfor.dashboard.SharehubFilesUIListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One-argument callback picked by kind. Written so far: 13 is the Files tab's device-ready
 * listener (DocumentRegistry.handlers, called with the id of a device whose share hub became
 * ready): it refetches the tab's recent files and photo gallery. 16 is the share hub files page's
 * device-ready listener: that device's request is rebuilt (handleDeviceReset).
 */
public final class IndexedInvoker implements Function1 {
    public final Object target;
    public final int kind;

    public IndexedInvoker(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 16:
                return SharehubFilesUIListFragment.invokeHandleDeviceReset((SharehubFilesUIListFragment) this.target, (String) obj);
            case 13:
            default:
                ((FilesFragment) this.target).requestTopData();
                return Unit.INSTANCE;
        }
    }
}
