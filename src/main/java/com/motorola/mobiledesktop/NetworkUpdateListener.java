package com.motorola.mobiledesktop;

/**
 * Told by NetworkMonitor's callback when a network becomes available (AppInfoManager re-runs its
 * database refresh from it).
 */
public interface NetworkUpdateListener {
    void onNetworkAvailable();
}
