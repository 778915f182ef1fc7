package com.motorola.mobiledesktop;

import android.content.Context;

/**
 * Stores a VR device's do-not-disturb switch (VRFeatureListFragment's DND row) off the main
 * thread: "vr_smart_connect" / "dnd_mode_" + realDeviceId, the value the fragment shows and
 * NotificationServiceHelper reads.
 */
public final class DndUpdateTask implements Runnable {
    public final Context context;
    public final String realDeviceId;
    public final boolean enabled;

    public DndUpdateTask(Context context, String realDeviceId, boolean enabled) {
        this.context = context;
        this.realDeviceId = realDeviceId;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        MotoDesktopLog.debug("VRDashboardViewModel", "setDNDEnabled " + this.realDeviceId + ": " + this.enabled);
        CommonUtils.setDndMode(this.context, this.realDeviceId, this.enabled);
    }
}
