package com.motorola.mobiledesktop;

import com.motorola.readyfor.view.NoticeMountFailView;

/**
 * Work of the mount-fail notice run off the main thread (kind 0, the notice's unpair button, on
 * the view's executor): the device whose share mount failed is unpaired (its paired record is
 * deleted, which also notifies the paired-device listeners) and the notice picks its next target.
 */
public final class NoticeMountFailRunnable implements Runnable {
    public final int kind;
    public final NoticeMountFailView view;

    public NoticeMountFailRunnable(NoticeMountFailView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        String deviceId = this.view.targetPackage;
        MotoDesktopLog.debug("NoticeMountFailView", "unpair:" + deviceId);
        DeviceHelper.getInstance().deletePairedDevice(this.view.getContext(), deviceId);
        this.view.updateTarget();
    }
}
