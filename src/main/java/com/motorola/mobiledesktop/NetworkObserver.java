package com.motorola.mobiledesktop;

/**
 * Told by RdpNetworkManager (addObserver) that the phone's networks changed, so it can refresh
 * what it derived from them.
 */
public interface NetworkObserver {
    void refresh();
}
