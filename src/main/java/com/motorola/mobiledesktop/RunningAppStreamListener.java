package com.motorola.mobiledesktop;

/**
 * Told about the apps streamed to a peer device: the running app set changed, the other running
 * apps moved, a float window should be shown at a position, or the list was reset.
 */
public interface RunningAppStreamListener {
    void onRunningAppStreamChanged(String deviceId);

    void updateOtherRunningApps(int position, String deviceId);

    void showFloatWindowByPosition(int position, String deviceId);

    void onRunningAppsReset();
}
