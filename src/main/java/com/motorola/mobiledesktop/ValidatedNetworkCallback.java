package com.motorola.mobiledesktop;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.motorola.mobiledesktop.service.HotspotServiceHelper;

/**
 * Network callback shared by several owners; kind says whose it is. Kind 0: HotspotServiceHelper's
 * callback for internet networks, which keeps the helper's validatedNetworks map (a network is in
 * it while it has NET_CAPABILITY_VALIDATED). Kind 1: NearbyDisplaysRepository's default-network
 * callback, registered while the Wi-Fi P2P listener is up; it logs the default network's changes.
 */
public final class ValidatedNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final Object holder;

    public ValidatedNetworkCallback(Object holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onAvailable(Network network) {
        if (kind == 1) {
            MotoDesktopLog.debug("NearbyDisplaysRepository", "default network available:" + network);
        }
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        if (kind == 0) {
            HotspotServiceHelper helper = (HotspotServiceHelper) holder;
            // 16 is NET_CAPABILITY_VALIDATED.
            if (networkCapabilities.hasCapability(16)) {
                helper.validatedNetworks.put(network, networkCapabilities);
            } else {
                helper.validatedNetworks.remove(network);
            }
            MotoDesktopLog.debug(HotspotServiceHelper.TAG, "onCapabilitiesChanged network:" + network
                    + ", validated:" + helper.validatedNetworks.containsKey(network));
        } else if (kind == 1) {
            MotoDesktopLog.debug("NearbyDisplaysRepository", "default network changed:" + network + ", " + networkCapabilities);
        }
    }

    @Override
    public final void onLost(Network network) {
        if (kind == 0) {
            HotspotServiceHelper helper = (HotspotServiceHelper) holder;
            helper.validatedNetworks.remove(network);
            MotoDesktopLog.debug(HotspotServiceHelper.TAG, "onLost network:" + network);
        } else if (kind == 1) {
            MotoDesktopLog.debug("NearbyDisplaysRepository", "default network lost:" + network);
        }
    }
}
