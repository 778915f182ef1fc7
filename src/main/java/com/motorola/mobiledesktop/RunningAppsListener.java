package com.motorola.mobiledesktop;

/**
 * Listener of AppStreamManager's running streamed apps (its stateListeners): the running list changed, the running
 * apps were removed, or a streamed app's floating window changed state (given the device id).
 */
public interface RunningAppsListener {
    void onRunningAppsChanged();

    void onRunningAppsRemoved();

    void onFloatWindowStateChanged(String deviceId);
}
