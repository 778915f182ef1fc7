package com.motorola.mobiledesktop;

import com.motorola.readyfor.dashboard.FilesFragment;

import kotlin.jvm.functions.Function2;

/**
 * Two-argument callback picked by kind. Written so far: 0 is the Files tab's mounted-status
 * listener (DocumentRegistry.callbacks, called with a device id and its new status): any change
 * refetches the tab's recent files and photo gallery.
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
            case 0:
            default:
                return ((FilesFragment) this.target).onRequestTopDataRequested((String) obj, (String) obj2);
        }
    }
}
