package com.motorola.mobiledesktop;

/**
 * Watches the hardware display a Windows 365 session was auto-launched on (DeviceFeatures2
 * launchOnDisplay adds it before the launch). When a display goes away, the session's QUIT
 * receiver is unregistered and the watch ends; HardwareDisplayManager reports a removed display
 * through onProgress, as it does to the splash screen's HardwareDisplayListener.
 */
public final class LaunchCallback implements StepListener {
    public final DeviceFeatures2 wccManager;

    public LaunchCallback(DeviceFeatures2 wccManager) {
        this.wccManager = wccManager;
    }

    @Override
    public final void onProgress(int displayId) {
        DebugLog.logValue(displayId, "onHardwareDisplayRemoved: ", "WCCManager");
        this.wccManager.unregisterReceiver();
        this.wccManager.wccRegistry.listeners.remove(this);
    }
}
