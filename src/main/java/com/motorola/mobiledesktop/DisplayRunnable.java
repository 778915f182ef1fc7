package com.motorola.mobiledesktop;

import com.motorola.smartconnect.connectivity.services.FeaturesServiceHelper;

/**
 * Steps of FeaturesServiceHelper.launchAppToTv's display connection, run on its main handler.
 * Kind 1 starts it: the helper's connectingTask listens to the nearby displays and a scan starts
 * (the listener picks a display and connects). Kind 0 is the listener's own task, posted once the
 * display connected, disconnected or failed, and kind 2 the 60 s limit: both end the attempt
 * (listener removed, scan stopped, connectingTask and isConnecting cleared).
 */
public final class DisplayRunnable implements Runnable {
    public final FeaturesServiceHelper helper;
    public final NearbyDisplaysRepository repository;
    public final int kind;

    public DisplayRunnable(FeaturesServiceHelper helper, NearbyDisplaysRepository repository, int kind) {
        this.helper = helper;
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public final void run() {
        FeaturesServiceHelper helper = this.helper;
        DisplayConnectionListener task = helper.connectingTask;
        switch (kind) {
            case 1:
                if (task != null) {
                    MotoDesktopLog.debug("FeaturesServiceHelper", "launchAppToTv start scan");
                    repository.addNearbyDisplayCallback(task);
                    repository.startScanByClass("FeaturesServiceHelper");
                }
                return;
            default:
                // Kind 2 finds nothing to do when the attempt already ended.
                if (task == null) {
                    return;
                }
                MotoDesktopLog.debug("FeaturesServiceHelper", kind == 2 ? "launchAppToTv timeout" : "launchAppToTv finished");
                repository.removeNearbyDisplayCallback(task);
                repository.stopScanByClass("FeaturesServiceHelper");
                helper.connectingTask = null;
                helper.isConnecting = false;
                return;
        }
    }
}
